/*
 * Checks rules shared by the fitness test screens: empty inputs, body fat storage, guide audio
 * toggling, and ReadFileAssets grading by gender, age and value. table builds a user in memory,
 * born a given number of years ago, and grades against an asset file without any screen. okWith
 * types id and text pairs into fields and presses OK. Each screen's pairs are the second element
 * of an entry from FitnessTestScreensTest.screens().
 */
package com.sydabex.fitness.fitnesstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydabex.fitness.AbsActivity;
import com.sydabex.fitness.FitnessUser;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.ProgressData;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FitnessTestRulesTest {

	/**
	 * The text given when no table row matches; screens show the same text.
	 */
	private static final String INVALID = "Invalid Value Input!";

	@SuppressWarnings("unchecked")
	private static AbsActivity start(Object screen) {
		// screens() hands classes over as Object, so the cast is unchecked.
		return Robolectric.buildActivity((Class<AbsActivity>) screen).setup().get();
	}

	private static ReadFileAssets table(String file, String gender, int age) {
		User u = new User();
		u.gender = gender;
		// The table reads age from the birth date, so bornYearsAgo decides which age rows apply.
		u.birth = FitnessUser.bornYearsAgo(age);
		return new ReadFileAssets(RuntimeEnvironment.getApplication(), file, u);
	}

	/** Starts the screen, types the first count values of typed and presses OK. */
	private static AbsActivity okWith(Object screen, Object[] typed, int count) {
		AbsActivity test = start(screen);
		// typed alternates view id and text, so count must be even: a count of 4 types two fields.
		for (int i = 0; i < count; i += 2)
			((EditText) test.findViewById((Integer) typed[i])).setText((String) typed[i + 1]);
		test.findViewById(R.id.button_ok).performClick();
		return test;
	}

	@Test
	public void anEmptyFieldShowsTheToastAndStoresNothing() throws Exception {
		FitnessUser.choose("Female", 30);
		// Toasts are counted, so each screen's OK is checked to show exactly one more.
		int toasts = ShadowToast.shownToastCount();
		Object[] bodyFat = null;
		for (Object[] s : FitnessTestScreensTest.screens()) {
			Object[] typed = (Object[]) s[1];
			if (s[0] == BodyFatTest.class)
				bodyFat = typed;
			// typed.length - 2 drops the last id and text pair, leaving that field empty.
			okWith(s[0], typed, typed.length - 2); // the last field left empty
			assertEquals(s[0].toString(), ++toasts, ShadowToast.shownToastCount());
			assertEquals("Please Complete All Field ", ShadowToast.getTextOfLatestToast());
		}
		// chest, waist and hips are not enough for a woman: wrist and forearm are empty
		okWith(BodyFatTest.class, bodyFat, bodyFat.length);
		assertEquals(++toasts, ShadowToast.shownToastCount());
		// None of the refused OKs stored a test result.
		assertTrue(ProgressData.storedResults(RuntimeEnvironment.getApplication()).isEmpty());
	}

	@Test
	public void bodyFatScreenStoresTheEstimationWithTheUsersWeight() throws Exception {
		User user = FitnessUser.choose("Male", 30);
		AbsActivity test = start(BodyFatTest.class);
		((EditText) test.findViewById(R.id.bodyfat_input5)).setText("95");
		((EditText) test.findViewById(R.id.bodyfat_input6)).setText("90");
		((EditText) test.findViewById(R.id.bodyfat_input7)).setText("98");
		test.findViewById(R.id.button_ok).performClick();
		// The first stored estimation is the one just saved; each test starts with an empty
		// database.
		Estimation stored = ProgressData.storedBodyComps(RuntimeEnvironment.getApplication()).get(0);
		assertEquals(user.id, stored.user_id);
		// The stored weight is the profile's 70, not a typed value.
		assertEquals("70", stored.weight);
		assertEquals("18.1", stored.fatMass);

		// A woman's formula takes pounds and inches, but the screen shows kg as for a man.
		FitnessUser.choose("Female", 30);
		// Twelve entries type six fields, which is enough for the woman's formula.
		test = okWith(BodyFatTest.class, new Object[] { R.id.bodyfat_input5, "88", R.id.bodyfat_input6, "70",
				R.id.bodyfat_input7, "96", R.id.bodyfat_input8, "15", R.id.bodyfat_input9, "24", R.id.bodyfat_output6, "22" }, 12);
		assertEquals("51.8", ((TextView) test.findViewById(R.id.bodyfat_output1)).getText().toString());
		assertEquals("3.59", ((TextView) test.findViewById(R.id.bodyfat_output7)).getText().toString());
	}

	@Test
	public void guideTrackPlaysAndPausesFromItsButton() {
		FitnessUser.choose("Male", 30);
		// A 60000 ms track with no preparation delay lets each guide track play at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Object[][] guided = { { BleepTest15m.class, R.id.bleep_start_button }, { BleepTest20m.class, R.id.bleep_start_button },
				{ StepTest3Min.class, R.id.steptest_start_button }, { CrunchTest.class, R.id.crunch_start_button } };
		for (Object[] g : guided) {
			AbsActivity test = start(g[0]);
			// The newest player is taken as this screen's guide track, created while the screen is
			// set up.
			MediaPlayer track = players.get(players.size() - 1);
			Button button = (Button) test.findViewById((Integer) g[1]);
			button.performClick();
			assertTrue(g[0].toString(), track.isPlaying());
			// The button text ends with the current state, so each press toggles both playback and
			// label.
			assertTrue(button.getText().toString().endsWith("(Playing)"));
			button.performClick();
			assertFalse(track.isPlaying());
			assertTrue(button.getText().toString().endsWith("(Paused)"));
		}
	}

	@Test
	public void rowsAreChosenByGenderIgnoringCaseAndByAgeWithBothBoundsInclusive() {
		// crunch_test.xml, 37 crunches; men 18-25 (open below) / 26-35 / 36-45, women 26-35
		assertEquals("Average", table("crunch_test.xml", "Male", 25).resultQuality(37));
		assertEquals("Above Average", table("crunch_test.xml", "male", 26).resultQuality(37));
		assertEquals("Above Average", table("crunch_test.xml", "MALE", 35).resultQuality(37));
		assertEquals("Good", table("crunch_test.xml", "Male", 36).resultQuality(37));
		assertEquals("Good", table("crunch_test.xml", "Female", 30).resultQuality(37));
	}

	@Test
	public void ageIsOneLessBeforeThisYearsBirthday() {
		// born 26 years ago tomorrow: 25 today, so 37 crunches rate as for men of 18-25
		Robolectric.buildActivity(ListUserActivity.class).setup();
		// One day ahead, then 26 years back: the birthday falls tomorrow, so the user is still 25
		// today.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.DATE, 1);
		FitnessUser.createUser("Tomorrow", "Male", born.get(Calendar.YEAR) - 26, born.get(Calendar.MONTH), born.get(Calendar.DATE));
		FitnessUser.chooseUser("Tomorrow");
		// At 25, 37 crunches rate Average; a 26-year-old would get Above Average.
		AbsActivity test = okWith(CrunchTest.class, new Object[] { R.id.crunch_input, "37" }, 2);
		assertEquals("Average", ((TextView) test.findViewById(R.id.crunch_output)).getText().toString());
	}

	@Test
	public void valueBoundsAreInclusiveAndTheFirstMatchingRowWins() {
		ReadFileAssets crunch = table("crunch_test.xml", "Male", 30);
		// For a man of 30, 34 is Average, 35 to 39 are Above Average and 40 is Good, so both value
		// bounds count.
		assertEquals("Average", crunch.resultQuality(34));
		assertEquals("Above Average", crunch.resultQuality(35));
		assertEquals("Above Average", crunch.resultQuality(39));
		assertEquals("Good", crunch.resultQuality(40));
		// float rows share their bounds; the better grade comes first in the file
		ReadFileAssets bleep = table("bleep_test.xml", "Male", 30);
		// 11.7 ends one bleep row and starts the next. The Good row comes first in the file, so it
		// wins, while 11.69 falls in the Average row.
		assertEquals("Average", bleep.resultQuality(11.69f));
		assertEquals("Good", bleep.resultQuality(11.7f));
		assertEquals("Excellent", bleep.resultQuality(13.0f));
		// calliper rows reach max + 0.99
		ReadFileAssets calliper = table("calliper_body_fat_test.xml", "Male", 30);
		// A row starting at 50 covers values up to 54.99, and 55 falls in the next row.
		assertEquals("21.5", calliper.resultValueForCalliper(50f));
		assertEquals("21.5", calliper.resultValueForCalliper(54.99f));
		assertEquals("22.5", calliper.resultValueForCalliper(55f));
	}

	@Test
	public void valueOutsideEveryRowGivesTheInvalidTextAndIsNotSaved() throws Exception {
		// Each case misses in its own way: a value below every row, one above, a calliper value
		// below, an unknown gender, and a missing file. All of them give INVALID.
		assertEquals(INVALID, table("crunch_test.xml", "Male", 30).resultQuality(-1));
		assertEquals(INVALID, table("bleep_test.xml", "Male", 30).resultQuality(25.5f));
		assertEquals(INVALID, table("calliper_body_fat_test.xml", "Male", 30).resultValueForCalliper(5f));
		assertEquals(INVALID, table("crunch_test.xml", "Unknown", 30).resultQuality(37));
		assertEquals(INVALID, table("no_such_table.xml", "Male", 30).resultQuality(37));

		FitnessUser.choose("Male", 30);
		// -5 shows the invalid text on the screen, and no result is stored.
		AbsActivity test = okWith(SitAndReachTest.class, new Object[] { R.id.sit_and_reach_input, "-5" }, 2);
		assertEquals(INVALID, ((TextView) test.findViewById(R.id.sit_and_reach_output)).getText().toString());
		assertTrue(ProgressData.storedResults(test).isEmpty());
	}
}
