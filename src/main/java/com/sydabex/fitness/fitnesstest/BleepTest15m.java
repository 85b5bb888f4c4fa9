/*
 * Runs the 15 metre bleep test screen, where a button plays and pauses the guide clip through
 * SFXManager and the level the user types is graded and stored. onCreate looks up the current
 * user, builds the grader over bleep_test.xml, binds the views, registers the clip and lets Enter
 * submit the level. onResume resets the play state, attaches the completion and click listeners,
 * and loads the test record that setLink and setupTesterForm read. isPlayMeida is shared by the
 * button, the completion listener and onStop.
 */
package com.sydabex.fitness.fitnesstest;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fitness.AbsActivity;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.TestInfo;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.DataBaseTools;
import com.sydabex.fitness.util.SFXManager;

public class BleepTest15m extends AbsActivity {
	/**
	 * Asset that rfa reads to turn an entered level into a quality text.
	 */
	private String FILE_NAME = "bleep_test.xml";

	private String START_TEXT = "Start The 15M Bleep Test";

	private Button inputSound;
	private EditText inputValue;
	private TextView outputQuality;

	private ReadFileAssets rfa;
	private User myUser;
	private TestInfo myTestInfo;

	private SFXManager sfxManager;
	/**
	 * True while the clip is meant to be playing; the button reads it to choose between play and
	 * pause.
	 */
	private boolean isPlayMeida;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
		rfa = new ReadFileAssets(this, FILE_NAME, myUser);

		inputValue = (EditText) findViewById(R.id.bleep_test_input);
		outputQuality = (TextView) findViewById(R.id.bleep_test_output);
		inputSound = (Button) findViewById(R.id.bleep_start_button);

		
		 // Keeps the display from sleeping while this window shows, so the button and its status
		 // stay visible through the clip.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 sfxManager = new SFXManager(this);
			sfxManager.addMedia(SFXManager.BLEEP_TEST_15M, SFXManager.BLEEP_15M_PATH);
		// Enter in the level field submits it, and returning true consumes the key event.
		inputValue.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 if ((event.getAction() == KeyEvent.ACTION_DOWN) && ( keyCode == KeyEvent.KEYCODE_ENTER)) {
					 setupTesterForm();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean setDisableInfo() {

		return false;
	}

	@Override
	protected void onResume() {

		super.onResume();
		 // Reset on each resume because onStop has paused the clip, so the first tap after
		 // returning calls playMedia.
		 isPlayMeida = false;
		 inputSound.setText(START_TEXT);
		OnCompletionListener completionListener = new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				 // At the end of the clip the player is stopped and released, and the flag is
				 // cleared so the next tap starts playMedia again.
				 isPlayMeida = false;
				 inputSound.setText(START_TEXT + "\n(Stoped)");
				 sfxManager.stopMedia(SFXManager.BLEEP_TEST_15M);
				 sfxManager.releaseMedia(SFXManager.BLEEP_TEST_15M);
			}
		};
		
		sfxManager.setListener(SFXManager.BLEEP_TEST_15M, completionListener);
		inputSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			 if(!isPlayMeida) {
				 sfxManager.playMedia(SFXManager.BLEEP_TEST_15M);
				 isPlayMeida = true;
				 inputSound.setText(START_TEXT + "\n(Playing)");
			 } else if(isPlayMeida) {
				 sfxManager.pauseMedia(SFXManager.BLEEP_TEST_15M);
				 isPlayMeida = false;
				 inputSound.setText(START_TEXT + "\n(Paused)");
			 }
			 
			}
			
		});
		// Loaded here, not in onCreate; setLink and setupTesterForm both read this record, so they
		// depend on onResume having run.
		myTestInfo = new DataBaseTools(this).getTestInfo("15m Bleep Test");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public String setLink() {
		return myTestInfo.help_url;
	}

	@Override
	public String setName() {
		return "15m Bleep Test";
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully....\n"
				+ "Some organizations use the 15 metre bleep test to test applicants as it is less intense than the 20 metre version\n"
				+ "UK Police Force - PC Applicants. Required Level: 5.4\n"
				+ "UK Police Force - PCSO Applicants. Required Level: 5.4\n"
				+ "UK Prison Service - PSO Applicants. Required Level: 5.2";
	}

	@Override
	public View setupInputForm() {
		// Inflated with no parent, so the layout params are set by hand to fill the width and wrap
		// the height.
		LinearLayout myView = (LinearLayout) inflater.inflate(
				R.layout.test_15m_bleep_input, null);
		myView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return myView;
	}

	@Override
	public View setupOutputForm() {
		LinearLayout myView = (LinearLayout) inflater.inflate(
				R.layout.test_15m_bleep_output, null);
		myView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return myView;
	}

	@Override
	public void setupTesterForm() {
			if (checkInput()) {
				// checkInput has accepted text such as "5", "5." or ".4", all of which
				// Float.parseFloat reads, so the fallback of 1 is not reached from here.
				float inVal = pStoF(inputValue.getText().toString().trim());
				String quality = rfa.resultQuality(inVal);
				outputQuality.setText(quality);
				// Only a graded result is stored; the value is saved as the float's text, so input
				// "5" is stored as "5.0".
				if(quality.compareTo("Invalid Value Input!") != 0)
					updateDataBase("" + inVal, myUser.id, myTestInfo.id);
			} else {
				Toast.makeText(this, "Please Complete All Field ",
						Toast.LENGTH_SHORT).show();
			}
	}

	private float pStoF(String s) {
		float value = 1;
		try {
			value = Float.parseFloat(s);
		} catch (Exception e) {
		}
		return value;
	}

	private boolean checkInput() {
		// Optional minus, then digits with an optional point and fraction, or a point followed by
		// digits: "5.4" and ".5" pass, while "" and "5.4.1" fail.
		if (!inputValue.getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)"))
			return false;
		return true;
	}

	@Override
	public String setAudio() {
		return "sfx/bleep test.mp3";
	}

	@Override
	protected void onStop() {
		// Pausing here stops the clip from running on after the screen is left, and clearing the
		// flag matches that paused state.
		sfxManager.pauseMedia(SFXManager.BLEEP_TEST_15M);
		isPlayMeida = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		sfxManager.releaseMedia(SFXManager.BLEEP_TEST_15M);
		super.onDestroy();
	}

}
