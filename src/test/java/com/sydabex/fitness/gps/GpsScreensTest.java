/*
 * Drives the GPS screens under Robolectric: the daily target, live recording, the day history with
 * its detail and map views, and the exported tracks provider. Each test starts from a reset track
 * database. The assertions show how a track ties back to the fitness app: its name holds the
 * current user's id, its description the day's target, and its category the chosen sport. History
 * screens read those tracks back by user, one row per day.
 */
package com.sydabex.fitness.gps;

import static com.sydabex.fitness.FitnessUser.chooseNewUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydabex.fitness.lite.R;
import com.sydabex.gpstracker.TrackerTestUtil;
import com.sydabex.gpstracker.apps.mytracks.IConstants;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GpsScreensTest {

	/**
	 * Milliseconds in a day, used to place tracks whole days in the past.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * Runs before every test, so onlyTrack and the adapter counts see only the tracks that test
	 * made.
	 */
	@Before
	public void freshTrackDatabase() throws Exception {
		TrackerTestUtil.resetTrackDatabase();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Looks up through the decor view so the same helper serves both activities and row views.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * The dd-MM-yyyy pattern the history rows are compared against.
	 */
	private static String day(long time) {
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date(time));
	}

	@Test
	public void recordingSavesTrackOfCurrentUserWithTargetSportAndFigures() throws Exception {
		// The new user's id is later expected as the recorded track's name.
		int userId = chooseNewUser("Gina").id;
		TodayTargetActivity target = Robolectric.buildActivity(TodayTargetActivity.class).setup().get();
		((EditText) target.findViewById(R.id.gps_target_input)).setText("650");
		target.findViewById(R.id.button_ok).performClick();

		GPSTrackerActivity gps = Robolectric.buildActivity(GPSTrackerActivity.class).setup().get();
		((Spinner) gps.findViewById(R.id.gps_spinner)).setSelection(1);
		View record = gps.findViewById(R.id.button_record);
		// Taken before the start click so it bounds the track's total time from above.
		long started = System.currentTimeMillis();
		record.performClick();
		assertEquals("Start recording", ShadowToast.getTextOfLatestToast());
		// The returned Location is kept to compute the expected distance and times.
		Location first = TrackerTestUtil.feedLocation(gps, 50.0, 10.0);
		// The clock ticks once a second on its timer thread and shows the count on the screen.
		long deadline = System.currentTimeMillis() + 5000;
		// Polls the static counter for up to 5 s; if the deadline passes first, the clock check
		// below fails.
		while (GPSTrackerActivity.counting < 1 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		// Runs the main-looper tasks the timer posted, so text_clock holds the updated count
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Accepts 1 to 9 elapsed seconds.
		assertTrue(text(gps, R.id.text_clock).matches("00:00:0[1-9]"));
		// About 11 m north, at least a second later: a moving segment.
		Location second = TrackerTestUtil.feedLocation(gps, 50.0001, 10.0);
		record.performClick();
		long stopped = System.currentTimeMillis();
		assertEquals("Stop recording", ShadowToast.getTextOfLatestToast());

		// onlyTrack expects the database to hold exactly one track.
		ContentValues track = TrackerTestUtil.onlyTrack(gps);
		assertEquals("" + userId, track.getAsString("name"));
		assertEquals("650", track.getAsString("description"));
		assertEquals("Walk", track.getAsString("category"));
		// Worked case: about 11 m over at least 1000 ms of moving time. Speeds are metres times
		// 1000 over milliseconds, so 11 m in 1000 ms is 11 m/s. With one segment, max speed equals
		// average moving speed, while the overall average uses total time.
		double distance = first.distanceTo(second);
		long moving = second.getTime() - first.getTime();
		long total = track.getAsLong("totaltime");
		assertEquals(distance, track.getAsDouble("totaldistance"), 0.001);
		assertEquals(moving, (long) track.getAsLong("movingtime"));
		// Total time lies between the moving time and the span measured around the two clicks.
		assertTrue(total >= moving && total <= stopped - started);
		assertEquals(distance * 1000 / moving, track.getAsDouble("maxspeed"), 0.001);
		assertEquals(distance * 1000 / moving, track.getAsDouble("avgmovingspeed"), 0.001);
		assertEquals(distance * 1000 / total, track.getAsDouble("avgspeed"), 0.001);
	}

	@Test
	public void recorderWithoutUserClosesAndStopsARecordingItDidNotStart() {
		// No user has been chosen yet, so the screen finishes itself and shows the login toast.
		GPSTrackerActivity none = Robolectric.buildActivity(GPSTrackerActivity.class).setup().get();
		assertTrue(none.isFinishing());
		assertEquals("A bug happened. Please try to login again", ShadowToast.getTextOfLatestToast());

		int userId = chooseNewUser("Olga").id;
		// The tracker package's own activity, fully qualified, starts the recording.
		Activity tracker = Robolectric.buildActivity(com.sydabex.gpstracker.GPSTrackerActivity.class).setup().get();
		tracker.findViewById(R.id.button_record).performClick();
		// The recording was started on the tracker's own screen, so no clock runs, as in a new process.
		GPSTrackerActivity.timer = null;
		GPSTrackerActivity gps = Robolectric.buildActivity(GPSTrackerActivity.class).setup().get();
		// With a recording running, this click stops it, and the track still carries the chosen
		// user's id.
		gps.findViewById(R.id.button_record).performClick();
		assertEquals("Stop recording", ShadowToast.getTextOfLatestToast());
		assertEquals("" + userId, TrackerTestUtil.onlyTrack(gps).getAsString("name"));
	}

	@Test
	public void todayTargetIsSavedAndShownAgain() {
		TodayTargetActivity target = Robolectric.buildActivity(TodayTargetActivity.class).setup().get();
		// "400" is shown before any target has been saved.
		assertEquals("400", text(target, R.id.gps_target_input));
		((EditText) target.findViewById(R.id.gps_target_input)).setText("520");
		target.findViewById(R.id.button_ok).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());

		// A fresh activity reads the saved value, so the target outlives the screen that saved it.
		TodayTargetActivity again = Robolectric.buildActivity(TodayTargetActivity.class).setup().get();
		assertEquals("520", text(again, R.id.gps_target_input));
	}

	/** Notes where the track view puts its start dot and how many paths it draws. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * -1 means no circle has been drawn; a later drawCircle overwrites the earlier one.
		 */
		float dotX = -1, dotY = -1;
		int paths;

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			dotX = cx;
			dotY = cy;
		}

		@Override
		public void drawPath(Path path, Paint paint) {
			paths++;
		}
	}

	@Test
	public void historyRowOpensDayTracksAndMapDrawsTrackPoints() {
		int userId = chooseNewUser("Hugo").id;
		Context context = RuntimeEnvironment.getApplication();
		long twoDaysAgo = System.currentTimeMillis() - 2 * DAY;
		// Arguments as the detail row shows them: name, target, sport, start time, 40 min total,
		// 30 min moving, distance in metres. The returned id is used for the points.
		long id = TrackerTestUtil.insertTrack(context, "" + userId, "500", "Run", twoDaysAgo,
				40 * 60000, 30 * 60000, 1234.5);
		// A track for a different user today, which Hugo's history must ignore.
		TrackerTestUtil.insertTrack(context, "" + (userId + 1), "700", "Run",
				System.currentTimeMillis(), 40 * 60000, 30 * 60000, 1000);
		// The track runs north; the other track's point lies east.
		double[][] points = { { 50.0, 10.0 }, { 50.001, 10.0 }, { 50.0, 10.005 } };
		for (int i = 0; i < points.length; i++) {
			ContentValues point = new ContentValues();
			// The first two points go to Hugo's track; the third relies on the second insert
			// having received id + 1.
			point.put(TracksColumns.TRACKID, i < 2 ? id : id + 1);
			point.put(TracksColumns.LATITUDE, points[i][0]);
			point.put(TracksColumns.LONGITUDE, points[i][1]);
			context.getContentResolver().insert(TracksColumns.POINTS_URI, point);
		}

		TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class).setup().get();
		ListView days = (ListView) history.findViewById(R.id.listView_gps_history);
		// Three rows, one per day from today back to the day of the first track.
		assertEquals(3, days.getAdapter().getCount());
		// Row 0 is today; the other user's track gives 0 calories and no target ("__").
		View today = days.getAdapter().getView(0, null, days);
		assertEquals(day(System.currentTimeMillis()), text(today, R.id.gps_history_item_1));
		assertEquals("0", text(today, R.id.gps_history_item_2));
		assertEquals("__", text(today, R.id.gps_history_item_3));
		View row = days.getAdapter().getView(2, null, days);
		// 70 kg is 154.32 lb: 0.5 h x 154.32 / 190 x 690 = 280.2.
		assertEquals(day(twoDaysAgo), text(row, R.id.gps_history_item_1));
		assertEquals("280", text(row, R.id.gps_history_item_2));
		assertEquals("500", text(row, R.id.gps_history_item_3));
		// One track on that day.
		assertEquals("1", text(row, R.id.gps_history_item_4));

		// The click only records a started intent; the detail activity is built from it by hand.
		days.performItemClick(row, 2, 2);
		Intent opened = shadowOf(history).getNextStartedActivity();
		TrackHistoryDetailActivity detail = Robolectric.buildActivity(
				TrackHistoryDetailActivity.class, opened).setup().get();
		assertEquals(day(twoDaysAgo), text(detail, R.id.textView_gps_detail_date));
		ListView tracks = (ListView) detail.findViewById(R.id.listView_gps_detail_list);
		assertEquals(1, tracks.getAdapter().getCount());
		View item = tracks.getAdapter().getView(0, null, tracks);
		assertEquals("0:40:00", text(item, R.id.gps_detail_duration));
		assertEquals("1234.5", text(item, R.id.gps_detail_distance));
		assertEquals("30.0 minute", text(item, R.id.gps_detail_moving_time));
		assertEquals("Run", text(item, R.id.gps_detail_type_sport));
		// Matches the calories shown on the history row.
		assertEquals("280", text(item, R.id.gps_detail_calo_burned));

		item.findViewById(R.id.gps_detail_view_map).performClick();
		TrackHistoryDetailMap map = Robolectric.buildActivity(TrackHistoryDetailMap.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		View trackView = ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
		// A 200 x 232 view with a 16 px margin leaves 168 x 200 for the track. The northward track
		// starts at x = 200 / 2 = 100 and y = 232 - 16 = 216, and only this track's two points
		// make the single path; the east point would shift x.
		trackView.layout(0, 0, 200, 232);
		RecordingCanvas canvas = new RecordingCanvas();
		trackView.draw(canvas);
		// Inside a 16 px margin, a track going north starts at the bottom centre.
		assertEquals(100, canvas.dotX, 0.5);
		assertEquals(216, canvas.dotY, 0.5);
		assertEquals(1, canvas.paths);
	}

	@Test
	public void historyBeforeAnyTrackListsTodayWithNoTrack() {
		// A user with no tracks still gets one row, for today, with a count of 0.
		chooseNewUser("Nina");
		TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class).setup().get();
		ListView days = (ListView) history.findViewById(R.id.listView_gps_history);
		assertEquals(1, days.getAdapter().getCount());
		View today = days.getAdapter().getView(0, null, days);
		String date = day(System.currentTimeMillis());
		assertEquals(date, text(today, R.id.gps_history_item_1));
		assertEquals("0", text(today, R.id.gps_history_item_4));

		// Building the detail for a day with no tracks shows the toast instead of a list.
		days.performItemClick(today, 0, 0);
		Robolectric.buildActivity(TrackHistoryDetailActivity.class,
				shadowOf(history).getNextStartedActivity()).setup();
		assertEquals("No track in " + date, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void providerAnswersQueryInsertUpdateDeleteForOtherApps() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved through the package manager, the way another app would find it; it must be
		// exported.
		ProviderInfo info = context.getPackageManager().resolveContentProvider(IConstants.AUTHORITY, 0);
		assertEquals(FitAppProvider.class.getName(), info.name);
		assertTrue(info.exported);

		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(TracksColumns.NAME, "Lee");
		// The returned uri's last segment is the new row's id, reused as the selection argument.
		Uri uri = resolver.insert(TracksColumns.CONTENT_URI, values);
		String[] byId = { uri.getLastPathSegment() };
		values.put(TracksColumns.DESCRIPTION, "hill run");
		// values still holds the name, so the update rewrites it along with the new description.
		assertEquals(1, resolver.update(TracksColumns.CONTENT_URI, values, "_id = ?", byId));
		Cursor cursor = resolver.query(TracksColumns.CONTENT_URI,
				new String[] { TracksColumns.NAME, TracksColumns.DESCRIPTION }, "_id = ?", byId, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("Lee", cursor.getString(0));
		assertEquals("hill run", cursor.getString(1));
		cursor.close();
		assertEquals(1, resolver.delete(TracksColumns.CONTENT_URI, "_id = ?", byId));
		// No rows remain, because the database was reset before this test.
		cursor = resolver.query(TracksColumns.CONTENT_URI, null, null, null, null);
		assertEquals(0, cursor.getCount());
		cursor.close();
	}
}
