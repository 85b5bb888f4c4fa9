/*
 * Scores one press-up count against two norm charts, the full and the modified position, and
 * records it. onCreate loads both charts for the current user and hooks the Enter key of the input
 * box to setupTesterForm. onResume fetches the test's database record under the name setName
 * returns. setupTesterForm validates the text with checkInput and converts it with pStoI. It then
 * looks the number up in both charts, shows both results, and saves the number only when both
 * charts found a band.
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

public class PressUpTest extends AbsActivity {
	private ReadFileAssets rfaFull, rfaModi;
	private String FILE_NAME_FULL = "press_up_full.xml",
			FILE_NAME_MODI = "press_up_modified.xml";
	private EditText inputValue;
	private TextView outputQuality;

	private User myUser;
	
	private TestInfo myTestInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read once here, and both chart readers filter their rows by this user at
		// construction, so a later user change is not seen until the activity is created again.
		myUser = ListUserActivity.getCurrentUser(this	);
		rfaFull = new ReadFileAssets(PressUpTest.this, FILE_NAME_FULL, myUser);
		rfaModi = new ReadFileAssets(PressUpTest.this, FILE_NAME_MODI, myUser);

		// These lookups run right after super.onCreate, so the views must already be in the
		// content view; otherwise inputValue is null and the listener call fails.
		inputValue = (EditText) findViewById(R.id.press_up_input);
		outputQuality = (TextView) findViewById(R.id.press_up_output);
		inputValue.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter runs the test, so one press scores once;
				// returning true consumes it, while other keys reach the EditText.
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
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume; setLink and the save in setupTesterForm read this record, so
		// they depend on onResume having run.
		myTestInfo = new DataBaseTools(this).getTestInfo(setName());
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
		return "Press Up Test";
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
				R.layout.test_pressup_input, null);
		inputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return inputView;
	}

	/*
	 * set layout output form
	 */
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(
				R.layout.test_pressup_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return outputView;
	}

	@Override
	public void setupTesterForm() {
		if (checkInput()) {
			// Example: " 25 " trims to "25", passes checkInput and becomes 25; each chart returns
			// the quality of its first row with min <= 25 <= max, or "Invalid Value Input!".
			int value = pStoI(inputValue.getText().toString().trim());
			String strFull = rfaFull.resultQuality(value);
			String strModi = rfaModi.resultQuality(value);
			String str = "Full Postition: " + strFull + "\nModified Positon: "
					+ strModi;
			outputQuality.setText(str);
			// If either chart has no band for the value, both results are still shown but nothing
			// is stored.
			if ((strFull.compareTo("Invalid Value Input!") != 0)
					&& (strModi.compareTo("Invalid Value Input!") != 0)) {
				updateDataBase("" + value, myUser.id, myTestInfo.id);
			}
		} else {
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Non-numeric input, such as "12a", becomes 1; checkInput rejects it before it gets here.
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
		// Only a whole number passes; blanks and other text are rejected.
		if (!inputValue.getText().toString().trim().matches("-?\\d+"))
		{
			return false;
		}
		return true;
	}

	@Override
	public String setAudio() {
		return "sfx/press up test.mp3";
	}

}
