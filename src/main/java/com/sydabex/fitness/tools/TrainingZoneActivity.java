/*
 * Shows heart-rate training zones from the current user's age. onCreate loads the layout, binds
 * six zone views and two buttons, and reads the current user once; the info button opens
 * InfoViewMore with fixed name, text and audio extras, and the back button finishes the activity.
 * onResume recomputes the estimated maximum as 220 minus age and writes it and its 90 to 50
 * percent shares, so the figures are refreshed each time the screen comes back.
 */
package com.sydabex.fitness.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.InfoViewMore;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ShapeView;
import com.sydabex.fitness.util.TreeSyn;

public class TrainingZoneActivity extends AbsMenu {
	private ShapeView output100, output90, output80, output70, output60, output50;
	private String link = "google.com";
	private Button outputBack;
	private User mUser;
	private Button buttonInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training_zone);
		
		outputBack = (Button) findViewById(R.id.button_back);
		
		output100 = (ShapeView) findViewById(R.id.training100);
		output90 = (ShapeView)findViewById(R.id.training90);
		output80 = (ShapeView)findViewById(R.id.training80);
		output70 = (ShapeView)findViewById(R.id.training70);
		output60 = (ShapeView)findViewById(R.id.training60);
		output50 = (ShapeView)findViewById(R.id.training50);
		buttonInfo = (Button) findViewById(R.id.training_infomation);
		// Fetched once here; every later onResume works from this same reference.
		mUser = ListUserActivity.getCurrentUser(this);
		buttonInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TrainingZoneActivity.this, InfoViewMore.class);
				intent.putExtra("name", "Training Zone");
				intent.putExtra("info", "The audio file will guide you through this test. Please listen carefully....");
				intent.putExtra("link", "");
				intent.putExtra("audio", "sfx/training_zones_info.mp3");
				startActivity(intent);
			}
		});
		
		outputBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		int mAge = TreeSyn.getAge(mUser);
		// estimated maximum heart rate
		int maxHeartRate = 220 - mAge;
		output100.setText(maxHeartRate+"bpm");
		// Example: age 30 gives 190 bpm at 100 percent, then 171, 152, 133, 114 and 95; Math.round
		// rounds each float share to the nearest whole beat.
		output90.setText(Math.round(maxHeartRate*90f/100f) + " bpm");
		output80.setText(Math.round(maxHeartRate*80f/100f) + " bpm");
		output70.setText(Math.round(maxHeartRate*70f/100f) + " bpm");
		output60.setText(Math.round(maxHeartRate*60f/100f) + " bpm");
		output50.setText(Math.round(maxHeartRate*50f/100f) + " bpm");
		
	}
}
