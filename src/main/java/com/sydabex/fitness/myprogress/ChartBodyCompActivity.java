/*
 * Shows the body-composition progress chart for the current user. Each resume rebuilds the titles,
 * a shared date array and per-series values, then passes them to ChartBodyComp. Titles must come
 * first, because setListDate adds one date array per title and setListValue sizes each row by the
 * title count. Values come from HistoryTools.getBodyCompDate, one call per day.
 */
package com.sydabex.fitness.myprogress;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.myhistory.HistoryTools;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class ChartBodyCompActivity extends AbsMenu {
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

		listTitle = new ArrayList<String>();
		listDates = new ArrayList<Date[]>();
		listValues = new ArrayList<double[]>();

		listTitle.clear();
		listDates.clear();
		listValues.clear();

		setListTitle();
		setListDate();
		setListValue();

		ChartBodyComp chart = new ChartBodyComp(this, listDates, listValues,
				listTitle);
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
			// A day without an estimation yields the getBodyCompDate placeholder, whose "X"
			// strings go to pStoD as they are.
			Estimation es = ht.getBodyCompDate(str);

			double[] temp = new double[listTitle.size()];
			temp[0] = TreeSyn.pStoD(es.bmi);
			temp[1] = TreeSyn.pStoD(es.bodyFat);
			temp[2] = TreeSyn.pStoD(es.leanMuscle);
			temp[3] = TreeSyn.pStoD(es.fatMass);

			listTemp.add(temp);
		}
		// Transposes the per-day rows into one array per series; with seven days, seven rows of
		// four become four arrays of seven.
		for (int i = 0; i < listTemp.get(0).length; i++) {
			double[] temp = new double[listTemp.size()];

			for (int j = 0; j < listTemp.size(); j++) {
				temp[j] = listTemp.get(j)[i];
			}
			listValues.add(temp);
		}
		// Logs each day's four values in title order.
		for (int j = 0; j < listTemp.size(); j++) {
			Log.i("ChartBodyCompActivity.setListValue()", "TESTER --->"
					+ listTemp.get(j)[0] + " * " + listTemp.get(j)[1] + " * "
					+ listTemp.get(j)[2] + " * " + listTemp.get(j)[3]);
		}

	}

	/**
	 * Mo ta: lap ngay
	 */
	private void setListDate() {
		// Starts P_NUMBER_DATE_CHART_SHOW days before now and advances with getNextDay before each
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
			// Every series shares this one Date[] instance.
			listDates.add(listTemp);
		}
	}

	/**
	 * Mo ta: lap ten
	 */
	private void setListTitle() {
		listTitle.add("BMI");
		listTitle.add("Body Fat (%)");
		listTitle.add("Lean Muscle Mas (kg)");
		listTitle.add("Fat Mass (kg)");
	}
}
