/*
 * Scores a sit-and-reach result against one norm chart filtered for the current user, and saves it
 * when a band matches. onCreate builds the chart reader and wires the Enter key of the input box
 * to setupTesterForm. onResume loads the test's database record, which both the save and setLink
 * read.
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

public class SitAndReachTest extends AbsActivity {
	private ReadFileAssets rfa;
	private String FILE_NAME = "sit_and_reach.xml";
	private EditText inputValue;
	private TextView outputQuality;
	private User myUser;
	private TestInfo myTestInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this	);
		// The chart rows are filtered for this user's gender and age only once, here.
		rfa = new ReadFileAssets(SitAndReachTest.this, FILE_NAME, myUser);

		inputValue = (EditText) findViewById(R.id.sit_and_reach_input);
		outputQuality = (TextView) findViewById(R.id.sit_and_reach_output);
		inputValue.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down of Enter triggers scoring; the event is consumed, and other keys
				// reach the EditText.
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
		// The name is given as literal text rather than through setName, which also changes the
		// title text size; it must stay equal to setName's return value to fetch the same record.
		myTestInfo = new DataBaseTools(this).getTestInfo("Sit and Reach Test");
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
		// Each call sets the title size to 17 before the name is returned.
		setNameTextSize(17.0F);
		return "Sit and Reach Test";
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully.... \nCheck out the norm charts";
	}

	@Override
	public boolean setDisableInfo() {
		return false;
	}

	/*
	 * set layout input form
	 */
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(
				R.layout.test_sit_and_reach_input, null);
		inputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return inputView;
	}

	/*
	 * set layout output form
	 */
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(
				R.layout.test_sit_and_reach_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}

	public void setupTesterForm() {
		if (checkInput()) {
			int value = pStoI(inputValue.getText().toString().trim());
			// Example: "-3" passes checkInput as a negative whole number and is looked up like any
			// other value; if no row has min <= -3 <= max, "Invalid Value Input!" is shown and
			// nothing is saved.
			String quality = rfa.resultQuality(value);
			outputQuality.setText(quality);
			if (quality.compareTo("Invalid Value Input!") != 0) {
				updateDataBase("" + value, myUser.id, myTestInfo.id);
			}
		} else {
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private int pStoI(String str) {
		int result = 1;
		try {
			// Digits beyond the int range pass checkInput but make parseInt throw, so 1 is scored
			// instead.
			result = Integer.parseInt(str);
		} catch (Exception e) {
			// unparsable input keeps the default of 1
		}
		return result;
	}

	private boolean checkInput() {
		// Only a whole number, which may be negative, passes the check.
		if (!inputValue.getText().toString().trim().matches("-?\\d+")) {
			return false;
		}
		return true;
	}

	@Override
	public String setAudio() {
		return "sfx/sit and reach test.mp3";
	}

}
