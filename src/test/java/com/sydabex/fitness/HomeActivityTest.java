/*
 * Drives the home screen under Robolectric. chooseNewUser sets a current user before HomeActivity
 * is built. The tests then read the expandable list's adapter and click its rows to see which
 * activity each row starts. The static helpers childRow and clickChild are package-visible and are
 * also imported by LiteBranchTest. The second test builds a stack of screens with
 * ActivityControllers. It checks that Exit finishes the top screen at once, and that each lower
 * screen finishes only when it is resumed.
 */
package com.sydabex.fitness;

import static com.sydabex.fitness.FitnessUser.chooseNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydabex.fitness.fitnesstest.BleepTest15m;
import com.sydabex.fitness.fitnesstest.BleepTest20m;
import com.sydabex.fitness.fitnesstest.BloodPressure;
import com.sydabex.fitness.fitnesstest.BodyFatCalliperTest;
import com.sydabex.fitness.fitnesstest.BodyFatTest;
import com.sydabex.fitness.fitnesstest.CooperTest;
import com.sydabex.fitness.fitnesstest.CrunchTest;
import com.sydabex.fitness.fitnesstest.PressUpTest;
import com.sydabex.fitness.fitnesstest.RestingHeartRate;
import com.sydabex.fitness.fitnesstest.SitAndReachTest;
import com.sydabex.fitness.fitnesstest.StepTest3Min;
import com.sydabex.fitness.gps.GPSTrackerActivity;
import com.sydabex.fitness.gps.TodayTargetActivity;
import com.sydabex.fitness.gps.TrackHistoryActivity;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.myfitness.CurrentStats;
import com.sydabex.fitness.myfitness.LastedTest;
import com.sydabex.fitness.myfitness.UserInfomation;
import com.sydabex.fitness.myhistory.HistoryBloodActivity;
import com.sydabex.fitness.myhistory.HistoryBodyCompActivity;
import com.sydabex.fitness.myhistory.HistoryTestListActivity;
import com.sydabex.fitness.myprogress.ChartBloodActivity;
import com.sydabex.fitness.myprogress.ChartBodyCompActivity;
import com.sydabex.fitness.myprogress.ChartFitnessActivity;
import com.sydabex.fitness.tools.OneRepMax;
import com.sydabex.fitness.tools.TrainingZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** The child row as the home list shows it. */
	static TextView childRow(HomeActivity home, int group, int child) {
		// The row is built straight from the adapter's getChildView rather than found on screen,
		// so no layout pass is needed. The cast assumes the adapter's child view is a TextView,
		// and the lite tests read its text colour through it.
		ExpandableListView list = home.getExpandableListView();
		return (TextView) home.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	/** Expands the group and clicks the child row as a person would. */
	static boolean clickChild(HomeActivity home, int group, int child) {
		ExpandableListView list = home.getExpandableListView();
		// Only children of expanded groups have a place in the flat list, so the group is expanded
		// before its flat position is asked for.
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// The returned boolean says whether a click listener handled the row, and callers assert
		// on it. For example, with only group 1 expanded, group 1 child 2 sits at flat position 4:
		// the two group headers take 0 and 1, and children 0 to 2 take 2 to 4.
		return list.performItemClick(childRow(home, group, child), flat, child);
	}

	@Test
	public void homeShowsGroupsWelcomesUserAndEachChildOpensItsScreen() {
		// The welcome toast names the current user, so the user must be chosen before the activity
		// is built.
		chooseNewUser("Anna");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("Welcome: Anna", ShadowToast.getTextOfLatestToast());

		String[] groups = { "My Fitness", "Fitness Tests", "Sport GPS Tracker", "My Progress",
				"History", "Tools" };
		// Each row lines up by index with groups, and each inner array must follow the adapter's
		// child order. A new menu entry needs its class at the same position here.
		Class<?>[][] screens = {
				{ UserInfomation.class, UserEditProfile.class, CurrentStats.class, LastedTest.class },
				{ RestingHeartRate.class, BloodPressure.class, BodyFatTest.class,
						BodyFatCalliperTest.class, BleepTest15m.class, BleepTest20m.class,
						StepTest3Min.class, PressUpTest.class, SitAndReachTest.class,
						CooperTest.class, CrunchTest.class },
				{ GPSTrackerActivity.class, TodayTargetActivity.class, TrackHistoryActivity.class },
				{ ChartBodyCompActivity.class, ChartFitnessActivity.class, ChartBloodActivity.class },
				{ HistoryBodyCompActivity.class, HistoryTestListActivity.class,
						HistoryBloodActivity.class },
				{ OneRepMax.class, TrainingZoneActivity.class } };
		ExpandableListAdapter adapter = home.getExpandableListAdapter();
		assertEquals(groups.length, adapter.getGroupCount());
		for (int g = 0; g < groups.length; g++) {
			View row = adapter.getGroupView(g, false, null, home.getExpandableListView());
			// Group rows are inflated layouts: R.id.texview holds the group title, and
			// R.id.imageView must have an icon drawable set.
			assertEquals(groups[g], ((TextView) row.findViewById(R.id.texview)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
			assertEquals(screens[g].length, adapter.getChildrenCount(g));
			for (int c = 0; c < screens[g].length; c++) {
				// The expected label comes from the adapter's own child data, so this checks the
				// rendered row against it rather than against a fixed spelling.
				String label = adapter.getChild(g, c).toString();
				assertEquals(label, childRow(home, g, c).getText().toString());
				assertTrue(label, clickChild(home, g, c));
				// getNextStartedActivity removes the intent it returns, so each click's intent is
				// consumed before the next click. A click that started nothing would give null and
				// fail on getComponent.
				Intent next = shadowOf(home).getNextStartedActivity();
				assertEquals(label, screens[g][c].getName(), next.getComponent().getClassName());
			}
		}
	}

	@Test
	public void menuExitClosesEachScreenAsItResumes() {
		chooseNewUser("Anna");
		// Pausing home stands in for a new screen opening over it. The controllers are kept so
		// each screen can be resumed later, in stack order.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.pause();
		ActivityController<UserInfomation> info = Robolectric.buildActivity(UserInfomation.class).setup();
		info.pause();
		LastedTest latest = Robolectric.buildActivity(LastedTest.class).setup().get();

		// Exit from a plain screen (AbsMenu) closes it, then each screen below as it comes back.
		shadowOf(latest).clickMenuItem(R.id.button_exit);
		// Only the screen where Exit was clicked finishes straight away; info is still alive. The
		// exit therefore has to outlive the closed activity and is acted on when each lower screen
		// resumes.
		assertTrue(latest.isFinishing());
		assertFalse(info.get().isFinishing());
		info.resume();
		assertTrue(info.get().isFinishing());
		home.resume();
		assertTrue(home.get().isFinishing());

		// A newly opened screen ends the earlier Exit; Exit from Home (AbsExpandableList) works too.
		ActivityController<UserInfomation> below = Robolectric.buildActivity(UserInfomation.class).setup();
		below.pause();
		HomeActivity top = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertFalse(top.isFinishing());
		shadowOf(top).clickMenuItem(R.id.button_exit);
		assertTrue(top.isFinishing());
		// below was paused before Exit was pressed on top, so it finishes only once it is resumed.
		below.resume();
		assertTrue(below.get().isFinishing());
	}
}
