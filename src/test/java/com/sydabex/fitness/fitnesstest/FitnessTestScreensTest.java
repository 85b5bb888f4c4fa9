/*
 * Runs every fitness-test screen through one parameterised check: screens() supplies one row per
 * screen, the runner passes each row to the constructor, and typedValueIsGradedAndSaved types the
 * field pairs, presses OK, then compares the output text and the single stored result row. The
 * current user is chosen as a man of 30 inside each run before the screen is built, so grading and
 * the stored user id both come from that user.
 */
package com.sydabex.fitness.fitnesstest;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.sydabex.fitness.AbsActivity;
import com.sydabex.fitness.FitnessUser;
import com.sydabex.fitness.ProgressData;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/**
 * Each test screen, for a current man of 30: the values typed and OK pressed show the grade from
 * the screen's norm table and store one result with the user's and the test's ids.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FitnessTestScreensTest {

	/** screen, {field id, text}..., output id, text shown, TestInfo id, stored result */
	@Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		// Each row's order must match the constructor's parameters. The typed array alternates
		// view id and text, so its length must be even. The stored value can differ from what was
		// typed: "12" is stored as "12.0", and the Cooper row stores the derived VO2max rather
		// than the typed speed.
		return Arrays.asList(new Object[][] {
			{ RestingHeartRate.class, new Object[] { R.id.resting_heart_input, "62" }, R.id.resting_heart_output, "Saved!", 0, "62" },
			{ BloodPressure.class, new Object[] { R.id.blood_input1, "120", R.id.blood_input2, "80" }, R.id.blood_output, "Saved!", 1, "120/80" },
			// 70 kg, 90 cm waist: 25.9 % fat; 30-39: Poor is 24-29
			{ BodyFatTest.class, new Object[] { R.id.bodyfat_input5, "95", R.id.bodyfat_input6, "90", R.id.bodyfat_input7, "98" },
				R.id.bodyfat_output_quality, "Poor\nBody Fat: 25.9% (Saved)", 2, "25.9" },
			// skinfolds sum to 50 mm: 21.5 % fat for 30-39; Fair is 20-23
			{ BodyFatCalliperTest.class, new Object[] { R.id.caliper_input_bicep, "10", R.id.caliper_input_tricep, "15",
				R.id.caliper_input_subscap, "12", R.id.caliper_input_subrai, "13" },
				R.id.bodyfat_output_quality, "Fair\nBody Fat: 21.5% (Saved)", 3, "21.5" },
			{ BleepTest15m.class, new Object[] { R.id.bleep_test_input, "10.5" }, R.id.bleep_test_output, "Average", 4, "10.5" },
			{ BleepTest20m.class, new Object[] { R.id.bleep_test_input, "12" }, R.id.bleep_test_output, "Good", 5, "12.0" },
			{ StepTest3Min.class, new Object[] { R.id.steptest3min_input, "95" }, R.id.steptest3min_output, "Above Average", 6, "95" },
			{ PressUpTest.class, new Object[] { R.id.press_up_input, "30" }, R.id.press_up_output,
				"Full Postition: Above Average\nModified Positon: Excellent", 7, "30" },
			{ SitAndReachTest.class, new Object[] { R.id.sit_and_reach_input, "30" }, R.id.sit_and_reach_output, "Good", 8, "30" },
			// 12 km/h for 12 minutes: 2400 m, VO2max 42.37; 30-39: Good is 41-44
			{ CooperTest.class, new Object[] { R.id.cooper_input1, "12" }, R.id.cooper_output3, "Good", 9, "42.37" },
			{ CrunchTest.class, new Object[] { R.id.crunch_input, "37" }, R.id.crunch_output, "Above Average", 10, "37" },
		});
	}

	private final Class<? extends AbsActivity> screen;
	/**
	 * Pairs of view id (Integer) and text (String), read two at a time.
	 */
	private final Object[] typed;
	private final int outputId;
	private final String shown;
	private final int testInfoId;
	private final String stored;

	public FitnessTestScreensTest(Class<? extends AbsActivity> screen, Object[] typed, int outputId, String shown,
			int testInfoId, String stored) {
		this.screen = screen;
		this.typed = typed;
		this.outputId = outputId;
		this.shown = shown;
		this.testInfoId = testInfoId;
		this.stored = stored;
	}

	@Test
	public void typedValueIsGradedAndSaved() throws Exception {
		// Chosen before the activity is built, so the screen sees this user when it grades and
		// saves.
		User user = FitnessUser.choose("Male", 30);
		AbsActivity test = Robolectric.buildActivity(screen).setup().get();
		// Steps by two: typed[i] is the field id and typed[i + 1] its text; an odd-length array
		// would index past the end.
		for (int i = 0; i < typed.length; i += 2)
			((EditText) test.findViewById((Integer) typed[i])).setText((String) typed[i + 1]);
		test.findViewById(R.id.button_ok).performClick();

		assertEquals(shown, ((TextView) test.findViewById(outputId)).getText().toString());
		// Exactly one row is expected, so a screen that saves twice, or not at all, fails here.
		List<TestResult> rows = ProgressData.storedResults(test);
		assertEquals(1, rows.size());
		assertEquals(user.id, rows.get(0).user_id);
		assertEquals(testInfoId, rows.get(0).testinfo_id);
		assertEquals(stored, rows.get(0).result);
	}
}
