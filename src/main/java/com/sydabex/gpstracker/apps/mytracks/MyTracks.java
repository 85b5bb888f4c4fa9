package com.sydabex.gpstracker.apps.mytracks;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sydabex.gpstracker.R;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;

import java.util.List;

/**
 * Track recorder screen. It records GPS locations as the points of a new track and keeps the
 * track's summary figures up to date, and it draws a stored track as a plain path in the view
 * R.id.map. The id of the track being recorded is kept in the "SettingsActivity" preferences under
 * R.string.recording_track_key.
 */
public class MyTracks extends Activity {

	private static final String TAG = MyTracks.class.getSimpleName();

	private static final String PREFERENCES_NAME = "SettingsActivity";

	// Recording state of this screen; locationManager is set while its listener is registered.
	private LocationManager locationManager;
	private long recordingTrackId;
	private long startTime;
	private TrackStatistics statistics;
	private Location lastLocation;

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			addLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
	}

	@Override
	protected void onDestroy() {
		stopListening();
		super.onDestroy();
	}

	/**
	 * @return true while a track id is stored under the recording key
	 */
	protected boolean isRecording() {
		return getRecordingTrackId() > 0;
	}

	/**
	 * Adds a new track starting now, stores its id under the recording key and listens to the GPS.
	 */
	protected void startRecording() {
		startTime = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put(TracksColumns.STARTTIME, startTime);
		recordingTrackId = ContentUris.parseId(getContentResolver().insert(
				TracksColumns.CONTENT_URI, values));
		getSettings().edit().putLong(getString(R.string.recording_track_key), recordingTrackId)
				.apply();
		statistics = new TrackStatistics();
		lastLocation = null;

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					locationListener, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			// No permission or no GPS: the track keeps its times but gets no points.
			Log.w(TAG, "GPS not available", e);
		}
	}

	/**
	 * Stops listening, writes the final figures of the recorded track (total time up to now)
	 * and removes the recording key.
	 */
	protected void stopRecording() {
		stopListening();
		long trackId = getRecordingTrackId();
		if (trackId > 0) {
			// The figures are read back from the track, so this also works on a screen other
			// than the one that started the recording.
			Cursor cursor = getContentResolver().query(TracksColumns.CONTENT_URI,
					new String[] { TracksColumns.STARTTIME, TracksColumns.TOTALDISTANCE,
							TracksColumns.MOVINGTIME, TracksColumns.MAXSPEED },
					TracksColumns._ID + " = ?", new String[] { Long.toString(trackId) }, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						TrackStatistics stored = new TrackStatistics(cursor.getDouble(1),
								cursor.getLong(2), cursor.getDouble(3));
						saveFigures(trackId, stored, System.currentTimeMillis() - cursor.getLong(0));
					}
				} finally {
					cursor.close();
				}
			}
		}
		getSettings().edit().remove(getString(R.string.recording_track_key)).apply();
		statistics = null;
		lastLocation = null;
	}

	/**
	 * Draws the points of the track as a path filling the view R.id.map of the current layout,
	 * which must be a ViewGroup. Anything shown there before is removed.
	 */
	protected void showTrack(long id) {
		List<Location> points = ((MyTracksApplication) getApplication()).getTrackDataHub()
				.getTrackPoints(id);
		ViewGroup map = (ViewGroup) findViewById(R.id.map);
		map.removeAllViews();
		map.addView(new TrackView(this, points), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private SharedPreferences getSettings() {
		return getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private long getRecordingTrackId() {
		return getSettings().getLong(getString(R.string.recording_track_key), -1);
	}

	private void stopListening() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager = null;
		}
	}

	/**
	 * Stores the location as a point of the track being recorded and updates the track's figures.
	 */
	private void addLocation(Location location) {
		if (statistics == null) {
			return;
		}
		ContentValues point = new ContentValues();
		point.put(TracksColumns.TRACKID, recordingTrackId);
		point.put(TracksColumns.LATITUDE, location.getLatitude());
		point.put(TracksColumns.LONGITUDE, location.getLongitude());
		point.put(TracksColumns.TIME, location.getTime());
		point.put(TracksColumns.SPEED, location.getSpeed());
		getContentResolver().insert(TracksColumns.POINTS_URI, point);

		if (lastLocation != null) {
			statistics.addSegment(lastLocation.distanceTo(location),
					location.getTime() - lastLocation.getTime());
		}
		lastLocation = new Location(location);
		saveFigures(recordingTrackId, statistics, System.currentTimeMillis() - startTime);
	}

	private void saveFigures(long trackId, TrackStatistics figures, long totalTime) {
		ContentValues values = new ContentValues();
		values.put(TracksColumns.TOTALDISTANCE, figures.getTotalDistance());
		values.put(TracksColumns.MAXSPEED, figures.getMaxSpeed());
		values.put(TracksColumns.MOVINGTIME, figures.getMovingTime());
		values.put(TracksColumns.TOTALTIME, totalTime);
		values.put(TracksColumns.AVGSPEED, figures.getAverageSpeed(totalTime));
		values.put(TracksColumns.AVGMOVINGSPEED, figures.getAverageMovingSpeed());
		getContentResolver().update(TracksColumns.CONTENT_URI, values, TracksColumns._ID + " = ?",
				new String[] { Long.toString(trackId) });
	}

	/**
	 * Draws a list of locations as one path, scaled to fit the view with north up and equal
	 * scale on both axes. The first point is marked with a dot.
	 */
	private static class TrackView extends View {

		private static final float MARGIN = 16;

		private final List<Location> points;

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		TrackView(Context context, List<Location> points) {
			super(context);
			this.points = points;
			paint.setColor(Color.RED);
			paint.setStrokeWidth(4);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (points.isEmpty()) {
				return;
			}
			double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
			double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
			for (Location point : points) {
				minLat = Math.min(minLat, point.getLatitude());
				maxLat = Math.max(maxLat, point.getLatitude());
				minLon = Math.min(minLon, point.getLongitude());
				maxLon = Math.max(maxLon, point.getLongitude());
			}
			// A degree of longitude shrinks with the cosine of the latitude.
			double lonFactor = Math.cos(Math.toRadians((minLat + maxLat) / 2));
			double spanX = (maxLon - minLon) * lonFactor;
			double spanY = maxLat - minLat;
			double width = getWidth() - 2 * MARGIN;
			double height = getHeight() - 2 * MARGIN;
			double scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE,
					spanY > 0 ? height / spanY : Double.MAX_VALUE);
			if (scale == Double.MAX_VALUE) {
				// All points at one place: draw it in the middle.
				scale = 0;
			}
			double left = MARGIN + (width - spanX * scale) / 2;
			double top = MARGIN + (height - spanY * scale) / 2;

			Path path = new Path();
			for (int i = 0; i < points.size(); i++) {
				Location point = points.get(i);
				float x = (float) (left + (point.getLongitude() - minLon) * lonFactor * scale);
				float y = (float) (top + (maxLat - point.getLatitude()) * scale);
				if (i == 0) {
					path.moveTo(x, y);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(x, y, 3 * paint.getStrokeWidth() / 2, paint);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
	}
}
