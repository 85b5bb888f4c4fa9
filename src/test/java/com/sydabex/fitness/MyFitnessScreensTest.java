/*
 * Tests the My Fitness screens and profile editing. They use a user made by chooseNewUser with
 * known body values, and results written straight to the database with ProgressData.storeResult.
 * The expected numbers are worked out from those values, so changing the default user changes
 * them. The static helpers text, currentUserId and editUser are package-visible.
 */
package com.sydabex.fitness;

import static com.sydabex.fitness.FitnessUser.chooseNewUser;
import static com.sydabex.fitness.ProgressData.storeResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.fitnesstest.CooperTest;
import com.sydabex.fitness.fitnesstest.PressUpTest;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.myfitness.CurrentStats;
import com.sydabex.fitness.myfitness.LastedTest;
import com.sydabex.fitness.myfitness.UserInfomation;

import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user made by chooseNewUser is male, born 20 May 1985, 70 kg, 175 cm, sedentary. */
@RunWith(RobolectricTestRunner.class)
public class MyFitnessScreensTest {
	/**
	 * Application context used to store results in the same database the screens read.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int currentUserId() {
		// Reads the current user through ListUserActivity, so a user must already be chosen.
		return ListUserActivity.getCurrentUser(RuntimeEnvironment.getApplication()).id;
	}

	/** Edits the current user through Edit Profile: 176 pounds, female, moderate activity. */
	static UserEditProfile editUser(String name) {
		// Spinner selections go by index: the saved values checked in the edit test show that
		// weight unit 1 is lbs, gender 1 is Female and level 2 is Moderate Activity.
		UserEditProfile edit = Robolectric.buildActivity(UserEditProfile.class).setup().get();
		((EditText) edit.findViewById(R.id.edit_user_name)).setText(name);
		((EditText) edit.findViewById(R.id.edit_user_weight)).setText("176");
		((Spinner) edit.findViewById(R.id.input_weight)).setSelection(1);
		((Spinner) edit.findViewById(R.id.edit_user_gender)).setSelection(1);
		((Spinner) edit.findViewById(R.id.edit_user_levels)).setSelection(2);
		// Saving also starts ListUserActivity; callers read that intent from the returned
		// activity's shadow.
		edit.findViewById(R.id.save_edit_user).performClick();
		return edit;
	}

	@Test
	public void userInformationShowsProfileWithUnits() {
		chooseNewUser("Anna");
		UserInfomation info = Robolectric.buildActivity(UserInfomation.class).setup().get();
		assertEquals("Anna", text(info, R.id.userinfo_input1));
		// Age is worked out from the fixed birth date at run time, so the expected text stays
		// right as years pass.
		int age = Period.between(LocalDate.of(1985, 5, 20), LocalDate.now()).getYears();
		assertEquals("" + age, text(info, R.id.userinfo_input2));
		assertEquals("70", text(info, R.id.userinfo_input3));
		assertEquals("175", text(info, R.id.userinfo_input4));
		assertEquals("Weight (kg)", text(info, R.id.textview_user_weight));
		assertEquals("Height (cm)", text(info, R.id.textview_user_height));
		// The activity level is shown with its description on a second line.
		assertEquals("Sedentary Activity\n( Little or no exercise )", text(info, R.id.userinfo_input5));
	}

	@Test
	public void editProfileLoadsSavesSameRowAndReturnsToUserList() {
		chooseNewUser("Anna");
		UserEditProfile loaded = Robolectric.buildActivity(UserEditProfile.class).setup().get();
		assertEquals("Anna", text(loaded, R.id.edit_user_name));
		assertEquals("70", text(loaded, R.id.edit_user_weight));
		assertEquals("175", text(loaded, R.id.edit_user_height));
		// The date is shown as day/month/year with no zero padding, after four spaces.
		assertEquals("    20/5/1985", text(loaded, R.id.edit_user_date));
		// Birth is kept to prove that saving edits leaves it unchanged.
		long birth = ListUserActivity.getCurrentUser(loaded).birth;

		UserEditProfile edit = editUser("Anne");
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(ListUserActivity.class.getName(), next.getComponent().getClassName());
		// The user list is started with FLAG_ACTIVITY_CLEAR_TOP, so the screens above it are
		// cleared on return.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		User user = ListUserActivity.getCurrentUser(edit);
		assertEquals("Anne", user.name);
		assertEquals("176", user.weight);
		assertEquals("lbs", user.weightType);
		assertEquals("Female", user.gender);
		assertEquals("Moderate Activity", user.level);
		assertEquals(birth, user.birth);
		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		ListView users = (ListView) list.findViewById(R.id.listView_listuser);
		// A single list entry shows that saving updated the existing row rather than inserting a
		// second user.
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("Anne", users.getAdapter().getItem(0));
	}

