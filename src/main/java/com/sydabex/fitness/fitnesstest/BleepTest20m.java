/*
 * Runs the 20 metre bleep test screen, pairing a play and pause button for the guide clip with a
 * level field that is graded and saved. onCreate fetches the current user, builds the grader over
 * bleep_test.xml, binds the views, registers the 20m clip with SFXManager and lets Enter submit.
 * onResume attaches the completion and click listeners and loads the test record that setLink and
 * setupTesterForm need. isPlayMeida is the shared play state, and onStop pauses the clip and
 * clears it.
 */
package com.sydabex.fitness.fitnesstest;

import android.media.MediaPlayer;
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

public class BleepTest20m extends AbsActivity {

	private String FILE_NAME = "bleep_test.xml";

	private String START_TEXT = "Start The 20M Bleep Test";

	private Button inputSound;
	private EditText inputValue;
	private TextView outputQuality;

	private ReadFileAssets rfa;
	private User myUser;
	private TestInfo myTestInfo;

	private SFXManager sfxManager;
	/**
	 * Starts false, so the first tap plays the clip.
	 */
	private boolean isPlayMeida = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
		rfa = new ReadFileAssets(this, FILE_NAME, myUser);

		inputValue = (EditText) findViewById(R.id.bleep_test_input);
		outputQuality = (TextView) findViewById(R.id.bleep_test_output);
		inputSound = (Button) findViewById(R.id.bleep_start_button);
		
		 // Stops the display from sleeping while this window shows, since the clip runs the test
		 // with no touch input.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 sfxManager = new SFXManager(this);
				sfxManager.addMedia(SFXManager.BLEEP_TEST_20M, SFXManager.BLEEP_20M_PATH);
			
		// Enter in the level field submits it, and returning true consumes the key.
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
	protected void onResume() {

		super.onResume();

		inputSound.setText(START_TEXT);

		// When the clip ends, the flag is cleared so the next tap plays it again.
		sfxManager.setListener(SFXManager.BLEEP_TEST_20M, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlayMeida = false;
				inputSound.setText(START_TEXT + "\n(Stoped)");
			}
		});
		// The button toggles play and pause based on the flag. The flag is changed only here, on
		// completion and in onStop.
		inputSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if(!isPlayMeida) {
					 sfxManager.playMedia(SFXManager.BLEEP_TEST_20M);
					 isPlayMeida = true;
					 inputSound.setText(START_TEXT + "\n(Playing)");
				 } else {
					 sfxManager.pauseMedia(SFXManager.BLEEP_TEST_20M);
					 isPlayMeida = false;
					 inputSound.setText(START_TEXT + "\n(Paused)");
				 }
			}
		});
		
		// Read by setLink and by setupTesterForm for the test id, so both rely on onResume having
		// run first.
		myTestInfo = new DataBaseTools(this).getTestInfo("20m Bleep Test");
	}

	 @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean setDisableInfo() {
		return false;
	}

	@Override
	public String setName() {
		return "20m Bleep Test";
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully.... ";

	}

	@Override
	public String setLink() {
		return myTestInfo.help_url;
	}

	@Override
	public View setupInputForm() {
		// Inflated without a parent, so the width and height params are applied here.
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
				// Text that passes checkInput, such as "6" or "6.5", always parses, so the
				// fallback of 1 is not used on this path.
				float inVal = pStoF(inputValue.getText().toString().trim());
				String quality = rfa.resultQuality(inVal);
				outputQuality.setText(quality);
				// Saved only when the grader returns a real quality; input "6" is stored as "6.0".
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
		// Optional minus, digits with an optional point and fraction, or a point and digits; "9.2"
		// and ".5" pass, empty text fails.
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
		// The clip is paused when the screen stops, and the cleared flag makes the next tap after
		// returning call playMedia.
		sfxManager.pauseMedia(SFXManager.BLEEP_TEST_20M);
		isPlayMeida = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The clip's player is released when the activity is destroyed.
		sfxManager.releaseMedia(SFXManager.BLEEP_TEST_20M);
		super.onDestroy();
	}
}
