/*
 * Builds a multi-series time chart of the current user's recent fitness test results and shows it
 * as the screen content. Each time the screen resumes, onResume rebuilds three parallel lists from
 * one mask: titles, one date array per series and one value array per series. The dates must be
 * built before the values, because setListValue looks up each day in the first date array. The
 * filled lists go to ChartFitnessTest, whose view becomes the content.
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

public class ChartFitnessActivity extends AbsMenu {

	/**
	 * Parallel lists indexed by series: entry k of each describes the same test type, so all three
	 * must skip the same mask entries.
	 */
	private ArrayList<Date[]> listDates;
	private ArrayList<String> listTitle;
	private ArrayList<double[]> listValues;
	private User myUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser = ListUserActivity.getCurrentUser(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		listDates = new ArrayList<Date[]>();
		listValues = new ArrayList<double[]>();	
		listTitle = new ArrayList<String>();
		// -1 marks a test type that is left out of the chart
		int setTitle[] = {0,-1,2,3,4,-1,6,7,8,-1};
		
		setListTitle(setTitle);
		setListDate(setTitle);
		setListValue(setTitle);
		
		ChartFitnessTest chart = new ChartFitnessTest(this, listDates, listValues, listTitle);
		setContentView(chart.execute(this));
	}
	private void setListValue(int[] setTitle) {
		HistoryTools ht = new HistoryTools(this, myUser); 
		for(int i=0;i<setTitle.length;i++){
			if(setTitle[i]!=-1){
				// The loop index i, not the mask value, selects the test type; skipped entries add
				// nothing, which keeps values aligned with titles.
				ArrayList<TestResult> resultByTestType = ht.getTestRound(TreeSyn.P_NUMBER_DATE_CHART_SHOW, i);
				double[] listTemp = new double[TreeSyn.P_NUMBER_DATE_CHART_SHOW];
				for(int j = 0; j < TreeSyn.P_NUMBER_DATE_CHART_SHOW; j++){
					listTemp[j] = getValueByDate(listDates.get(0)[j], resultByTestType);
					// a day without a result repeats the previous day's value
					try {
						// At j = 0 a zero would read index -1; that exception is swallowed, so a
						// missing first day stays 0.
						if(listTemp[j] == 0)
							listTemp[j]=listTemp[j-1];
					} catch (Exception e) {
					}
							
				}
				listValues.add(listTemp);
			}
		}
	}
	/**
	 * Returns the parsed result of the first test whose day of month and month equal the date's;
	 * the year is not compared. No match, or a result that does not parse as a double, gives 0,
	 * which the caller treats as a missing day.
	 */
	private double getValueByDate(Date date,
			ArrayList<TestResult> listTest) {
		double value = 0;
		for(int i = 0; i < listTest.size(); i++){
			Date d = new Date(listTest.get(i).test_date);
					if(d.getDate() == date.getDate() && d.getMonth() == date.getMonth()){
						try {
							value = Double.parseDouble(listTest.get(i).result);
						} catch (Exception e) {}
						break;
					}
		}
		return value;
	}
	private void setListDate(int[] setTitle) {
		int seriesCount = 0;
		for(int i = 0;i < setTitle.length; i++)
			if(setTitle[i]!=-1)
				seriesCount++;
		
		Date todayDate = new Date(System.currentTimeMillis());
		// Starts N days before now so that N steps of getNextDay fill the window; every series
		// then receives this same array instance.
		Date dateRanger = new Date(todayDate.getTime() - TreeSyn.P_NUMBER_DATE_CHART_SHOW*DateUtils.DAY_IN_MILLIS);
		
		Date[] listTemp = new Date[TreeSyn.P_NUMBER_DATE_CHART_SHOW];
		for(int j = 0 ; j < TreeSyn.P_NUMBER_DATE_CHART_SHOW; j++){
			dateRanger = DateTimeUtil.getNextDay(dateRanger);
			listTemp[j] = dateRanger;
		}
		for(int i = 0; i < seriesCount; i++)
			listDates.add(listTemp);			
	}
	private void setListTitle(int[] setTitle) {
		for(int i = 0; i < setTitle.length; i++){
			if(setTitle[i] > -1)
				listTitle.add(TreeSyn.CHILDREN[1][i]);
		}
		
	}

}
