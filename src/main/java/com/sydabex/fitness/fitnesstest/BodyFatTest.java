/*
 * Estimates body composition from girth measurements and the current user's stored weight, using
 * one formula for men and another for women, and rates the body fat percentage through
 * ReadFileAssets. onCreate binds the widgets and the cm/inches toggle. onResume loads the test
 * record and fills the read-only gender, age and weight fields. setupTesterForm checks the inputs,
 * runs the formula, saves a valid rating to the test history and the body composition record, and
 * fills the optional goal outputs when a target body fat and a number of days are given.
 */
package com.sydabex.fitness.fitnesstest;

import android.os.Bundle;
import android.util.Log;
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
import com.sydabex.fitness.util.ConvertUtil;
import com.sydabex.fitness.util.DataBaseTools;
import com.sydabex.fitness.util.TreeSyn;

import java.text.DecimalFormat;

public class BodyFatTest extends AbsActivity {
	private EditText inputChest;
	private EditText inputWaist;
	private EditText inputHips;
	private EditText inputWrist;
	private EditText inputFoream;

	private TextView inputWeightKg;
	private TextView inputWeightLbs;
	private TextView inputAge;
	private TextView inputGender;
	/** Variable */
	private float weightKg;
	private float weightLbs;
	/** Variable Output */
	private TextView outputEsBodyWeight;
	private TextView outputEsFatWeight;
	private TextView outputBodyFat;
	private TextView outputFatWeight;
	private TextView outputLeanBody;
	private EditText outputDesirable;
	private TextView outputNeedLoseKg;
	private TextView outputNeedLoseLbs;
	private TextView outputNeedLoseCals;
	private EditText outputDayReachGoal;
	private TextView outputCalsUnder;
	private TextView outputQuality;
	private String FILE_NAME = "body_fat_test.xml";
	/** Process Object */

