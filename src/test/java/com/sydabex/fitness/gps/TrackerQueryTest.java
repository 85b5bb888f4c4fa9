/*
 * Calls TrackerQuery's static helpers directly: the calorie formula, the minute parser, the list
 * of history days, and the history queries. Each test starts from a reset track database. A
 * provider subclass registered under the tracks authority records the cursors the queries open, so
 * the last test can check that each one is closed.
 */
package com.sydabex.fitness.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sydabex.gpstracker.TrackerTestUtil;
import com.sydabex.gpstracker.apps.mytracks.IConstants;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerQueryTest {

	/**
	 * Milliseconds in a day, used to date inserted tracks.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Before
	public void freshTrackDatabase() throws Exception {
		TrackerTestUtil.resetTrackDatabase();
	}

	@Test
	public void caloriesScaleAnHourlyRatePerSportByWeightAndTime() {
		// 30 minutes at 95 lb (half the 190 lb reference): a quarter of the hourly rate.
		assertEquals(173, TrackerQuery.caculateCalorieBurned(95, 30, "Run"));
		// Bicycle gives the same figure as Run, Walk and SKI give their own, and Swim gives 0.
		assertEquals(173, TrackerQuery.caculateCalorieBurned(95, 30, "bicycle"));
		assertEquals(76, TrackerQuery.caculateCalorieBurned(95, 30, "Walk"));
		assertEquals(205, TrackerQuery.caculateCalorieBurned(95, 30, "SKI"));
		assertEquals(0, TrackerQuery.caculateCalorieBurned(95, 30, "Swim"));
		// Moving time is stored in ms and cut to whole minutes; unreadable text counts as 0.
		assertEquals(2.0f, TrackerQuery.StringToMinute("150000"), 0);
		assertEquals(0f, TrackerQuery.StringToMinute("abc"), 0);
	}

	@Test
	public void dayListRunsFromTodayBackToFirstTrackForAtMost30Days() {
		Context context = RuntimeEnvironment.getApplication();
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		long now = System.currentTimeMillis();
		long id = TrackerTestUtil.insertTrack(context, "1", "", "Run", now - 2 * DAY, 0, 0, 0);
		// User id 1 matches the track name "1". The list runs newest first: today, yesterday, then
		// the track's day.
		List<String> days = TrackerQuery.getListDate(context, 1);
		assertEquals(3, days.size());
		assertEquals(format.format(new Date(now)), days.get(0));
		assertEquals(format.format(new Date(now - 2 * DAY)), days.get(2));

		// Removing the first track leaves the 40-day-old one as the first, and the list stops at
		// 30 days.
		context.getContentResolver().delete(TracksColumns.CONTENT_URI, "_id = " + id, null);
		TrackerTestUtil.insertTrack(context, "1", "", "Run", now - 40 * DAY, 0, 0, 0);
		assertEquals(30, TrackerQuery.getListDate(context, 1).size());
	}

	/** The app's tracks provider, noting each cursor it hands out. */
	public static class NotingProvider extends FitAppProvider {
		final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			Cursor cursor = super.query(uri, projection, selection, args, sort);
			cursors.add(cursor);
			return cursor;
		}
	}

	@Test
	public void queriesCloseEveryCursorTheyOpen() {
		Context context = RuntimeEnvironment.getApplication();
		NotingProvider provider = Robolectric.setupContentProvider(NotingProvider.class, IConstants.AUTHORITY);
		TrackerTestUtil.insertTrack(context, "1", "500", "Run", System.currentTimeMillis() - DAY, 0, 60000, 0);
		TrackerQuery.getTotalHistory(context, 1, TrackerQuery.getListDate(context, 1), 150);
		TrackerQuery.getTrackHistory(context);
		TrackerQuery.getTrackHistory2(context, "1");
		// The three calls open six cursors between them, and each must be closed by the time they
		// return.
		assertEquals(6, provider.cursors.size());
		for (Cursor cursor : provider.cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
