/*
 * Checks the lite build's limits. A @Before method turns the static TreeSyn.lite flag on and an
 * @After method turns it off, because the flag outlives each test. In lite mode, paid home rows
 * are starred and yellow and open an upgrade pop-up whose positive button opens a market link.
 * Tests other than Press Up show InfoDialog instead of starting. Options menus gain a Get Full
 * Version item.
 */
package com.sydabex.fitness;

import static com.sydabex.fitness.FitnessUser.chooseNewUser;
import static com.sydabex.fitness.HomeActivityTest.childRow;
import static com.sydabex.fitness.HomeActivityTest.clickChild;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fitness.fitnesstest.PressUpTest;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.myfitness.CurrentStats;
import com.sydabex.fitness.myfitness.LastedTest;
import com.sydabex.fitness.myfitness.UserInfomation;
import com.sydabex.fitness.util.TreeSyn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiteBranchTest {

	@Before
	public void liteOn() {
		chooseNewUser("Anna");
		// The flag is static, so it must be reset after each test, or later tests would run in
		// lite mode.
		TreeSyn.lite = true;
	}

	@After
	public void liteOff() {
		TreeSyn.lite = false;
	}

	@Test
	public void paidItemsAreStarredAndShowThePopUp() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Group 1 child 2 is the Body Fat row. In lite mode its label gets a leading star and
		// spaces and yellow text. The free Resting Heart Rate row at child 0 keeps plain white
		// text.
		TextView paid = childRow(home, 1, 2);
		assertEquals("*    Body Fat Measurement", paid.getText().toString());
		assertEquals(Color.YELLOW, paid.getCurrentTextColor());
		TextView free = childRow(home, 1, 0);
		assertEquals("Resting Heart Rate", free.getText().toString());
		assertEquals(Color.WHITE, free.getCurrentTextColor());

		// Group 2 child 0, the first Sport GPS Tracker row, is paid. The click is handled but
		// starts no activity and shows the limit alert instead.
		assertTrue(clickChild(home, 2, 0));
		assertNull(shadowOf(home).getNextStartedActivity());
		AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popUp.isShowing());
		assertEquals(home.getString(R.string.limit_access), shadowOf(popUp).getMessage().toString());
		popUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's click is delivered through the main looper, so the looper is idled
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.sydabex.fitness", market.getDataString());
	}

	@Test
	public void testsOtherThanPressUpShowInfoDialog() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Group 1 child 0 is Resting Heart Rate, which lite mode answers with InfoDialog rather
		// than starting the test.
		assertTrue(clickChild(home, 1, 0));
		assertNull(shadowOf(home).getNextStartedActivity());
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof InfoDialog);
		assertTrue(info.isShowing());
		info.findViewById(R.id.info_button_viewmore).performClick();
		// View More starts an intent whose data is the full-version link from resources.
		assertEquals(home.getString(R.string.link_full_version),
				shadowOf(home).getNextStartedActivity().getDataString());
		info.findViewById(R.id.info_button_done).performClick();
		assertFalse(info.isShowing());

		// Latest Test Results: Press Up still starts, another test shows the dialog.
		LastedTest latest = Robolectric.buildActivity(LastedTest.class).setup().get();
		ListView list = (ListView) latest.findViewById(R.id.lasted_list_test);
		// In Latest Test Results, position 7 is Press Up, which still starts in lite mode, while
		// position 9 shows InfoDialog.
		list.performItemClick(null, 7, 7);
		assertEquals(PressUpTest.class.getName(),
				shadowOf(latest).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 9, 9);
		assertNull(shadowOf(latest).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);

		// My Current Stats: an untested value shows the dialog and the screen stays.
		CurrentStats stats = Robolectric.buildActivity(CurrentStats.class).setup().get();
		// On a fresh user this field holds an untested value. In lite mode clicking it shows
		// InfoDialog and the screen stays open, where the full build starts the test and finishes.
		stats.findViewById(R.id.myfitness_input2).performClick();
		assertNull(shadowOf(stats).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
		assertFalse(stats.isFinishing());
	}

	@Test
	public void menuGainsFullVersionItem() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Menu homeMenu = new RoboMenu(home);
		home.onCreateOptionsMenu(homeMenu);
		// The lite menu has two items; with lite off, the same screen's menu built below has one.
		assertEquals(2, homeMenu.size());
		assertEquals("Get Full Version", homeMenu.findItem(R.id.button_get_full_version).getTitle());

		UserInfomation info = Robolectric.buildActivity(UserInfomation.class).setup().get();
		Menu infoMenu = new RoboMenu(info);
		info.onCreateOptionsMenu(infoMenu);
		assertEquals(2, infoMenu.size());
		// Choosing Get Full Version opens the full-version link and finishes the screen.
		shadowOf(info).clickMenuItem(R.id.button_get_full_version);
		assertEquals(info.getString(R.string.link_full_version),
				shadowOf(info).getNextStartedActivity().getDataString());
		assertTrue(info.isFinishing());

		// lite is switched off mid-test to build a second menu on the same activity; liteOff still
		// resets the flag afterwards.
		TreeSyn.lite = false;
		Menu fullMenu = new RoboMenu(info);
		info.onCreateOptionsMenu(fullMenu);
		assertEquals(1, fullMenu.size());
	}
}