	@Test
	public void currentStatsShowBmiLatestResultsAndCalories() throws Exception {
		chooseNewUser("Anna");
		int me = currentUserId();
		// Test info id 2 is stored twice; the result with the later date, 2000, must win, so 18.5
		// is shown and not 20.0.
		storeResult(app, me, 2, "20.0", 1000L);
		storeResult(app, me, 2, "18.5", 2000L);
		storeResult(app, me, 0, "62", 2000L);
		// The result for test 9 belongs to another user. input4 still reads Test?, so only the
		// current user's results are read.
		storeResult(app, me + 1, 9, "45", 2000L);
		CurrentStats stats = Robolectric.buildActivity(CurrentStats.class).setup().get();
		// BMI is 70 / 1.75² = 70 / 3.0625 = 22.857, shown to two places as 22.86.
		assertEquals("22.86", text(stats, R.id.myfitness_input1));
		assertEquals("18.5", text(stats, R.id.myfitness_input2));
		assertEquals("62", text(stats, R.id.myfitness_input3));
		assertEquals("Test?", text(stats, R.id.myfitness_input4));
		// Male aged 30-59: 11.6 x 70 + 879; sedentary x 1.2.
		assertEquals("1691", text(stats, R.id.myfitness_input5));
		// 1691 x 1.2 = 2029.2, yet 2029.0 is expected, so the total is rounded to a whole number
		// before it is shown as a decimal.
		assertEquals("2029.0", text(stats, R.id.myfitness_input6));
		assertEquals("Sedentary Activity", text(stats, R.id.myfitness_input7));
		assertEquals("2029.0", text(stats, R.id.myfitness_output1));
		assertEquals("51", text(stats, R.id.myfitness_output2));
		assertEquals("304", text(stats, R.id.myfitness_output3));
		assertEquals("68", text(stats, R.id.myfitness_output4));
		assertEquals("7", text(stats, R.id.myfitness_output5));
	}

	@Test
	public void statsFollowGenderPoundsAndLevel_andAnUntestedValueOpensItsTest() {
		chooseNewUser("Anna");
		editUser("Anna");
		CurrentStats stats = Robolectric.buildActivity(CurrentStats.class).setup().get();
		// 176 lbs = 79.83 kg; female aged 30-59: 8.7 x 79.83 + 829; moderate x 1.55.
		assertEquals("26.07", text(stats, R.id.myfitness_input1));
		assertEquals("1524", text(stats, R.id.myfitness_input5));
		assertEquals("2362.0", text(stats, R.id.myfitness_output1));
		assertEquals("Test?", text(stats, R.id.myfitness_input4));
		// input4 is the untested Cooper value: tapping it starts CooperTest and finishes the stats
		// screen.
		stats.findViewById(R.id.myfitness_input4).performClick();
		Intent next = shadowOf(stats).getNextStartedActivity();
		assertEquals(CooperTest.class.getName(), next.getComponent().getClassName());
		assertTrue(stats.isFinishing());
	}

	@Test
	public void latestTestResultsListElevenTestsWithNewestResultAndTapStartsTest() throws Exception {
		chooseNewUser("Anna");
		// Calendar months are zero-based constants. Only the order of the two dates matters, plus
		// the day/month shown for the newer one.
		long older = new GregorianCalendar(2024, Calendar.MARCH, 1, 12, 0).getTimeInMillis();
		long newer = new GregorianCalendar(2024, Calendar.JUNE, 15, 12, 0).getTimeInMillis();
		int me = currentUserId();
		storeResult(app, me, 7, "20", older);
		storeResult(app, me, 7, "25", newer);
		storeResult(app, me + 1, 0, "99", newer);
		LastedTest latest = Robolectric.buildActivity(LastedTest.class).setup().get();
		ListView list = (ListView) latest.findViewById(R.id.lasted_list_test);
		// One row for each of the 11 fitness tests, in the home screen's Fitness Tests order, so
		// Press Up is at position 7.
		assertEquals(11, list.getAdapter().getCount());
		View pressUp = list.getAdapter().getView(7, null, list);
		assertEquals("Press Up Test", text(pressUp, R.id.lasted_item_1));
		assertEquals("25", text(pressUp, R.id.lasted_item_2));
		// The newest result's date is shown as dd/MM: 15 June becomes 15/06.
		assertEquals("15/06", text(pressUp, R.id.lasted_item_3));
		View resting = list.getAdapter().getView(0, null, list);
		assertEquals("Resting Heart Rate", text(resting, R.id.lasted_item_1));
		// X marks a test with no result for this user; the 99 stored for another user must not
		// appear.
		assertEquals("X", text(resting, R.id.lasted_item_2));

		list.performItemClick(pressUp, 7, 7);
		Intent next = shadowOf(latest).getNextStartedActivity();
		assertEquals(PressUpTest.class.getName(), next.getComponent().getClassName());
	}
}
