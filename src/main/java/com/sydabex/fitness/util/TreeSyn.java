/*
 * Holds the app's shared constants: the database name and version, the labels and icons of the
 * navigation tree, activity-level and test-rating texts, and GPS track types. GROUPS, CHILDREN and
 * GROUP_ICONS are parallel by index, so each group label pairs with one row of child labels and
 * one icon. StartTest maps a tapped child label to its test screen, and the mutable static lite
 * flag, read here and by ConvertUtil.popUp, switches most tests to an info dialog instead. The
 * remaining helpers parse user text leniently and derive an age from a stored birth time.
 */
package com.sydabex.fitness.util;

import android.content.Context;
import android.content.Intent;

import com.sydabex.fitness.InfoDialog;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.fitnesstest.BleepTest15m;
import com.sydabex.fitness.fitnesstest.BleepTest20m;
import com.sydabex.fitness.fitnesstest.BloodPressure;
import com.sydabex.fitness.fitnesstest.BodyFatCalliperTest;
import com.sydabex.fitness.fitnesstest.BodyFatTest;
import com.sydabex.fitness.fitnesstest.CooperTest;
import com.sydabex.fitness.fitnesstest.CrunchTest;
import com.sydabex.fitness.fitnesstest.PressUpTest;
import com.sydabex.fitness.fitnesstest.RestingHeartRate;
import com.sydabex.fitness.fitnesstest.SitAndReachTest;
import com.sydabex.fitness.fitnesstest.StepTest3Min;
import com.sydabex.fitness.lite.R;

import java.util.Date;

public class TreeSyn {
	/**
	 * Not final, so assigning it at run time changes every later call of StartTest and
	 * ConvertUtil.popUp.
	 */
	public static boolean lite = false;
	
	/**
	 * Database name that DataBaseTools passes when it opens DatabaseHelper.
	 */
	public static final String DB_NAME = "FitApp";
	/**
	 * Passed with DB_NAME as the schema version wherever DatabaseHelper is opened.
	 */
	public static final int DB_VERSION = 3;

	// TreeView
	public static final String MY_FITNESS = "My Fitness";
	public static final String M_USER_INFO = "User Information";
	public static final String EDIT_PROFILE = "Edit Profile";
	public static final String M_CURRENT_STT = "My Current Stats";
	public static final String M_LASTEST_TEST = "Latest Test Results";
	public static final String GENDER_MEN = "Male";
	public static final String GENDER_WOMEN = "Female";
	public static final String GENDER_MESA_HEIGHT_FEET = "Feet";
	public static final String GENDER_MESA_HEIGHT_CM = "cm";
	public static final String GENDER_MESA_WEIGHT_KG = "Kg";
	public static final String GENDER_MESA_WEIGHT_LBS = "Pounds";
	public static final String GENDER_MESA_WEIGHT_LBS_SIGN = "lbs";
	public static final String INVALID_VALUE = "Invalid Value Input!";

	public static final String ACTIVITY_LV1 = "Sedentary Activity";
	public static final String ACTIVITY_LV1_DES = "Little or no exercise";
	public static final String ACTIVITY_LV2 = "Light Activity";
	public static final String ACTIVITY_LV2_DES = "Light exercise/Sport 1-3 days per week, office work";
	public static final String ACTIVITY_LV3 = "Moderate Activity";
	public static final String ACTIVITY_LV3_DES = "Moderate exercise/Sport 3-5 days per week, office work";
	public static final String ACTIVITY_LV4 = "Very Activity";
	public static final String ACTIVITY_LV4_DES = "Hard exercise/Sport 6-7 days per week, office work";
	public static final String ACTIVITY_LV5 = "Extra Activity";
	public static final String ACTIVITY_LV5_DES = "Very hard exercis/Sport + hard physical job";

