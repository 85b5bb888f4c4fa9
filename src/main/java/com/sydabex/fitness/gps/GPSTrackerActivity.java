/*
 * Runs the GPS workout screen for the logged-in user: it fills a sport picker and toggles
 * recording with a single button. While recording, a MyTime task on a one-second Timer sends the
 * elapsed time back through onChange, which shows it in the clock text. When recording stops, the
 * finished track row is updated: its name becomes the user id, its description today's target and
 * its category the chosen sport. These values pass through ConfigManager keys written at create
 * time and at start, and are read back in stopRecording. The Timer and the tick count are static,
 * so they outlive a single activity instance.
 */
package com.sydabex.fitness.gps;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fitness.Constants;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ConfigManager;
import com.sydabex.gpstracker.apps.mytracks.MyTracks;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;

import java.text.SimpleDateFormat;
import java.util.Timer;

public class GPSTrackerActivity extends MyTracks implements MyTime.OnTimeChange,
		Constants {

	public static final String ID_RECORD_USER = "ID_RECORD_USER";

	public static final String ID_CURRENT_TIME_RECORD = "ID_CURRENT_TIME_RECORD";

	public static final String ID_TYPE_SPORT = "ID_TYPE_SPORT";

	private ConfigManager config;
	// Name (user id), Description (today target), Category (type of sport)

	private Spinner spinner;

	private TextView textViewClock;

	private User mUser;

	/**
	 * Static, so a later instance can cancel a timer that an earlier instance started before it
	 * schedules a new one.
	 */
	public static Timer timer;

	public static final SimpleDateFormat formate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	
	private static final String TAG = null;

	public static String countTimming = "0";

	/**
	 * Elapsed seconds of the current recording. It is written from the Timer thread by MyTime.run
	 * and from the UI thread in onChange.
	 */
	public static int counting = 0;

	/**
	 * The spinner adapter is built from this array, so a spinner position indexes it directly.
	 * Entry 0 is the fallback category in stopRecording.
	 */
	public static final String[] TYPE_SPORT = {
			"Run",
			"Walk",
			"Bicycle",
			"Ski", };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps);

		mUser = ListUserActivity.getCurrentUser(this);
		config = new ConfigManager(this);

		// Returns right after finish() so that no view setup or config write runs without a user.
		if (mUser == null) {
			Log.i(TAG,"--->Opps, Android has free this user. Please login again");
			finish();
			return;
		}

		Button buttonRecord = (Button) findViewById(R.id.button_record);

		spinner = (Spinner) findViewById(R.id.gps_spinner);

		textViewClock = (TextView) findViewById(R.id.text_clock);

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.spinneritem, TYPE_SPORT);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);

		// Stored as text. stopRecording reads it back with "0" as the default.
		config.putString(ID_RECORD_USER, "" + mUser.id);

		// Recording can already be active when the screen is rebuilt, so the button image follows
		// the real state rather than assuming idle.
		if (isRecording()) {
			buttonRecord.setBackgroundResource(R.drawable.record_button_stop);
		} else {
			buttonRecord.setBackgroundResource(R.drawable.record_button_play_normal);
		}

		final Button button = buttonRecord;

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isRecording()) {
					Toast.makeText(GPSTrackerActivity.this, "Start recording",
							Toast.LENGTH_SHORT).show();
					startRecording();
					// The sport is saved when recording starts, so moving the spinner later does
					// not change the category written when recording stops.
					config.putString(ID_TYPE_SPORT,
							TYPE_SPORT[spinner.getSelectedItemPosition()]);
					if (timer != null) {
						timer.cancel();
					}
					// A cancelled java.util.Timer cannot schedule new tasks, so each start needs a
					// fresh Timer.
					timer = new Timer();
					counting = 0;
					// MyTime starts from 0 and the first run comes after 1000 ms, so the clock
					// first shows "00:00:01" and then advances once per second.
					timer.schedule(new MyTime(GPSTrackerActivity.this, 0,
							GPSTrackerActivity.this), 1000, 1000);

					button.setBackgroundResource(R.drawable.record_button_stop);
				} else {
					Toast.makeText(GPSTrackerActivity.this, "Stop recording",
							Toast.LENGTH_SHORT).show();
					stopRecording();
					if (timer != null) {
						timer.cancel();
					}
					button.setBackgroundResource(R.drawable.record_button_play_normal);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Stops the tick source and ends any active recording, so the track still gets its name,
		// description and category before the activity goes away.
		if (timer != null) {
			timer.cancel();
		}
		counting = 0;
		if (isRecording()) {
			stopRecording();
			Toast.makeText(this, "Stop record", Toast.LENGTH_SHORT).show();
		}
		super.onDestroy();
	}

	@Override
	protected void stopRecording() {

		SharedPreferences prefs = getSharedPreferences("SettingsActivity",
				Context.MODE_PRIVATE);

		// The id is read before super.stopRecording() is called. A default of -1 means no
		// recording track is stored, and only ids above 0 lead to an update.
		long recordingTrackId = prefs.getLong(
				getString(R.string.recording_track_key), -1);

		Log.i(TAG,"--->Put track " + recordingTrackId + " to database");

		super.stopRecording();

		if (recordingTrackId > 0) {

			ContentValues values = new ContentValues();
			Log.i("GPSTrackerActivity.stopRecording()", "TRACE ===>recorded");
			values.put(TracksColumns.NAME,
					config.getString(ID_RECORD_USER, "0"));

			values.put(TracksColumns.DESCRIPTION,
					config.getString(TodayTargetActivity.ID_TODAY_TARGET, TodayTargetActivity.defaultValue));

			values.put(TracksColumns.CATEGORY,
					config.getString(ID_TYPE_SPORT, TYPE_SPORT[0]));
			// The where clause matches the single row whose _id equals the recorded track id.
			getContentResolver().update(TracksColumns.CONTENT_URI, values,
					"_id = " + recordingTrackId, null);
			
			
			 
		}
	}

	@Override
	public void onChange(final String text,final int counting) {
		// MyTime calls this from the Timer thread, and views may only be changed on the UI thread,
		// so the update is posted there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				textViewClock.setText(text);
				GPSTrackerActivity.counting = counting;
			}
		});
	}
}
