package com.sydabex.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;
import com.sydabex.gpstracker.apps.mytracks.database.TrackerDatabaseManager;

import java.lang.reflect.Field;

/** Shared steps of the tracker tests. */
public final class TrackerTestUtil {

	private TrackerTestUtil() {
	}

	/**
	 * The provider keeps one TrackerDatabaseManager in a static field, which would carry the
	 * previous test's database into this one; clearing it gives each test its own.
	 */
	public static void resetTrackDatabase() throws Exception {
		Field field = TrackerDatabaseManager.class.getDeclaredField("databaseManager");
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Delivers a GPS fix at the given place, timed now, as the device's GPS provider would. */
	public static Location feedLocation(Context context, double latitude, double longitude) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		return location;
	}

	/** Reads the only stored track. */
	public static ContentValues onlyTrack(Context context) {
		Cursor cursor = context.getContentResolver().query(TracksColumns.CONTENT_URI, null, null,
				null, null);
		try {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			ContentValues track = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, track);
			return track;
		} finally {
			cursor.close();
		}
	}

	/** Stores a track through the provider, as another app could. */
	public static long insertTrack(Context context, String name, String description,
			String category, long startTime, long totalTime, long movingTime, double distance) {
		ContentValues values = new ContentValues();
		values.put(TracksColumns.NAME, name);
		values.put(TracksColumns.DESCRIPTION, description);
		values.put(TracksColumns.CATEGORY, category);
		values.put(TracksColumns.STARTTIME, startTime);
		values.put(TracksColumns.TOTALTIME, totalTime);
		values.put(TracksColumns.MOVINGTIME, movingTime);
		values.put(TracksColumns.TOTALDISTANCE, distance);
		return Long.parseLong(context.getContentResolver().insert(TracksColumns.CONTENT_URI, values)
				.getLastPathSegment());
	}
}