	public static final String FITNESS_TEST = "Fitness Tests";
	/**
	 * Test labels double as keys: StartTest matches them with case-sensitive equals, so editing a
	 * text here changes which entry opens which screen.
	 */
	public static final String F_RESTING_HEART = "Resting Heart Rate";
	public static final String F_BLOOD_PRESSURE = "Blood Pressure";
	public static final String F_BODY_FAT_TEST = "Body Fat Measurement";
	public static final String F_BODY_CALLIPER_TEST = "Body Fat Calliper";
	public static final String F_15m_BLEEP_TEST = "15m Bleep Test";
	public static final String F_20m_BLEEP_TEST = "20m Bleep Test";
	public static final String F_3MIN_STEP_TEST = "3 Min Step Test";
	public static final String F_SIT_UP_TEST = "Sit Up Test";
	public static final String F_PRESS_UP_TEST = "Press Up Test";
	public static final String F_CRUNCH_TEST = "Crunch Test";
	public static final String F_SIT_AND_REACH_TEST = "Sit and Reach Test";
	public static final String F_COOPER_TEST = "Cooper Test";

	public static final String TOOLS = "Tools";
	public static final String T_ONE_HEART_RATE = "Displays Target Heart Rate Icon";
	public static final String T_ONE_REP_MAX = "One Rep Max Tools";
	public static final String T_TRAINING_ZONES = "Training Zones";

	public static final String MY_PROGRESS = "My Progress";
	public static final String P_BODY_COMPOSITION_CHART = "Body Composition Chart";
	public static final String P_FITNESS_TEST_CHART = "Fitness Test Chart";
	public static final String P_BLOOD_PRESSSURE_CHART = "Blood Pressure Chart";
	/**
	 * Not final, unlike the history count below, so it can be changed at run time.
	 */
	public static int P_NUMBER_DATE_CHART_SHOW = 20;

	public static final String MY_HISTORY = "History";
	public static final String H_BODY_COMP = "Body Composition History";
	public static final String H_TEST_RESULT = "Fitness Test History";
	public static final String H_BLOOD_PRESSURE = "Blood Pressure History";
	public static final String H_DID_NOT_TEST = "X";
	public static final int H_NUMBER_DATE_SHOW = 10;

	public static final String SPORT_GPS_TRACKER = "Sport GPS Tracker";
	public static final String S_TRACKER = "GPS Tracker";
	public static final String S_TODAY_TARGET = "Today Target";
	public static final String S_HISTORY = "GPS Tracker History";

	/**
	 * Index order matters: entry i names the group whose children are CHILDREN[i] and whose icon
	 * is GROUP_ICONS[i].
	 */
	public static final String[] GROUPS = { MY_FITNESS, FITNESS_TEST,
			SPORT_GPS_TRACKER, MY_PROGRESS, MY_HISTORY, TOOLS };

	/**
	 * Rows keep the display order of each group's children; the fitness-test row lists eleven
	 * labels, and StartTest has a branch for each of them.
	 */
	public static final String[][] CHILDREN = {
			{ M_USER_INFO, EDIT_PROFILE, M_CURRENT_STT, M_LASTEST_TEST },
			{ F_RESTING_HEART, F_BLOOD_PRESSURE, F_BODY_FAT_TEST,
					F_BODY_CALLIPER_TEST, F_15m_BLEEP_TEST,
					F_20m_BLEEP_TEST, F_3MIN_STEP_TEST,
					F_PRESS_UP_TEST, F_SIT_AND_REACH_TEST, F_COOPER_TEST, F_CRUNCH_TEST},
			{ S_TRACKER, S_TODAY_TARGET, S_HISTORY },
			{ P_BODY_COMPOSITION_CHART, P_FITNESS_TEST_CHART,
					P_BLOOD_PRESSSURE_CHART },
			{ H_BODY_COMP, H_TEST_RESULT, H_BLOOD_PRESSURE, },
			{ T_ONE_REP_MAX, T_TRAINING_ZONES } };

	/**
	 * Labels taken from the fitness-test, tracker, progress and history rows of CHILDREN; this
	 * list and the lite checks in StartTest cover different sets of tests, and nothing in this
	 * file ties the two together.
	 */
	public static final String[] FEE_EDITION = {F_BODY_FAT_TEST,
		F_BODY_CALLIPER_TEST, F_20m_BLEEP_TEST,
		F_3MIN_STEP_TEST,
		F_PRESS_UP_TEST,
		F_SIT_AND_REACH_TEST,
		S_TRACKER, S_TODAY_TARGET, S_HISTORY,
		P_BODY_COMPOSITION_CHART
		, H_BODY_COMP
	};

