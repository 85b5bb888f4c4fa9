/*
 * Shows a fitness summary for the current user: BMI, the latest body fat, resting heart rate and
 * Cooper test results, resting metabolic rate, and daily calorie and macronutrient targets.
 * onResume opens the database and fills every field, and onPause closes it, so the three test
 * lookups only run between those two calls. Each test without a stored result shows the UN_TEST
 * marker and becomes clickable, opening an info dialog in the lite build or the matching test
 * screen otherwise. Calorie targets flow from getMetabolic through getTargetCalories, with pStoI
 * turning each intermediate string back into a number.
 */
package com.sydabex.fitness.myfitness;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydabex.db.dao.DAO;
import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.InfoDialog;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.fitnesstest.BodyFatTest;
import com.sydabex.fitness.fitnesstest.CooperTest;
import com.sydabex.fitness.fitnesstest.RestingHeartRate;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ConvertUtil;
import com.sydabex.fitness.util.TreeSyn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurrentStats extends AbsMenu {
	private TextView inputBMI;
	private TextView inputBodyFat;
	private TextView inputRestingHeart;
	private TextView inputV02Max;
	private TextView inputRestingMetabolic;
	private TextView inputLevel;
	private TextView inputTextLevel;
	private TextView outputTargetCals;
	private TextView outputProtein;
	private TextView outputCarbs;
	private TextView outputFats;
	private TextView outputSatFats;
	private Button buttonBack;
	private User myUser;
	/**
	 * Marker shown when the user has no stored result for a test; onResume compares each result
	 * against it, ignoring case, to decide whether that field becomes a link to the test.
	 */
	private String UN_TEST="Test?";
	/**
	 * Opened fresh in every onResume and closed in onPause; the DAO lookups read through it, so
	 * they must run while it is open.
	 */
	private SQLiteDatabase db;
	private DatabaseHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfitness_stats_input);
		// Fetched once here; every onResume recomputes all figures from this same object.
		myUser=ListUserActivity.getCurrentUser(this);
		inputBMI=(TextView)findViewById(R.id.myfitness_input1);
		inputBodyFat=(TextView)findViewById(R.id.myfitness_input2);
		inputRestingHeart=(TextView)findViewById(R.id.myfitness_input3);
		inputV02Max=(TextView)findViewById(R.id.myfitness_input4);
		inputRestingMetabolic=(TextView)findViewById(R.id.myfitness_input5);
		inputLevel=(TextView)findViewById(R.id.myfitness_input6);
		inputTextLevel=(TextView)findViewById(R.id.myfitness_input7);
		outputTargetCals=(TextView)findViewById(R.id.myfitness_output1);
		outputProtein=(TextView)findViewById(R.id.myfitness_output2);
		outputCarbs=(TextView)findViewById(R.id.myfitness_output3);
		outputFats=(TextView)findViewById(R.id.myfitness_output4);
		outputSatFats=(TextView)findViewById(R.id.myfitness_output5);
		buttonBack=(Button)findViewById(R.id.button_back);

		buttonBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CurrentStats.this.finish();			
			}			
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		db.close();
		helper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new helper and database on each resume pairs with the two closes in onPause.
		helper=new DatabaseHelper(this, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();
		// The two booleans tell calculateBMI whether the weight is already in kilograms and the
		// height in centimetres, with the unit names compared ignoring case.
		inputBMI.setText(""+ConvertUtil.calculateBMI(myUser.weight,myUser.weightType.equalsIgnoreCase("Kg") , myUser.height, myUser.heightType.equalsIgnoreCase("cm")));
		final String bodyFat=getBodyFat();
		inputBodyFat.setText(""+bodyFat);
		// Only a missing result gets a listener, and a stored value stays plain text. Outside the
		// lite build this activity finishes after starting the test screen, so it is not left
		// beneath it.
		if(bodyFat.compareToIgnoreCase(UN_TEST)==0) {
			inputBodyFat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TreeSyn.lite) {
						InfoDialog info=new InfoDialog(CurrentStats.this);
						info.show();
					}else {
						Intent intent=new Intent(CurrentStats.this,BodyFatTest.class);
						startActivity(intent);		
						CurrentStats.this.finish();
					}
				}			
			});
		}

		final String restingRate=getRestingRate();
		inputRestingHeart.setText(""+restingRate);
		if(restingRate.compareToIgnoreCase(UN_TEST)==0) {
			inputRestingHeart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TreeSyn.lite) {
						InfoDialog info=new InfoDialog(CurrentStats.this);
						info.show();
					}else {
						Intent intent=new Intent(CurrentStats.this,RestingHeartRate.class);
						startActivity(intent);		
						CurrentStats.this.finish();
					}
				}			
			});
		}

		final String v02=getV02();
		inputV02Max.setText(""+v02);
		if(v02.compareToIgnoreCase(UN_TEST)==0) {
			inputV02Max.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TreeSyn.lite) {
						InfoDialog info=new InfoDialog(CurrentStats.this);
						info.show();
					}else {
						Intent intent=new Intent(CurrentStats.this,CooperTest.class);
						startActivity(intent);		
						CurrentStats.this.finish();
					}
				}			
			});
		}

		inputRestingMetabolic.setText(""+getMetabolic());
		inputTextLevel.setText(myUser.level);
		// Calories come back from getTargetCalories as a rounded string. Protein is 10% and carbs 60% of
		// calories at 4 kcal per gram, fat is 30% at 9 kcal per gram, and saturated fat is a tenth
		// of fat. For 2558 kcal that gives 64 g protein, 384 g carbs, 85 g fat and 9 g saturated
		// fat.
		double target=pStoI(getTargetCalories());
		// inputLevel gets the same numeric target as outputTargetCals, while the level name goes
		// to inputTextLevel.
		inputLevel.setText(""+target);
		outputTargetCals.setText(""+target);
		outputProtein.setText(""+Math.round(10*target/400));
		outputCarbs.setText(""+Math.round(60*target/400));
		double fat=(30*target/900);
		outputFats.setText(""+Math.round(fat));
		outputSatFats.setText(""+Math.round(fat/10));
	}
	/**
	 * Finds the index of "Body Fat Measurement" in the second group of TreeSyn.CHILDREN and uses
	 * it as the TestInfoId filter. The loop has no break, so the last matching index wins, and 2
	 * is used if the name is absent.
	 */
	private String getBodyFat() {
		int testInfoId=2;
		for(int i=0;i<TreeSyn.CHILDREN[1].length;i++){
			if(TreeSyn.CHILDREN[1][i].equals("Body Fat Measurement")){
				testInfoId=i;
			}
		}
		TestResultDAO testDao=new TestResultDAO(CurrentStats.this, db);
		ArrayList<TestResult> testBodyFat=new ArrayList<TestResult>();
		try {
			Map<String, String> wheres=new HashMap<String, String>();
			wheres.put("TestInfoId", ""+testInfoId);
			Map<Integer, String> queries=new HashMap<Integer, String>();
			queries.put(DAO.OPERATION, "LIKE");
			// A failing query is only logged, which leaves the empty list so the method falls
			// through to UN_TEST.
			testBodyFat=testDao.findAllToList(wheres, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Walks the list from its end and returns the first row for this user, which is the last
		// of the user's rows in the order the DAO returns them.
		for(int i=testBodyFat.size()-1;i>=0;i--) {
			if(testBodyFat.get(i).user_id==myUser.id) {
				return  testBodyFat.get(i).result;
			}
		}
		return UN_TEST;
	}
	/**
	 * Same lookup as getBodyFat for "Resting Heart Rate", with index 0 used when the name is
	 * missing.
	 */
	private String getRestingRate()  {
		int testInfoId=0;
		for(int i=0;i<TreeSyn.CHILDREN[1].length;i++){
			if(TreeSyn.CHILDREN[1][i].equals("Resting Heart Rate")){
				testInfoId=i;
			}
		}
		TestResultDAO testDao=new TestResultDAO(CurrentStats.this, db);
		ArrayList<TestResult> testResting=new ArrayList<TestResult>();
		try {
			Map<String, String> wheres=new HashMap<String, String>();
			wheres.put("TestInfoId", ""+testInfoId);
			Map<Integer, String> queries=new HashMap<Integer, String>();
			queries.put(DAO.OPERATION, "LIKE");
			testResting=testDao.findAllToList(wheres, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int i=testResting.size()-1;i>=0;i--) {
			if(testResting.get(i).user_id==myUser.id) {
				return testResting.get(i).result;
			}
		}
		return UN_TEST;
	}
	/**
	 * Same lookup for "Cooper Test"; the stored result string is shown as it is in the VO2 max
	 * field.
	 */
	private String getV02() {
		int testInfoId=0;
		for(int i=0;i<TreeSyn.CHILDREN[1].length;i++){
			if(TreeSyn.CHILDREN[1][i].equals("Cooper Test")){
				testInfoId=i;
			}
		}
		TestResultDAO testDao=new TestResultDAO(CurrentStats.this, db);
		ArrayList<TestResult> testCooper=new ArrayList<TestResult>();
		try {
			Map<String, String> wheres=new HashMap<String, String>();
			wheres.put("TestInfoId", ""+testInfoId);
			Map<Integer, String> queries=new HashMap<Integer, String>();
			queries.put(DAO.OPERATION, "LIKE");
			testCooper=testDao.findAllToList(wheres, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for(int i=testCooper.size()-1;i>=0;i--) {
			if(testCooper.get(i).user_id==myUser.id) {
				return testCooper.get(i).result;
			}
		}
		return UN_TEST;
	}
	/**
	 * Convert pound to kilogram
	 * @return Kg
	 */
	private String convertLbsToKg(){
		// Produces a kilogram weight string. It returns "0" when ConvertUtil.isNull reports the
		// weight empty, and the raw string when the unit is Kg in any case. Otherwise it returns
		// the pound value converted by ConvertUtil, and Double.parseDouble throws
		// NumberFormatException on a non-numeric weight, which is not caught here.
		if(ConvertUtil.isNull(myUser.weight)) return "0";
		if(myUser.weightType.equalsIgnoreCase("Kg")){
			return myUser.weight;
		}
		return ""+ConvertUtil.convertPoundToKg(Double.parseDouble(myUser.weight));
	}
	/**
	 * Computes resting metabolic rate in kcal as a linear formula of weight in kilograms. The
	 * slope and intercept depend on gender ("Male" or "Female", matched case-sensitively) and on
	 * age band: 17 to 29, 30 to 59, or 60 and over. For a 25-year-old male weighing 70 kg,
	 * round(15.3 × 70) = 1071, and adding 579 gives 1650. Ages of 16 and under, or any other
	 * gender, reach "Invalid Age".
	 */
	private String getMetabolic(){
		if(myUser.gender.equals("Male")){
			int age=getAge();
			Log.i("CurrentStats.getMetabolic()","---->age: "+age);
			if(age>59){
				// pStoI parses the kilogram string, so an unparseable weight counts as 1 kg.
				int meta= (int) (Math.round(13.5*pStoI(convertLbsToKg()))+487);
				return meta+"";
			}else if(age<=59&&age>29){
				int meta= (int) (Math.round(11.6*pStoI(convertLbsToKg()))+879);
				return meta+"";
			}else if(age<=29&&age>16){
				int meta= (int) (Math.round(15.3*pStoI(convertLbsToKg()))+579);
				Log.i("CurrentStats.getMetabolic()","----> "+(Math.round(15.3*pStoI(convertLbsToKg()))+579));
				Log.i("CurrentStats.getMetabolic()","---->convert: "+convertLbsToKg());
				Log.i("CurrentStats.getMetabolic()","---->metaBolic: "+meta);
				return meta+"";
			}
		}
		if(myUser.gender.equals("Female")){
			int age=getAge();
			if(age>59){
				int meta= (int) (Math.round(10.5*pStoI(convertLbsToKg()))+596);
				return meta+"";
			}else if(age<=59&&age>29){
				int meta= (int) (Math.round(8.7*pStoI(convertLbsToKg()))+829);
				return meta+"";
			}else if(age<=29&&age>16){
				int meta= (int) (Math.round(14.7*pStoI(convertLbsToKg()))+496);
				return meta+"";
			}		
		}
		return "Invalid Age";
	}
	/**
	 * Multiplies the metabolic rate by the factor for the user's activity level and rounds the
	 * product to a whole number. For 1650 at Moderate Activity, 1650 × 1.55 = 2557.5, which rounds
	 * to 2558. A level matching none of the five names leaves the rate unscaled. "Invalid Age"
	 * from getMetabolic parses as 1 through pStoI, giving a target of about 1.
	 */
	private String getTargetCalories(){
		double calories=pStoI(getMetabolic());
		System.out.println("=====>"+calories);
		if(myUser.level.equals("Sedentary Activity")){
			// The product is narrowed to float before it is stored back in the double, and is only
			// rounded at the end.
			calories=(float) (1.2*calories);
		}
		if(myUser.level.equals("Light Activity")){
			calories=(float) (1.375*calories);
		}
		if(myUser.level.equals("Moderate Activity")){
			calories=(float) (1.550*calories);
		}
		if(myUser.level.equals("Very Activity")){
			calories=(float) (1.7525*calories);
		}
		if(myUser.level.equals("Extra Activity")){
			calories=(float) (1.90*calories);
		}
		return Math.round(calories)+"";
	}
	/**
	 * Parses a number, returning 1 for null or for any string Double.parseDouble rejects, such as
	 * "Invalid Age".
	 */
	private double pStoI(String str){
		double result=1;
		try {
			if(str!=null)
				result=Double.parseDouble(str);
		} catch (Exception e) {

		}
		return result;
	}

	private int getAge(){
		return TreeSyn.getAge(myUser);
	}
}
