/*
 * Draws an AChartEngine time chart of heart rate, systolic and diastolic pressure over a shared
 * range of days. ChartBloodActivity fills the parallel lists of titles, date arrays and value
 * arrays. execute builds the renderer from them and returns a transparent GraphicalView with MM/dd
 * date labels.
 */
package com.sydabex.fitness.myprogress;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartBlood extends AbstractChart {
	private Context context;
	private ArrayList<Date[]> listDates;
	private ArrayList<double[]> listValues;
	private ArrayList<String> listTitle;
	/**
	 * Length of the first date array, read in the constructor, so the lists must hold at least one
	 * series; execute sets the y label count to one less.
	 */
	private int max;

	public ChartBlood(Context context, ArrayList<Date[]> listDate,
			ArrayList<double[]> listValues, ArrayList<String> listTitle) {
		this.context = context;
		this.listDates = listDate;
		this.listValues = listValues;
		this.listTitle = listTitle;

		this.max = listDate.get(0).length;
	}

	@Override
	public GraphicalView execute(Context context) {

		// COLORS
		int color_axis = Color.GRAY;
		int color_label = Color.LTGRAY;

		// Three colors and point styles, one for each of the three series the activity supplies.
		int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.CYAN };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.DIAMOND, PointStyle.TRIANGLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);

		// The first and last timestamps of the first date array bound the x axis, so every series
		// is expected to share that span.
		setChartSettings(renderer, "Blood Pressure Progress", "Date", "Result",
				listDates.get(0)[0].getTime(), listDates.get(0)[max - 1]
						.getTime(), 0, 3, color_axis, color_label);
		renderer.setXLabels(10);
		renderer.setYLabels(max - 1);
		renderer.setDisplayChartValues(false);
		renderer.setYAxisMin(0);
		renderer.setShowGrid(true);
		renderer.setZoomButtonsVisible(true);
		// Panning is held to the same dates horizontally and to 0 through 4000 vertically.
		renderer.setPanLimits(new double[] { listDates.get(0)[0].getTime(),
				listDates.get(0)[listDates.get(0).length - 1].getTime(), 0,
				4000 });

		GraphicalView mChartView = ChartFactory.getTimeChartView(this.context,
				buildDateDataset(listTitle, listDates, listValues), renderer,
				"MM/dd");

		mChartView.setBackgroundColor(Color.TRANSPARENT);
		return mChartView;
	}

	@Override
	public String getDesc() {

		return "Chart Blood";
	}

	@Override
	public String getName() {
		return "Chart Blood";
	}
}
