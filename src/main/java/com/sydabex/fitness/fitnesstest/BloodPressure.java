/*
 * Records a blood pressure reading for the current user from two whole-number fields. onCreate
 * binds the fields and lets Enter in the diastolic field submit. onResume loads the test record
 * whose id and help link the submit path and setLink use. A valid pair is saved as one text and
 * the output shows a confirmation.
 */
package com.sydabex.fitness.fitnesstest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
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

public class BloodPressure extends AbsActivity {

	private EditText inputSystolic;
	private EditText inputDiastolic;
	private TextView outputQuality;

	private User myUser;
	private TestInfo myTestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myUser = ListUserActivity.getCurrentUser(this);

		inputSystolic = (EditText) findViewById(R.id.blood_input1);
		inputDiastolic = (EditText) findViewById(R.id.blood_input2);
		outputQuality = (TextView) findViewById(R.id.blood_output);

		// Enter in the second field, the last one filled, submits both values.
		inputDiastolic.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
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
		// Loaded on every resume; setupTesterForm needs its id, and setLink needs its help link.
		myTestInfo = new DataBaseTools(this).getTestInfo("Blood Pressure");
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
		return "Blood Pressure";
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through the test. Please listen carefully....";
	}

	@Override
	public View setupInputForm() {
		// Inflated with no parent, so the layout params are set here.
		LinearLayout myView = (LinearLayout) inflater.inflate(
				R.layout.test_blood_pressure_input, null);
		myView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return myView;
	}

	@Override
	public View setupOutputForm() {
		LinearLayout myView = (LinearLayout) inflater.inflate(
				R.layout.test_blood_pressure_output, null);
		myView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return myView;
	}

	@Override
	public void setupTesterForm() {
		// The Toast is shown unless both fields hold whole numbers.
		if (checkInput()) {
			int systolic = pStoI(inputSystolic.getText().toString().trim());
			int diastolic = pStoI(inputDiastolic.getText().toString().trim());
			// Stored as one text in the form "systolic/diastolic": 120 and 80 give "120/80". Every
			// valid pair is saved, with no grading step.
			updateDataBase(systolic + "/" + diastolic, myUser.id, myTestInfo.id);
			outputQuality.setText("Saved!");
		} else {
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Text that is not a whole number yields 1; checkInput keeps such text from reaching here.
	 */
	private int pStoI(String s) {
		int value = 1;
		try {
			value = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Both fields must hold a whole number.
	 */
	private boolean checkInput() {
		if (!inputSystolic.getText().toString().trim().matches("-?\\d+")
				|| !inputDiastolic.getText().toString().trim().matches("-?\\d+"))
			return false;
		return true;
	}

	@Override
	public String setAudio() {
		return "sfx/blood pressure.mp3";
	}
}
