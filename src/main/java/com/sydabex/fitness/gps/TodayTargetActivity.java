/*
 * Lets the user view and edit today's target. The field is filled from the ID_TODAY_TARGET config
 * value, or "400" when none is saved. OK stores the typed text under the same key, which
 * GPSTrackerActivity reads back as a track's description, and Cancel just closes the screen.
 */
package com.sydabex.fitness.gps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ConfigManager;

public class TodayTargetActivity extends Activity {

	public static final String ID_TODAY_TARGET = "ID_TODAY_TARGET";

	/**
	 * This default is shared with GPSTrackerActivity, so both screens fall back to the same target
	 * when nothing has been saved.
	 */
	public static final String defaultValue="400";
	
	private ConfigManager config;

	private EditText edText;

	private Button btCancel, btOK;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_today_target);
		config = new ConfigManager(this);

		edText = (EditText) findViewById(R.id.gps_target_input);
		btCancel = (Button) findViewById(R.id.button_back);
		btOK = (Button) findViewById(R.id.button_ok);

		edText.setText(config.getString(ID_TODAY_TARGET, defaultValue));

		btCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is saved exactly as typed, with no number check, and the screen stays
				// open after saving.
				config.putString(ID_TODAY_TARGET, edText.getText().toString());	
				Toast.makeText(TodayTargetActivity.this, "Saved", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