	/**
	 * Drawable ids from the generated R class, one per GROUPS entry in the same order.
	 */
	public static final int[] GROUP_ICONS = { R.drawable.icon_myfitness,
			R.drawable.icon_fitness_test, R.drawable.record_icon_human,
			R.drawable.icon_myprogress, R.drawable.icon_blood_pressure,
			R.drawable.icon_tools };

	public static final String TRACK_WALK = "Walk";
	public static final String TRACK_RUN = "Run";
	public static final String TRACK_BICYCLE = "Bicycle";
	public static final String TRACK_SKI = "Ski";

	/**
	 * Returns true when the label names a known test, whether a screen was started or the lite
	 * info dialog was shown; any other label, such as a tool or chart label, returns false and
	 * does nothing. A null name throws NullPointerException at the first equals.
	 */
	public static boolean StartTest(String name, Context local) {
		boolean start = true;
		if (name.equals(F_RESTING_HEART)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, RestingHeartRate.class);
				local.startActivity(intent);
			}			
		} else if (name.equals(F_BODY_CALLIPER_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, BodyFatCalliperTest.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_BODY_FAT_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, BodyFatTest.class);
				local.startActivity(intent);
			}
		}  else if (name.equals(F_15m_BLEEP_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, BleepTest15m.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_20m_BLEEP_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, BleepTest20m.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_3MIN_STEP_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, StepTest3Min.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_PRESS_UP_TEST)) {
			// The press-up test is the one branch with no lite check, so it opens its screen in
			// either edition.
			Intent intent = new Intent(local, PressUpTest.class);
			local.startActivity(intent);
		} else if (name.equals(F_SIT_AND_REACH_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, SitAndReachTest.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_COOPER_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, CooperTest.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_CRUNCH_TEST)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, CrunchTest.class);
				local.startActivity(intent);
			}
		} else if (name.equals(F_BLOOD_PRESSURE)) {
			if(lite){
				InfoDialog info = new InfoDialog(local);
    			info.show();
			}else{
				Intent intent = new Intent(local, BloodPressure.class);
				local.startActivity(intent);
			}
		} else {
			start = false;
		}
		return start;
	}

	// Test Const
	public static final String Q_EXCELLENT = "Excellent";
	public static final String Q_GOOD = "Good";
	public static final String Q_ABOVE_AVERAGE = "Above Average";
	public static final String Q_AVERAGE = "Average";
	public static final String Q_BELOW_AVERAGE = "Below Average";
	public static final String Q_POOR = "Poor";
	public static final String Q_VERY_POOR = "Very Poor";

	/**
	 * Returns 0 for null, blank or malformed text and for values outside the long range, since the
	 * parse exception is swallowed; callers cannot tell a failed parse from a real zero.
	 */
	public static long pStoL(String val) {
		long res = 0;
		try {
			res = Long.parseLong(val);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Same lenient contract as pStoL; Float.parseFloat also accepts surrounding whitespace and
	 * exponent forms, so 1e3 yields 1000.
	 */
	public static float pStoF(String val) {
		float res = 0;
		try {
			res = Float.parseFloat(val);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Parses with Double.parseDouble just as pStoD does, so fractions are kept: 2.5 yields 2.5,
	 * and bad text yields 0.
	 */
	public static double pStoI(String val) {
		double res = 0;
		try {
			res = Double.parseDouble(val);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Text beyond the double range parses to Infinity rather than failing, so only malformed or
	 * null text falls back to 0.
	 */
	public static double pStoD(String val) {
		double res = 0;
		try {
			res = Double.parseDouble(val);
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Treats birth as epoch milliseconds and compares calendar fields in the device's default time
	 * zone; getYear is offset by 1900 on both dates, so the offset cancels. One year is removed
	 * while this year's birthday is still ahead: birth on day 15 of a month and today on day 10 of
	 * that same month, 34 years later, give 34 then 33.
	 */
	public static int getAge(User myUser){
		Date birthDate = new Date(myUser.birth);
		Date curentDate = new Date(System.currentTimeMillis());
		int age = curentDate.getYear() - birthDate.getYear();
		if(curentDate.getMonth() < birthDate.getMonth())
			age--;
		else if (curentDate.getMonth() == birthDate.getMonth()
		&& curentDate.getDate() < birthDate.getDate()) {
		age--;
		}
		return age;
	}
}
