/*
 * Works out body fat from four skinfold readings and, given a target, how much weight and energy
 * must be lost. onResume shows the user's gender, age and weight in both units and loads the test
 * record. setupTesterForm sums the folds, uses rfb to map the sum to a body fat percentage and rfa
 * to grade it, then derives fat and lean mass. If a desirable percentage is entered, it also
 * computes the weight to lose and its calories, and with a day count it adds a daily calorie
 * figure. canSave decides whether a tap writes to the database.
 */
package com.sydabex.fitness.fitnesstest;

import android.os.Bundle;
import android.util.Log;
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
import com.sydabex.fitness.util.ConvertUtil;
import com.sydabex.fitness.util.DataBaseTools;
import com.sydabex.fitness.util.TreeSyn;

import java.text.DecimalFormat;

/**
 * body fat skin-calipers tests
 */
public class BodyFatCalliperTest extends AbsActivity {
	/**
	 * Asset that rfa reads to turn a body fat percentage into a quality text.
	 */
	private String FILE_NAME = "body_fat_test.xml";

	private TextView inputGender;
	private TextView inputAge;
	private TextView inputWeightKg;
	private TextView inputWeightLbs;
	private EditText inputBicep;
	private EditText inputTricep;
	private EditText inputSubscap;
	private EditText inputSuprai;

	private TextView outputSum;
	private TextView outputQuality;

	private TextView outputBodyFat;
	private TextView outputFatWeight;
	private TextView outputLeanBody;
	private EditText outputDesirable;// % body fat
	private TextView outputNeedLoseKg;
	private TextView outputNeedLoseLbs;

	private TextView outputNeedLoseCals;
	private EditText outputDayReachGoal;
	private TextView outputCalsUnder;

	private TextView bodyText1;
	private TextView bodyText2;

	private float weightKg;
	private float weightLbs;
	private ReadFileAssets rfa;
	/**
	 * Maps the sum of the four skinfolds to a body fat percentage string.
	 */
	private ReadFileAssets rfb;
	private User myUser;
	private TestInfo myTestInfo;

	/**
	 * Cleared after a save and set again only when the day goal is filled in, so repeated taps
	 * without a day count save only once.
	 */
	private boolean canSave = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
		rfa = new ReadFileAssets(this, FILE_NAME, myUser);
		rfb = new ReadFileAssets(this, "calliper_body_fat_test.xml", myUser);

		inputGender = (TextView) findViewById(R.id.bodyfat_input1);
		inputAge = (TextView) findViewById(R.id.bodyfat_input2);
		inputWeightKg = (TextView) findViewById(R.id.bodyfat_input3);
		inputWeightLbs = (TextView) findViewById(R.id.bodyfat_input4);

		inputBicep = (EditText) findViewById(R.id.caliper_input_bicep);
		inputTricep = (EditText) findViewById(R.id.caliper_input_tricep);
		inputSubscap = (EditText) findViewById(R.id.caliper_input_subscap);
		inputSuprai = (EditText) findViewById(R.id.caliper_input_subrai);
		outputSum = (TextView) findViewById(R.id.bodyfat_output_sum);
		outputQuality = (TextView) findViewById(R.id.bodyfat_output_quality);

		outputBodyFat = (TextView) findViewById(R.id.bodyfat2_output3);
		outputFatWeight = (TextView) findViewById(R.id.bodyfat2_output4);
		outputLeanBody = (TextView) findViewById(R.id.bodyfat2_output5);
		outputDesirable = (EditText) findViewById(R.id.bodyfat2_output6);
		outputNeedLoseKg = (TextView) findViewById(R.id.bodyfat2_output7);
		outputNeedLoseLbs = (TextView) findViewById(R.id.bodyfat2_output8);

