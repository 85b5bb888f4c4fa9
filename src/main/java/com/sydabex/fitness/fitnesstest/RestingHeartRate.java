/*
 * Records a resting heart rate with no norm chart. onCreate ties the Enter key of the input box to
 * setupTesterForm, and onResume loads the test's database record under the setName text.
 * setupTesterForm checks that the text is a whole number, stores it for the current user and shows
 * "Saved!".
 */
package com.sydabex.fitness.fitnesstest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class RestingHeartRate extends AbsActivity {

	private EditText inputValue;
	private TextView outputQuality;
	private User myUser;
	private TestInfo myTestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);

		// Looked up right after super.onCreate, so these views must already be in the content
		// view; a null inputValue would fail on the next call.
		inputValue = (EditText) findViewById(R.id.resting_heart_input);
		outputQuality = (TextView) findViewById(R.id.resting_heart_output);
		inputValue.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down event of Enter runs the save, so one press stores one value.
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
		// setLink and setupTesterForm read this record, so both need onResume to have run first.
		myTestInfo = new DataBaseTools(this).getTestInfo(setName());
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

		return "Resting Heart Rate";
	}

	@Override
	public String setInfomation() {
		return "Resting Heart Rate is the number of heartbeats, typically expressed as beats per minute (bpm). "
				+ "Heart rate can vary as the body's need for oxygen changes, such as during sleep or exercise.\nThe audio file will guide you through this test. Please listen carefully....";
	}

	/*
	 * set layout input form
	 */
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(
				R.layout.test_resting_heart_input, null);
		return inputView;
	}

	/*
	 * set layout output form
	 */
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(
				R.layout.test_resting_heart_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}

	@Override
	public void setupTesterForm() {
		if (checkInput()) {
			int value = pStoI(inputValue.getText().toString().trim());
			// Any whole number is stored, including 0 or a negative one; there is no range check.
			updateDataBase("" + value, myUser.id, myTestInfo.id);
			outputQuality.setText("Saved!");
		} else {
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A number too large for int, such as "99999999999", passes checkInput but fails parseInt, so
	 * 1 is what gets stored.
	 */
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
		// "-72" passes, while "72.5", "" and "72 bpm" are refused and a toast is shown instead.
		if (!inputValue.getText().toString().trim().matches("-?\\d+")) {
			return false;
		}
		return true;
	}

	@Override
	public String setAudio() {
		return "sfx/pulse and resting heart rate.mp3";
	}

}
