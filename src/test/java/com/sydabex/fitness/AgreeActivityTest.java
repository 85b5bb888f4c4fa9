/*
 * Robolectric test of the agreement screen. Pressing agree_button must start ListUserActivity, and
 * pressing button_disok must finish the activity. Each button is pressed on its own freshly set-up
 * instance.
 */
package com.sydabex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sydabex.fitness.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {

	@Test
	public void agreeOpensUserListAndTheOtherButtonCloses() {
		AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
		agree.findViewById(R.id.agree_button).performClick();
		// The started intent is only recorded, not launched, so its target class can be checked
		// directly.
		Intent next = shadowOf(agree).getNextStartedActivity();
		assertEquals(ListUserActivity.class.getName(), next.getComponent().getClassName());

		AgreeActivity disagree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
		disagree.findViewById(R.id.button_disok).performClick();
		assertTrue(disagree.isFinishing());
	}
}
