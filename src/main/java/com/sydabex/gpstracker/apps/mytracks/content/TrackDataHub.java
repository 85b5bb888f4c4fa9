package com.sydabex.gpstracker.apps.mytracks.content;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads recorded track data through the content provider.
 */
public class TrackDataHub {

	private final Context context;

	private TrackDataHub(Context context) {
		this.context = context;
	}

	public static TrackDataHub newInstance(Context context) {
		return new TrackDataHub(context);
	}

	/**
	 * @return the points of the track in the order they were recorded (latitude, longitude and
	 *         time set); empty when the track has none
	 */
	public List<Location> getTrackPoints(long trackId) {
		List<Location> points = new ArrayList<Location>();
		Cursor cursor = context.getContentResolver().query(TracksColumns.POINTS_URI,
				new String[] { TracksColumns.LATITUDE, TracksColumns.LONGITUDE, TracksColumns.TIME },
				TracksColumns.TRACKID + " = ?", new String[] { Long.toString(trackId) },
				TracksColumns._ID);
		if (cursor == null) {
			return points;
		}
		try {
			while (cursor.moveToNext()) {
				Location location = new Location(LocationManager.GPS_PROVIDER);
				location.setLatitude(cursor.getDouble(0));
				location.setLongitude(cursor.getDouble(1));
				location.setTime(cursor.getLong(2));
				points.add(location);
			}
		} finally {
			cursor.close();
		}
		return points;
	}
}
