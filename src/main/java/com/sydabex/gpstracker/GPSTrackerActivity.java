/*
 * Recording screen on top of MyTracks: one button starts or stops recording, and its label names
 * the next action. On stop, the id of the track just recorded is read from shared preferences, and
 * that track's row gets a default name, description and category through the tracks provider.
 */
package com.sydabex.gpstracker;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sydabex.gpstracker.apps.mytracks.MyTracks;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GPSTrackerActivity extends MyTracks {
	
	/**
	 * The pattern gives day-month-year with 24-hour time, and the formatted stop time becomes the
	 * track's default name.
	 */
	public static final SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	private static final String TAG = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps);
		Button buttonRecord = (Button)findViewById(R.id.button_record);
		// The label is set from the live recording state, so a recreated screen shows Stop while a
		// recording is running.
		if (isRecording()) {
			buttonRecord.setText("Stop");
		} else {
			buttonRecord.setText("Start");
		}
		buttonRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isRecording()) {
					Toast.makeText(GPSTrackerActivity.this, "Start recording", Toast.LENGTH_SHORT).show();
					startRecording();
					buttonRecord.setText("Stop");
				} else {
					Toast.makeText(GPSTrackerActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
					stopRecording();
					buttonRecord.setText("Start");
				}
			}
		});
		
    }

    @Override
	protected void stopRecording() {
		SharedPreferences prefs = getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
		// This is read before the superclass call, so the value reflects the recording being
		// stopped. It is -1 when no id is stored, and the check below skips that case.
		long recordingTrackId = prefs.getLong(getString(R.string.recording_track_key), -1);

		Log.i(TAG, "--->Put track " + recordingTrackId + " to database");
		super.stopRecording();
		
		// Give the finished track a default name, description and category
		if (recordingTrackId > 0) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("name", formate.format(new Date()));
			contentValues.put("description", "An test description");
			contentValues.put("category", "Run");
			getContentResolver().update(TracksColumns.CONTENT_URI, contentValues, "_id = " + recordingTrackId, null);
	    }
	}
}
