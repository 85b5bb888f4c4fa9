/*
 * Exercises the history screens for body composition, blood pressure and fitness tests. Each test
 * makes a new user, stores rows for that user (and sometimes for the next id) through
 * ProgressData, builds the screen, and reads list rows through row(). That helper asks the adapter
 * for a fresh view, so rows are checked whether or not they are laid out. The ten-day lists run
 * from today at position 0 back to nine days ago, so a position equals days ago.
 */
package com.sydabex.fitness.myhistory;

import static com.sydabex.fitness.FitnessUser.chooseNewUser;
import static com.sydabex.fitness.ProgressData.day;
import static com.sydabex.fitness.ProgressData.daysAgo;
import static com.sydabex.fitness.ProgressData.storeBodyComp;
import static com.sydabex.fitness.ProgressData.storeResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
	/**
	 * Context passed to the store helpers.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The texts of the given views in the list's row at position, as the adapter draws it. */
	private static String[] row(Activity screen, int listId, int position, int... ids) {
		ListView list = (ListView) screen.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
		}
		return texts;
	}

	@Test
	public void bodyCompositionHistoryListsTheLastTenDays() throws Exception {
		User user = chooseNewUser("Anna");
		// A weight of 70 at 20 % gives 14 fat mass and 56.0 for the rest, the last two columns of
		// the row.
		storeBodyComp(app, user.id, "20", "22.9", "70", daysAgo(2));
		storeBodyComp(app, user.id + 1, "30", "31", "90", daysAgo(5));
		Activity screen = Robolectric.buildActivity(HistoryBodyCompActivity.class).setup().get();
		int[] ids = { R.id.history_bc_item_1, R.id.history_bc_item_2, R.id.history_bc_item_3,
				R.id.history_bc_item_4, R.id.history_bc_item_5 };
		ListView list = (ListView) screen.findViewById(R.id.history_body_comp_list);
		assertEquals(10, list.getAdapter().getCount());
		assertArrayEquals(new String[] { day(daysAgo(2)), "22.9", "20", "56.0", "14" },
				row(screen, R.id.history_body_comp_list, 2, ids));
		// Another user's estimation is not shown.
		assertArrayEquals(new String[] { day(daysAgo(5)), "X", "X", "X", "X" },
				row(screen, R.id.history_body_comp_list, 5, ids));
		assertEquals(day(daysAgo(9)), row(screen, R.id.history_body_comp_list, 9, ids)[0]);
		screen.findViewById(R.id.history_bc_button_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bloodPressureHistoryListsTheLastTenDays() throws Exception {
		User user = chooseNewUser("Bob");
		// Test id 1 holds the "a/b" reading and test id 0 the single value in the last column.
		storeResult(app, user.id, 1, "118/76", daysAgo(1));
		storeResult(app, user.id, 0, "60", daysAgo(1));
		storeResult(app, user.id, 1, "110/70", daysAgo(4));
		storeResult(app, user.id, 1, "125/85", daysAgo(4));
		storeResult(app, user.id, 1, "135", daysAgo(3));
		Activity screen = Robolectric.buildActivity(HistoryBloodActivity.class).setup().get();
		int[] ids = { R.id.history_bp_item_1, R.id.history_bp_item_2, R.id.history_bp_item_3,
				R.id.history_bp_item_4 };
		assertEquals(10, ((ListView) screen.findViewById(R.id.history_blood_list)).getAdapter().getCount());
		assertArrayEquals(new String[] { day(daysAgo(1)), "118", "76", "60" },
				row(screen, R.id.history_blood_list, 1, ids));
		// A day with nothing stored shows X in every column.
		assertArrayEquals(new String[] { day(daysAgo(0)), "X", "X", "X" },
				row(screen, R.id.history_blood_list, 0, ids));
		// A reading that is not "a/b" fills both columns; of two readings a day the last is shown.
		assertArrayEquals(new String[] { day(daysAgo(3)), "135", "135", "X" },
				row(screen, R.id.history_blood_list, 3, ids));
		// Two readings on the same day: the later-stored 125/85 is shown.
		assertArrayEquals(new String[] { day(daysAgo(4)), "125", "85", "X" },
				row(screen, R.id.history_blood_list, 4, ids));
		screen.findViewById(R.id.history_blood_button_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fitnessTestHistoryRowOpensThatDaysResults() throws Exception {
		User user = chooseNewUser("Carl");
		// Test id 9 shows as "Cooper Test" in the detail list.
		storeResult(app, user.id, 9, "45.2", daysAgo(3));
		Activity list = Robolectric.buildActivity(HistoryTestListActivity.class).setup().get();
		ListView dates = (ListView) list.findViewById(R.id.myhistory_list);
		assertEquals(10, dates.getAdapter().getCount());
		// Reads a laid-out child directly rather than through row(), because the click must hit a
		// view the list actually holds.
		TextView third = (TextView) dates.getChildAt(3);
		assertEquals(day(daysAgo(3)), third.getText().toString());
		third.performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(HistoryTestDetailActivity.class.getName(), opened.getComponent().getClassName());

		Activity detail = Robolectric.buildActivity(HistoryTestDetailActivity.class, opened).setup().get();
		assertEquals(day(daysAgo(3)), ((TextView) detail.findViewById(R.id.test_id)).getText().toString());
		// One row per test id from 0 to 10, so position 9 is the Cooper result and position 0 has
		// none (X).
		assertEquals(11, ((ListView) detail.findViewById(R.id.lasted_list_test)).getAdapter().getCount());
		int[] ids = { R.id.lasted_item_1, R.id.lasted_item_2 };
		assertArrayEquals(new String[] { "Cooper Test", "45.2" }, row(detail, R.id.lasted_list_test, 9, ids));
		assertArrayEquals(new String[] { "Resting Heart Rate", "X" }, row(detail, R.id.lasted_list_test, 0, ids));
	}
}
