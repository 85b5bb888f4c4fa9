/*
 * Runs the crunch test: a button plays and pauses a guiding audio track through SFXManager, and
 * the entered crunch count is rated through ReadFileAssets. A valid rating is stored for the
 * current user. isPlayMeida mirrors the player's state; the completion listener, the button,
 * onStop and onDestroy keep it in step with the audio. The screen is kept on while this activity
 * is shown.
 */
package com.sydabex.fitness.fitnesstest;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class CrunchTest extends AbsActivity {

	private EditText inputValue;
	private TextView outputQuality;
	private ReadFileAssets rfa;
	private String FILE_NAME = "crunch_test.xml";
	/**
	 * True only while the track is playing; it decides whether a button press plays or pauses the
	 * track.
	 */
	private boolean isPlayMeida;
	private User myUser;
	private Button inputSound;
	private TestInfo myTestInfo;

	private SFXManager sfxManager;

	private String START_TEXT = "Start The Crunch Test";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPlayMeida = false;
		myUser = ListUserActivity.getCurrentUser(this);
		rfa = new ReadFileAssets(this, FILE_NAME, myUser);
		inputValue = (EditText) findViewById(R.id.crunch_input);
		outputQuality = (TextView) findViewById(R.id.crunch_output);
		inputSound = (Button) findViewById(R.id.crunch_start_button);

		// Keeps the display awake while the test audio plays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sfxManager = new SFXManager(this);
		// Registers the track under the CRUNCH_TEST key that every later play, pause and release
		// call uses.
		sfxManager.addMedia(SFXManager.CRUNCH_TEST, SFXManager.CRUNCH_TEST_PATH);

		inputValue.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Only the key-down event of Enter is consumed; it runs the same calculation
					// as setupTesterForm.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						setupTesterForm();
						result = true;
					}
				}
				return result;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume resets the label and registers the listeners again, so the label drops any
		// earlier Playing, Paused or Stoped suffix.
		inputSound.setText(START_TEXT);
		MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// When the track ends the flag is cleared, so the next press starts playback again
				// instead of pausing.
				isPlayMeida = false;
				inputSound.setText(START_TEXT + "\n" + "(Stoped)");
			}
		};
		sfxManager.setListener(SFXManager.CRUNCH_TEST, completionListener);
		inputSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!isPlayMeida) {
					sfxManager.playMedia(SFXManager.CRUNCH_TEST);
					isPlayMeida = true;
					inputSound.setText(START_TEXT + "\n" + "(Playing)");
				} else {
					sfxManager.pauseMedia(SFXManager.CRUNCH_TEST);
					isPlayMeida = false;
					inputSound.setText(START_TEXT + "\n" + "(Paused)");
				}
			}
		});

		// myTestInfo is assigned only here; setLink and the save in setupTesterForm dereference
		// it.
		myTestInfo = new DataBaseTools(this).getTestInfo("Crunch Test");
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public String setName() {
		return "Crunch Test";
	}

	@Override
	public String setLink() {
		return myTestInfo.help_url;
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully.... \nCheck out the norm charts";
	}

	@Override
	public boolean setDisableInfo() {
		return false;
	}

	@Override
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(R.layout.test_crunch_input, null);
		return inputView;
	}

	@Override
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(R.layout.test_crunch_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}

	@Override
	public void setupTesterForm() {
		if (checkInput()) {
			// checkInput has already matched an integer, so pStoI falls back to 1 only when the
			// number is too large for an int, such as "99999999999".
			int value = pStoI(inputValue.getText().toString().trim());
			String quality = rfa.resultQuality(value);
			outputQuality.setText(quality);
			// Stores the count only when the rating lookup did not return "Invalid Value Input!".
			if (quality.compareTo("Invalid Value Input!") != 0) {
				updateDataBase("" + value, myUser.id, myTestInfo.id);
			}

		}

		else
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns 1 when the text is not a valid int.
	 */
	private int pStoI(String str) {
		int result = 1;
		try {
			result = Integer.parseInt(str);
		} catch (Exception e) {
			result = 1;
		}
		return result;

	}

	private boolean checkInput() {
		// Accepts only whole numbers with an optional leading minus, after trimming.
		if (inputValue.getText().toString().trim().matches("-?\\d+"))
			return true;
		else
			return false;
	}


	@Override
	public String setAudio() {
		return "sfx/Cruch Test.mp3";
	}

	@Override
	protected void onStop() {
		// Pausing on stop and clearing the flag means the next press after returning starts
		// playback.
		sfxManager.pauseMedia(SFXManager.CRUNCH_TEST);

		isPlayMeida = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Releases the player registered under CRUNCH_TEST; after this, the key is not used again
		// by this activity.
		sfxManager.releaseMedia(SFXManager.CRUNCH_TEST);
		super.onDestroy();
	}
}