		outputNeedLoseCals = (TextView) findViewById(R.id.bodyfat2_output9);
		outputDayReachGoal = (EditText) findViewById(R.id.bodyfat2_output10);
		outputCalsUnder = (TextView) findViewById(R.id.bodyfat2_output11);
	}

	@Override
	public boolean setDisableInfo() {

		return false;
	}

	@Override
	protected void onResume() {

		super.onResume();

		myTestInfo = new DataBaseTools(this).getTestInfo("Body Fat Calliper");

		// Concatenation with "" turns the value into text for the view.
		inputGender.setText(myUser.gender + "");
		inputAge.setText(getAge() + "");
		String mKG, mLbs;
		// A weight type of "Kg", in any case, means the stored weight is in kilograms and pounds
		// are derived; any other type is read as pounds. A weight that ConvertUtil.isNull flags is
		// shown as "0".
		if (myUser.weightType.equalsIgnoreCase("Kg")) {
			mKG = myUser.weight;
			mLbs = ConvertUtil.isNull(myUser.weight) ? "0"
					: ConvertUtil.convertKgToPound(Double
							.parseDouble(myUser.weight)) + "";
		} else {
			mLbs = myUser.weight;
			mKG = ConvertUtil.isNull(myUser.weight) ? "0"
					: ConvertUtil.convertPoundToKg(Double
							.parseDouble(myUser.weight)) + "";
		}
		inputWeightKg.setText(mKG);
		inputWeightLbs.setText(mLbs);
	}

	@Override
	public String setLink() {
		return myTestInfo.help_url;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully.... ";
	}

	@Override
	public String setName() {
		// Also shrinks the title text as a side effect before returning it.
		setNameTextSize(16f);
		return "Calliper Method";
	}

	@Override
	public View setupInputForm() {
		LinearLayout myView = (LinearLayout) inflater.inflate(
				R.layout.test_body_calliper_input, null);
		myView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return myView;
	}

	@Override
	public View setupOutputForm() {
		LinearLayout myView = (LinearLayout) inflater.inflate(
				R.layout.test_body_fat_calliper_output, null);
		myView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return myView;
	}

	@Override
	public void setupTesterForm() {
		if (checkInput()) {
			DecimalFormat df = new DecimalFormat("#.##");
			float fBicep = pStoF(inputBicep.getText().toString().trim());
			float fTricep = pStoF(inputTricep.getText().toString().trim());
			float fSubscap = pStoF(inputSubscap.getText().toString().trim());
			float fSuprai = pStoF(inputSuprai.getText().toString().trim());
			float fSum = fBicep + fTricep + fSubscap + fSuprai;
			outputSum.setText("Sum of Skin Folds: " + df.format(fSum) + " mm");
			// The value comes back as text and is parsed below; only the exact string "Invalid
			// Value Input!" is treated as a failed lookup.
			String Result = rfb.resultValueForCalliper(fSum);
			if (Result.equals("Invalid Value Input!"))
				outputQuality.setText("Invalid Value Input!");
			else {
				float fBodyFat = pStoF(Result);
				// Pounds are converted with 0.4536 kg each, so 180 lbs gives 81.648 kg.
				if (!myUser.weightType.equalsIgnoreCase("Kg")) {
					// lbs
					weightKg = (float) (Float.parseFloat(myUser.weight) * 0.4536);
				} else {
					// kg
					weightKg = (float) Double.parseDouble(myUser.weight);
				}

				// With 80 kg at 25 percent, fat weight is 20 kg and lean mass is 60 kg.
				float fFatWeight = (weightKg * fBodyFat / 100f);
				float fLeanBody = weightKg - fFatWeight;
				outputBodyFat.setText(df.format(fBodyFat) + "");
				outputFatWeight.setText(df.format(fFatWeight) + "");
				outputLeanBody.setText(df.format(fLeanBody) + "");
				// The percentage is cut to a whole number before grading, so 24.9 is graded as 24.
				String quality = rfa.resultQuality((int) fBodyFat);
				
				// Saving needs both a real quality and canSave; the saved value is the two-decimal
				// text, for example "24.9".
				if (quality.compareTo("Invalid Value Input!") != 0 && canSave) {
					updateDataBase(df.format(fBodyFat) + "", myUser.id,
							myTestInfo.id);
					outputQuality
							.setText(quality + "\nBody Fat: "
									+ df.format(fBodyFat) + "% (Saved)");
					Log.i("DataBaseTools.getTestInfo()", "DATDH ==>"
							+ myTestInfo.name + "  " + myTestInfo.id);
					canSave = false;
				}

				// The goal figures run only when a desirable percentage is present; empty text
				// skips them.
				if (!outputDesirable.getText().toString().equals("")) {
					float desirable = pStoF(outputDesirable.getText()
							.toString());
					// Division binds first: lean mass divided by the desirable lean share,
					// subtracted from weight. With 80 kg, 60 kg lean and 20 percent desired, 60 /
					// 0.8 = 75, so 5 kg must be lost. A desirable value of 100 makes the divisor
					// zero, which float arithmetic turns into an infinite result.
					float needLoseKg = weightKg - fLeanBody
							/ ((100f - desirable) / 100);
					// 3500 calories per pound, using 0.4536 kg per pound: 5 kg gives about
					// 38580.25 calories.
					double needLoseCal = 3500f * needLoseKg / 0.4536;
					outputNeedLoseKg.setText(df.format(needLoseKg) + "");
					outputNeedLoseLbs.setText(df.format((needLoseKg / 0.4536))+ "");
					outputNeedLoseCals.setText(df.format(needLoseCal) + "");
					// Replaces the "(Saved)" text set above with the quality alone whenever a
					// target is entered.
					outputQuality.setText(quality);

					if (!outputDayReachGoal.getText().toString().equals("")) {
						float day = pStoF(outputDayReachGoal.getText()
								.toString());
						// The total calories are spread over the days: 38580.25 over 30 days is
						// about 1286 a day. A day count of 0 gives an infinite float.
						float calLose = (float) (3500f * needLoseKg / 0.4536 / day);
						outputCalsUnder.setText(df.format(calLose) + "");
						canSave = true;
					}
				}
			}
		} else {
			Toast.makeText(this, "Please Complete All Field ",
					Toast.LENGTH_SHORT).show();
		}
	}

	private int pStoI(String s) {
		int value = 1;
		try {
			value = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return value;
	}

	private float pStoF(String s) {
		// Falls back to 0 on text that will not parse; checkInput only rejects empty fields, so
		// non-numeric folds count as 0.
		float value = 0;
		try {
			value = Float.parseFloat(s);
		} catch (Exception e) {
		}
		return value;
	}

	private boolean checkInput() {
		// Only emptiness is checked here; the content is not checked as a number.
		if (inputBicep.getText().toString().equals("")
				|| inputTricep.getText().toString().equals("")
				|| inputSuprai.getText().toString().equals("")
				|| inputSubscap.getText().toString().equals(""))
			return false;
		return true;
	}

	private int getAge() {
		return TreeSyn.getAge(myUser);
	}

	@Override
	public String setAudio() {
		return "sfx/caliper test.mp3";
	}
}
