/*
 * Drives the fitness tool screens through Robolectric. Each test builds an activity, fills its
 * fields with type, clicks a button or sends Enter, and reads the shown results back with text.
 * The one-rep-max tests check the computed maximum, the weight at a target percentage and the
 * toast for a missing field. The training-zone test works out the expected heart rates from the
 * chosen user's age. Two tests end with assertOpensInfo, which checks which info screen and audio
 * path the info button starts.
 */
package com.sydabex.fitness.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sydabex.fitness.InfoViewMore;
import com.sydabex.fitness.FitnessUser;
import com.sydabex.fitness.lite.R;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * Reads a view's shown text as a String; the cast to TextView also covers the EditText fields,
	 * since EditText extends TextView.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/**
	 * Clicks the button, then checks that the next activity the screen started is InfoViewMore
	 * with the expected name and audio extras.
	 */
	private static void assertOpensInfo(Activity screen, int button, String name, String audio) {
		screen.findViewById(button).performClick();
		Intent info = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoViewMore.class.getName(), info.getComponent().getClassName());
		assertEquals(name, info.getStringExtra("name"));
		assertEquals(audio, info.getStringExtra("audio"));
	}

	@Test
	public void oneRepMaxComputesMaxAndWeightAtTarget() {
		OneRepMax screen = Robolectric.buildActivity(OneRepMax.class).setup().get();
		type(screen, R.id.onerepmax_input1, "100");
		type(screen, R.id.onerepmax_input2, "10");
		type(screen, R.id.onerepmax_input3, "80");
		screen.findViewById(R.id.button_ok).performClick();
		// 100 / (1.0278 - 0.0278 * 10) = 133.4; 80 % of 133 = 106.
		assertEquals("133", text(screen, R.id.onerepmax_output1));
		assertEquals("106", text(screen, R.id.onerepmax_output2));
		assertOpensInfo(screen, R.id.button_infomation, "ONE REP MAX", "sfx/one_rep_max_info.mp3");
	}

	@Test
	public void oneRepMaxNeedsAllThreeFields() {
		OneRepMax screen = Robolectric.buildActivity(OneRepMax.class).setup().get();
		type(screen, R.id.onerepmax_input1, "100");
		type(screen, R.id.onerepmax_input2, "10");
		screen.findViewById(R.id.button_ok).performClick();
		assertEquals("Please Complete All Field ", ShadowToast.getTextOfLatestToast());
		EditText target = (EditText) screen.findViewById(R.id.onerepmax_input3);
		// One key-down Enter event is used for both attempts below.
		KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
		target.dispatchKeyEvent(enter);
		// With the third field still empty, Enter leaves the maximum output blank.
		assertEquals("", text(screen, R.id.onerepmax_output1));
		// Enter in a field computes once all three are filled.
		target.setText("50");
		target.dispatchKeyEvent(enter);
		// Fifty percent of the 133 maximum is 66.5, which is shown as 66.
		assertEquals("66", text(screen, R.id.onerepmax_output2));
		// A decimal weight counts as typed: 62.5 / 0.7498 = 83.4; 50 % of 83 = 41.
		type(screen, R.id.onerepmax_input1, "62.5");
		screen.findViewById(R.id.button_ok).performClick();
		assertEquals("83", text(screen, R.id.onerepmax_output1));
		assertEquals("41", text(screen, R.id.onerepmax_output2));
	}

	@Test
	public void trainingZonesFollowTheCurrentUsersAge() {
		// Selects the user whose birth date sets the expected zones; it is called before the
		// activity is built.
		FitnessUser.chooseNewUser("Eve");
		Activity screen = Robolectric.buildActivity(TrainingZoneActivity.class).setup().get();
		// The user form's birth date is 20 May 1985.
		int max = 220 - Period.between(LocalDate.of(1985, 5, 20), LocalDate.now()).getYears();
		assertEquals(max + "bpm", text(screen, R.id.training100));
		int[] zones = { R.id.training90, R.id.training80, R.id.training70, R.id.training60,
				R.id.training50 };
		for (int i = 0; i < zones.length; i++) {
			// Zone i is (90 − 10·i) percent of the maximum, rounded to the nearest whole number.
			// With a maximum of 182, i = 0 gives 163.8, so the expected text is "164 bpm". Unlike
			// the full-rate row, these strings have a space before bpm.
			assertEquals(Math.round(max * (90 - 10 * i) / 100.0) + " bpm", text(screen, zones[i]));
		}
		assertOpensInfo(screen, R.id.training_infomation, "Training Zone", "sfx/training_zones_info.mp3");
	}
}
