/*
 * Estimates VO2 max from a running speed with the Cooper formula, then rates the result and stores
 * it. The speed is computed when the Enter key is pressed in the input or when setupTesterForm is
 * called otherwise. The test record that supplies the help link and the save id is reloaded on
 * every onResume.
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

import java.text.DecimalFormat;

public class CooperTest extends AbsActivity {
	private EditText inputSpeed;
	private TextView outputDistance;
	private TextView outputVo2;
	private ReadFileAssets rfa;
	private TextView outputQuality;
	private String FILE_NAME = "cooper_test.xml";
	private User myUser;
	private TestInfo myTestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
		rfa = new ReadFileAssets(this, FILE_NAME, myUser);
		inputSpeed = (EditText) findViewById(R.id.cooper_input1);
		outputDistance = (TextView) findViewById(R.id.cooper_output1);
		outputVo2 = (TextView) findViewById(R.id.cooper_output2);
		outputQuality = (TextView) findViewById(R.id.cooper_output3);
		// Only the key-down event of Enter triggers the calculation and is consumed; every other
		// key goes on to the field.
		inputSpeed.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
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
		// myTestInfo is assigned only here, and both setLink and the save in setupTesterForm
		// dereference it.
		myTestInfo = new DataBaseTools(this).getTestInfo("Cooper Test");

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
		return "Cooper Test";
	}

	@Override
	public boolean setDisableInfo() {
		return false;
	}


	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully.... \nCheck out the norm charts";
	}

	@Override
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(R.layout.test_cooper_input, null);
		inputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return inputView;
	}

	@Override
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(R.layout.test_cooper_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}

	@Override
	public void setupTesterForm() {
		if (checkInput()) {
			float speed = pStoF(inputSpeed.getText().toString().trim());
			// Distance is 200 times the speed, so a speed of 12 gives 2400.
			float distance = 12000 * speed / 60F;
			float vo2 = 0;
			String vo2Text = "0";
			if (speed > 0) {
				// Applies (distance − 504.9) / 44.73: for 2400 this gives about 42.37. A speed of
				// zero or below leaves vo2 at 0 and its text at "0".
				vo2 = (float) ((distance - 504.9) / 44.73);
				DecimalFormat df = new DecimalFormat("#.##");
				vo2Text = df.format(vo2);
			}
			// The float is shown as it is, so 2400 appears as "2400.0".
			outputDistance.setText("" + distance);
			outputVo2.setText("" + vo2Text);

			// The cast truncates, so 42.37 is rated as 42.
			String quality = rfa.resultQuality((int) vo2);
			outputQuality.setText(quality);
			if (quality.compareTo("Invalid Value Input!") != 0) {
				// Stores the rounded text, at most two decimals, rather than the raw float.
				updateDataBase("" + vo2Text, myUser.id, myTestInfo.id);
			}
		}

		else
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT).show();
	}

	private float pStoF(String str) {
		float result = 1;
		try {
			result = Float.parseFloat(str);
		} catch (Exception e) {
			result = 1;
		}
		return result;
	}

	/**
	 * Only a number passes; blanks and other text get the toast.
	 */
	private boolean checkInput() {
		// Accepts an optional minus sign and forms such as "12", "12." and ".5" after trimming.
		if (inputSpeed.getText().toString().trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)"))
			return true;
		else
			return false;
	}


	@Override
	public String setAudio() {
		return "sfx/cooper test.mp3";
	}
}
