/*
 * Exercises two tracker screens through Robolectric against a track database that is reset before
 * each test. The recording test toggles the record button and feeds two GPS fixes through
 * TrackerTestUtil. It then reads the single stored track and checks its time-stamped name, default
 * description and category, its distance, and the removed recording preference. The list test
 * inserts two tracks through the content provider and builds a second list screen to see them. It
 * checks their order and the result returned when a row is picked.
 */
package com.sydabex.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.location.Location;
import android.widget.Button;
import android.widget.ListView;

import com.sydabex.gpstracker.apps.mytracks.IConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class GpsTrackerScreensTest {

	@Before
	public void freshTrackDatabase() throws Exception {
		// Clears the database manager held in a static field, so rows from an earlier test can't
		// show up in this test's counts.
		TrackerTestUtil.resetTrackDatabase();
	}

	@Test
	public void recordedTrackIsNamedWithStopTimeAndDefaults() throws Exception {
		GPSTrackerActivity screen = Robolectric.buildActivity(GPSTrackerActivity.class).setup().get();
		Button record = (Button) screen.findViewById(R.id.button_record);
		assertEquals("Start", record.getText().toString());
		record.performClick();
		assertEquals("Start recording", ShadowToast.getTextOfLatestToast());
		assertEquals("Stop", record.getText().toString());
		Location first = TrackerTestUtil.feedLocation(screen, 48.0, 2.0);
		Location second = TrackerTestUtil.feedLocation(screen, 48.0, 2.001);
		// Cut to whole seconds because the name's pattern has no milliseconds; a name parsed back
		// can be up to a second earlier than the stop click.
		long before = System.currentTimeMillis() / 1000 * 1000;
		record.performClick();
		long after = System.currentTimeMillis();
		assertEquals("Stop recording", ShadowToast.getTextOfLatestToast());
		assertEquals("Start", record.getText().toString());

		ContentValues track = TrackerTestUtil.onlyTrack(screen);
		// The name is parsed back from the dd-MM-yyyy HH:mm:ss pattern in the default time zone.
		long named = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(track.getAsString("name"))
				.getTime();
		assertTrue(named >= before && named <= after);
		assertEquals("An test description", track.getAsString("description"));
		assertEquals("Run", track.getAsString("category"));
		// The total is the one segment between the two fixes, about 74 m for 0.001° of longitude
		// at 48° N.
		assertEquals(first.distanceTo(second), track.getAsDouble("totaldistance"), 0.001);
		// After stopping, the recording-track key must be gone from the SettingsActivity
		// preferences.
		assertFalse(screen.getSharedPreferences("SettingsActivity", 0)
				.contains(screen.getString(R.string.recording_track_key)));
	}

	@Test
	public void trackListShowsNewestFirstAndReturnsPickedTrack() {
		// Built before any track exists, so its adapter is empty; it also gives the context for
		// the inserts.
		TrackListActivity none = Robolectric.buildActivity(TrackListActivity.class).setup().get();
		assertEquals(0, none.getListView().getAdapter().getCount());
		long older = TrackerTestUtil.insertTrack(none, "older", "", "Run", 1000, 0, 0, 0);
		long newer = TrackerTestUtil.insertTrack(none, "newer", "", "Walk", 2000, 0, 0, 0);

		// A second screen, built after the inserts, is the one checked.
		TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class).setup().get();
		ListView view = list.getListView();
		assertEquals(2, view.getAdapter().getCount());
		// Start times 1000 and 2000 put the newer track first; the row's text holds its ID line
		// followed by its NAME line.
		assertTrue(view.getAdapter().getItem(0).toString().contains("ID: " + newer + "\nNAME: newer"));
		// Position 1 is the older track; the returned trackid is checked against the id the insert
		// gave it.
		view.performItemClick(view, 1, 1);
		assertEquals(IConstants.SHOW_TRACK, shadowOf(list).getResultCode());
		assertEquals(older, shadowOf(list).getResultIntent().getLongExtra("trackid", -1));
		assertTrue(list.isFinishing());
	}
}