	private ReadFileAssets rfa;
	private Button caculateCm;
	/**
	 * True while girths are taken as centimetres; setupTesterForm then divides them by 2.54, so
	 * 91.44 cm becomes 36 in.
	 */
	private boolean inCm;
	private User myUser;
	private TestInfo myTestInfo;
	/**
	 * Guards the save in setupTesterForm; it is cleared once a calculation has written its result.
	 */
	private boolean canSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);

		rfa = new ReadFileAssets(this, FILE_NAME, myUser);
		inputGender = (TextView) findViewById(R.id.bodyfat_input1);
		inputAge = (TextView) findViewById(R.id.bodyfat_input2);
		inputWeightKg = (TextView) findViewById(R.id.bodyfat_input3);
		inputWeightLbs = (TextView) findViewById(R.id.bodyfat_input4);
		inputChest = (EditText) findViewById(R.id.bodyfat_input5);
		inputWaist = (EditText) findViewById(R.id.bodyfat_input6);
		inputHips = (EditText) findViewById(R.id.bodyfat_input7);
		inputWrist = (EditText) findViewById(R.id.bodyfat_input8);
		inputFoream = (EditText) findViewById(R.id.bodyfat_input9);
		outputEsBodyWeight = (TextView) findViewById(R.id.bodyfat_output1);
		outputEsFatWeight = (TextView) findViewById(R.id.bodyfat_output2);
		outputQuality = (TextView) findViewById(R.id.bodyfat_output_quality);
		outputBodyFat = (TextView) findViewById(R.id.bodyfat_output3);
		outputFatWeight = (TextView) findViewById(R.id.bodyfat_output4);
		outputLeanBody = (TextView) findViewById(R.id.bodyfat_output5);
		outputDesirable = (EditText) findViewById(R.id.bodyfat_output6);
		outputNeedLoseKg = (TextView) findViewById(R.id.bodyfat_output7);
		outputNeedLoseLbs = (TextView) findViewById(R.id.bodyfat_output8);
		outputNeedLoseCals = (TextView) findViewById(R.id.bodyfat_output9);
		outputDayReachGoal = (EditText) findViewById(R.id.bodyfat_output10);
		outputCalsUnder = (TextView) findViewById(R.id.bodyfat_output11);
		// Starts in centimetres; each button press flips the unit and sets the button text to the
		// unit now in use.
		inCm = true;

		caculateCm = (Button) findViewById(R.id.caculator_cm);
		caculateCm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (inCm) {
					inCm = false;
					caculateCm.setText("Inches");
				} else {
					inCm = true;
					caculateCm.setText("Cm");
				}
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

		// myTestInfo is assigned only here, so setLink and the saves in setupTesterForm
		// dereference whatever the latest onResume loaded.
		myTestInfo = new DataBaseTools(this).getTestInfo("Body Fat Measurement");
		/** Set all the Input textviews */
		inputGender.setText("" + myUser.gender);
		inputAge.setText("" + getAge());
		setGenderValue();

		String mKG = "";
		String mLbs = "";
		// The stored weight is shown as entered for its own unit, and the other unit is derived
		// from it; when ConvertUtil.isNull reports the weight as empty, the derived field shows 0.
		if (myUser.weightType.equalsIgnoreCase("Kg")) {
			mKG = myUser.weight;
			if (!ConvertUtil.isNull(myUser.weight))
				mLbs = "" + ConvertUtil.convertKgToPound(Double.parseDouble(myUser.weight));
			else
				mLbs = "0";
		} else {
			mLbs = myUser.weight;
			if (!ConvertUtil.isNull(myUser.weight))
				mKG = "" + ConvertUtil.convertPoundToKg(Double.parseDouble(myUser.weight));
			else
				mKG = "0";
		}
		inputWeightKg.setText(mKG);
		inputWeightLbs.setText(mLbs);
	}

	/**
	 * The male formula reads only waist and weight, so for men the wrist and forearm fields cannot
	 * take focus.
	 */
	private void setGenderValue() {
		if (myUser.gender.equals("Male")) {
			inputFoream.setFocusable(false);
			inputWrist.setFocusable(false);
		}
		if (myUser.gender.equals("Female")) {

		}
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
		setNameTextSize(15f);
		return "Measurement Method";
	}

	@Override
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(R.layout.test_body_fat_input, null);
		inputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return inputView;
	}

	@Override
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(R.layout.test_body_fat_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}

	@Override
	public void setupTesterForm() {
		canSave = true;

		if (checkInput()) {
			DecimalFormat df = new DecimalFormat("#.##");

			// For men mW is in kilograms: a weight stored in pounds is multiplied by 0.4536, so
			// 176 lb gives about 79.83 kg.
			if (myUser.gender.equals("Male")) {
				double mW = 0;
				if (!myUser.weightType.equalsIgnoreCase("Kg"))
					mW = Double.parseDouble(myUser.weight) * (0.4536);
				else
					mW = Double.parseDouble(myUser.weight);

				float chest = pStoF(inputChest.getText().toString());
				float waist = pStoF(inputWaist.getText().toString());
				float hips = pStoF(inputHips.getText().toString());
				// chest waist hips weight

				// MEASURE
				if (inCm) {
					// Only the waist is converted, because it is the only girth the male formula
					// reads.
					waist = (float) (waist / 2.54);
				}
				// Weight goes to pounds, the lean mass is computed in pounds, and the result goes
				// back to kilograms. For 80 kg and a 36 in waist: 80 / 0.45359 ≈ 176.37, then
				// 94.42 + 176.37 × 1.082 ≈ 285.25, minus 36 × 4.15 = 149.4 gives 135.85 lb, which
				// is about 61.62 kg lean. That leaves about 18.38 kg of fat, or about 22.98 % body
				// fat.
				float estimatedLean = (float) (((94.42 + (mW / 0.45359) * 1.082) - (waist * 4.15)) * 0.45359);
				float estimatedFat = (float) (mW - estimatedLean);
				float bodyFat = (float) (estimatedFat * 100 / mW);
				// fatWeight and leanBody work back to estimatedFat and estimatedLean, apart from
				// float rounding.
				float fatWeight = (float) (bodyFat * mW / 100.00);
				float leanBody = (float) (mW - fatWeight);
				outputEsBodyWeight.setText("" + df.format(estimatedLean));
				outputEsFatWeight.setText("" + df.format(estimatedFat));
				outputBodyFat.setText("" + df.format(bodyFat));
				outputFatWeight.setText("" + df.format(fatWeight));
				outputLeanBody.setText("" + df.format(leanBody));

				// The cast truncates before the rating lookup, so 22.98 % is rated as 22.
				String quality = rfa.resultQuality((int) bodyFat);
				outputQuality.setText(quality);
				// canSave is set true at the start of every calculation, so each calculation with a
				// valid rating is saved.
				if (quality.compareTo("Invalid Value Input!") != 0 && canSave) {
					// The formatted percentage goes to the test history under the user and test
					// ids. The body composition record gets the same percentage, the BMI, and the
					// weight in kilograms.
					updateDataBase("" + df.format(bodyFat), myUser.id, myTestInfo.id);
					String mWeight = myUser.weight;
					if(!myUser.weightType.equalsIgnoreCase("Kg"))
						mWeight = "" + ConvertUtil.convertPoundToKg(Double.parseDouble(myUser.weight));
					updateBodyComp(myUser.id, df.format(bodyFat),getBMI(),mWeight);
					outputQuality.setText(quality + "\n" + "Body Fat: " + df.format(bodyFat) + "% (Saved)");
					canSave = false;
				}
				// Computes the weight at which the current lean mass would make up 100 − desirable
				// percent of the body. For 80 kg, 61.62 kg lean and a 15 % target: 61.62 / 0.85 ≈
				// 72.49, so about 7.51 kg must be lost.
				if (!outputDesirable.getText().toString().equals("")) {
					float desirable = pStoF(outputDesirable.getText().toString());
					float needToLose = (float) (mW - leanBody / ((100 - desirable) / 100));
					outputNeedLoseKg.setText("" + df.format(needToLose));
					outputNeedLoseLbs.setText("" + df.format((needToLose / 0.4536)));
					// Uses 3500 calories per pound: 7.51 kg ≈ 16.56 lb, which is about 57,950
					// calories.
					outputNeedLoseCals.setText("" + df.format((3500 * needToLose / 0.4536)));
					outputQuality.setText(quality);
					if (!outputDayReachGoal.getText().toString().equals("")) {
						// Spreads the calorie total over the entered number of days: 57,950 over
						// 30 days is about 1932 calories a day.
						float cal = (float) ((3500 * needToLose / 0.4536) / pStoF(outputDayReachGoal.getText()
								.toString()));
						outputCalsUnder.setText("" + df.format(cal));
						canSave = true;
					}

				}
			}
			if (myUser.gender.equals("Female")) {
				float chest = pStoF(inputChest.getText().toString());
				float waist = pStoF(inputWaist.getText().toString());
				float hips = pStoF(inputHips.getText().toString());
				float wrist = pStoF(inputWrist.getText().toString());
				float forearm = pStoF(inputFoream.getText().toString());

				if (inCm) {
					chest = (float) (chest / 2.54);
					waist = (float) (waist / 2.54);
					hips = (float) (hips / 2.54);
					wrist = (float) (wrist / 2.54);
					forearm = (float) (forearm / 2.54);
				}
				// For women mW starts in pounds: a weight stored in kilograms is divided by
				// 0.4536, so 60 kg gives about 132.28 lb.
				double mW = 0;
				if (myUser.weightType.equalsIgnoreCase("Kg"))
					mW = Double.parseDouble(myUser.weight) / (0.4536);
				else
					mW = Double.parseDouble(myUser.weight);

				// The formula takes mW in pounds and every girth in inches; mW and the estimated
				// lean mass then go back to kilograms, so every weight below is in kg, as for men.
				float estimatedLean = (float) ((0.732 * mW) + 8.987 + (wrist / 3.14) - (waist * 0.157) - (hips * 0.249) + (forearm * 0.434));
				mW = mW * 0.4536;
				estimatedLean = (float) (estimatedLean * 0.4536);
				// Logs the lean mass in kilograms after conversion.
				Log.i("BodyFatTest.setupTesterForm()", "----> MaD: " + estimatedLean);
				float estimatedFat = (float) (mW - estimatedLean);
				float bodyFat = (float) (estimatedFat * 100 / mW);

				float fatWeight = (float) (bodyFat * mW / 100.00);
				float leanBody = (float) (mW - fatWeight);
				outputEsBodyWeight.setText("" + df.format(estimatedLean));
				outputEsFatWeight.setText("" + df.format(estimatedFat));
				outputBodyFat.setText("" + df.format(bodyFat));
				outputFatWeight.setText("" + df.format(fatWeight));
				outputLeanBody.setText("" + df.format(leanBody));

				String quality = rfa.resultQuality((int) bodyFat);
				outputQuality.setText(quality);
				if (quality.compareTo("Invalid Value Input!") != 0 && canSave) {
					updateDataBase("" + df.format(bodyFat), myUser.id, myTestInfo.id);
					String mWeight = myUser.weight;
					if(!myUser.weightType.equalsIgnoreCase("Kg"))
						mWeight = "" + ConvertUtil.convertPoundToKg(Double.parseDouble(myUser.weight));
					updateBodyComp(myUser.id, df.format(bodyFat),getBMI(),mWeight);
					outputQuality.setText(quality + "\n" + "Body Fat: " + df.format(bodyFat) + "% (Saved)");
					canSave = false;
				}
				if (!outputDesirable.getText().toString().equals("")) {
					float desirable = pStoF(outputDesirable.getText().toString());
					float needToLose = (float) (mW - leanBody / ((100 - desirable) / 100));
					outputNeedLoseKg.setText("" + df.format(needToLose));
					outputNeedLoseLbs.setText("" + df.format((needToLose / 0.4536)));
					outputNeedLoseCals.setText("" + df.format((3500 * needToLose / 0.4536)));
					outputQuality.setText(quality);
					if (!outputDayReachGoal.getText().toString().equals("")) {
						float cal = (float) ((3500 * needToLose / 0.4536) / pStoF(outputDayReachGoal.getText()
								.toString()));
						outputCalsUnder.setText("" + df.format(cal));
						canSave = true;
					}

				}

			}

		}

		else
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns 1 when the text is not an integer, so unparseable input is not signalled as an
	 * error.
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

	/**
	 * Returns 1 when the text does not parse, so a girth such as "abc" is used as 1.
	 */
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
	 * Passes the stored weight and height with flags for kg and cm units and returns the BMI as
	 * text.
	 */
	private  String getBMI(){
		return "" + ConvertUtil.calculateBMI(myUser.weight, myUser.weightType.equalsIgnoreCase("Kg"), myUser.height, myUser.heightType.equalsIgnoreCase("cm"));
	}

	/**
	 * Chest, waist and hips must be non-empty for everyone, and women also need wrist and forearm.
	 * Only emptiness is checked; the content is not checked for being a number.
	 */
	private boolean checkInput() {
		boolean result = false;
		if (!inputChest.getText().toString().equals("") && !inputWaist.getText().toString().equals("")
				&& !inputHips.getText().toString().equals(""))
			result = true;
		else {
			result = false;
		}
		if (myUser.gender.equals("Female")&&(inputWrist.getText().toString().equals("") || inputFoream.getText().toString().equals("")))
			result = false;
		return result;
	}

	/**
	 * Age comes from TreeSyn and is only displayed; neither formula uses it.
	 */
	private int getAge() {
		return TreeSyn.getAge(myUser);
	}



	@Override
	public String setAudio() {
		return "sfx/body fat test.mp3";
	}
}
