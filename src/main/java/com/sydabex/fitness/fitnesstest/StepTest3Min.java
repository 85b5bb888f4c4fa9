/*
 * Runs a three-minute step test in which a button plays or pauses the guiding track through
 * SFXManager, and the pulse the user enters is scored against a norm chart for their gender and
 * age. isPlayMeida tracks whether the track is playing: the click handler flips it, while the
 * completion listener and onStop clear it. onDestroy releases the track. onResume re-registers
 * both listeners, resets the button text and loads the test's database record, which setLink and
 * the save in setupTesterForm use.
 */
package com.sydabex.fitness.fitnesstest;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class StepTest3Min extends AbsActivity {
	private ReadFileAssets rfa;
	private String FILE_NAME = "step_3min.xml";
	private EditText inputValue;
	private TextView outputQuality;
	private Button inputSound;
	private User myUser;

	private SFXManager sfxManager;
	private String START_TEXT = "Start The 3min Step Test";
	/**
	 * True only between a play tap and the next pause tap, track end or onStop; it decides what
	 * the next tap does.
	 */
	private boolean isPlayMeida = false;
	private TestInfo myTestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
		rfa = new ReadFileAssets(StepTest3Min.this, FILE_NAME, myUser);

		inputValue = (EditText) findViewById(R.id.steptest3min_input);
		outputQuality = (TextView) findViewById(R.id.steptest3min_output);
		inputSound = (Button) findViewById(R.id.steptest_start_button);

		// Keeps the screen on while this activity's window is shown, so the display does not sleep
		// during the test.
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		sfxManager = new SFXManager(this);
		// The track is registered once here under STEP_TEST, and the later play, pause, listener
		// and release calls all use that key.
		sfxManager.addMedia(SFXManager.STEP_TEST, SFXManager.STEP_TEST_PATH);

		inputValue.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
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
		// After a resume the button text shows no playing status, since it is reset here.
		inputSound.setText(START_TEXT);
		MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				isPlayMeida = false;
				// Clearing the flag makes the next tap call playMedia again rather than
				// pauseMedia.
				inputSound.setText(START_TEXT + "\n(Stoped)");
			}
		};
		sfxManager.setListener(SFXManager.STEP_TEST, completionListener);

		inputSound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: the first tap plays and shows "(Playing)", the second pauses and shows
				// "(Paused)", and a third calls playMedia again.
				if (!isPlayMeida) {
					sfxManager.playMedia(SFXManager.STEP_TEST);
					isPlayMeida = true;
					inputSound.setText(START_TEXT + "\n(Playing)");
				} else {
					sfxManager.pauseMedia(SFXManager.STEP_TEST);
					isPlayMeida = false;
					inputSound.setText(START_TEXT + "\n(Paused)");
				}
			}
		});
		myTestInfo = new DataBaseTools(this).getTestInfo(setName());

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public String setName() {

		return "3 Min Step Test";
	}

	@Override
	public String setLink() {
		return myTestInfo.help_url;
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully....\nCheck out the norm charts";
	}

	/*
	 * set layout input form
	 */
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(
				R.layout.test_3minstep_input, null);
		return inputView;
	}

	/*
	 * set layout output form
	 */
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(
				R.layout.test_3minstep_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}

	public void setupTesterForm() {
		if (checkInput()) {
			int value = pStoI(inputValue.getText().toString().trim());
			// A value matches the first chart row, in file order, with min <= value <= max; if
			// none does, "Invalid Value Input!" is shown and nothing is saved.
			String quality = rfa.resultQuality(value);
			outputQuality.setText(quality);
			if (quality.compareTo("Invalid Value Input!") != 0) {
				updateDataBase("" + value, myUser.id, myTestInfo.id);
			}
		} else {
			Toast.makeText(this, "Please Complete All Field ",
					Toast.LENGTH_SHORT).show();
		}
	}

	private int pStoI(String str) {
		int result = 1;
		try {
			result = Integer.parseInt(str);
		} catch (Exception e) {
			// unparsable input keeps the default of 1
		}
		return result;
	}

	private boolean checkInput() {
		if (!inputValue.getText().toString().trim().matches("-?\\d+")) {
			return false;
		}
		return true;
	}

	@Override
	public String setAudio() {
		return "sfx/3 min step test.mp3";
	}

	@Override
	protected void onStop() {
		// Pausing on stop and clearing the flag keeps the button's next tap in step with the
		// player once the activity comes back.
		sfxManager.pauseMedia(SFXManager.STEP_TEST);
		isPlayMeida = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Released only here, after which this instance must not use the STEP_TEST track again.
		sfxManager.releaseMedia(SFXManager.STEP_TEST);
		super.onDestroy();
	}

}
