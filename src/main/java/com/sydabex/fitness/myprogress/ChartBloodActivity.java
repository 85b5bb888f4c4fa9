/*
 * Shows the blood pressure progress chart for the current user. On every resume it rebuilds the
 * titles first, then a shared date array, then per-series values read through HistoryTools one day
 * at a time, and hands all three lists to ChartBlood. The order matters: setListDate adds one date
 * array per title, and setListValue reads the first date array and sizes each row by the title
 * count.
 */
package com.sydabex.fitness.myprogress;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.myhistory.HistoryTools;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class ChartBloodActivity extends AbsMenu {
	private ArrayList<Date[]> listDates;
	private ArrayList<double[]> listValues;
	private ArrayList<String> listTitle;
	private User myUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fresh lists on each resume, so readings recorded since the last visit appear.
		listTitle = new ArrayList<String>();
		listDates = new ArrayList<Date[]>();
		listValues = new ArrayList<double[]>();

		listTitle.clear();
		listDates.clear();
		listValues.clear();

		setListTitle();
		setListDate();
		setListValue();

		ChartBlood chart = new ChartBlood(this, listDates, listValues, listTitle);
		setContentView(chart.execute(this));
	}

	/**
	 * Mo ta: lap gia tri
	 */
	private void setListValue() {
		HistoryTools ht = new HistoryTools(this, myUser);
		ArrayList<double[]> listTemp = new ArrayList<double[]>();
		for (int i = 0; i < TreeSyn.P_NUMBER_DATE_CHART_SHOW; i++) {
			String str = DateTimeUtil.dateToString(listDates.get(0)[i],
					"dd/MM/yyyy");
			TestResult testHeartRate = ht.getHeartRate(str);
			TestResult testBloodPress = ht.getBloodPressure(str);

			// One row per day holding heart rate, systolic and diastolic; a missing reading stays
			// "X" and reaches pStoI unchanged.
			double[] temp = new double[listTitle.size()];
			String[] res = editValue(testBloodPress.result);
			temp[0] = TreeSyn.pStoI(testHeartRate.result);
			temp[1] = TreeSyn.pStoI(res[0]);
			temp[2] = TreeSyn.pStoI(res[1]);

			listTemp.add(temp);
		}
		// Transposes the day rows into one array per series, as the chart expects. Example: with
		// seven days, seven rows of three become three arrays of seven.
		for (int i = 0; i < listTemp.get(0).length; i++) {
			double[] temp = new double[listTemp.size()];

			for (int j = 0; j < listTemp.size(); j++) {
				temp[j] = listTemp.get(j)[i];
			}
			listValues.add(temp);
		}

	}

	/**
	 * Mo ta: lap ngay
	 */
	private void setListDate() {
		// Starts P_NUMBER_DATE_CHART_SHOW days before now and steps with getNextDay before each
		// store, so the first stored date is one step past that start.
		Date todayDate = new Date(System.currentTimeMillis()), dateRanger = new Date(
				todayDate.getTime()
						- (DateUtils.DAY_IN_MILLIS * TreeSyn.P_NUMBER_DATE_CHART_SHOW));

		Date[] listTemp = new Date[TreeSyn.P_NUMBER_DATE_CHART_SHOW];
		for (int i = 0; i < TreeSyn.P_NUMBER_DATE_CHART_SHOW; i++) {
			dateRanger = DateTimeUtil.getNextDay(dateRanger);
			listTemp[i] = dateRanger;
		}

		for (int i = 0; i < listTitle.size(); i++) {
			// Every series gets the same Date[] instance.
			listDates.add(listTemp);
		}
	}

	/**
	 * Mo ta: lap ten
	 */
	private void setListTitle() {
		listTitle.add("Heart Rate (bpm)");
		listTitle.add("Systolic (mmHg)");
		listTitle.add("Diastolic (mmHg)");
	}

	/**
	 * Mo ta: tach ra hai gia tri
	 * 
	 * @param value
	 *            : chuoi dang "a/b"
	 */
	private String[] editValue(String value) {
		String[] result = new String[2];
		// Example: "120/80" gives {"120", "80"}, while "X" or "1/2/3" puts the whole string in
		// both slots.
		String[] temp = value.split("/");
		if (temp.length != 2) {
			result[0] = value;
			result[1] = value;
			return result;
		}
		return temp;
	}
}
