/*
 * Turns the parallel title, date and value lists into an achartengine time chart view. The
 * constructor keeps the lists and takes the window length from the first date array, so that list
 * must not be empty. execute builds a renderer with fixed colors and point styles, sets axis
 * ranges from the first and last dates, and asks ChartFactory for a time chart whose x labels use
 * the "MM/dd" format.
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

public class ChartFitnessTest extends AbstractChart {
	private ArrayList<Date[]> listDates;

	private ArrayList<double[]> listValues;
	private ArrayList<String> listTitle;
	private Context context;
	private int max;
	
	public ChartFitnessTest(Context c, ArrayList<Date[]> listDate,
			ArrayList<double[]> listValues, ArrayList<String> listTitle) {
		context = c;
		this.listDates = listDate;
		this.listValues = listValues;
		this.listTitle = listTitle;
		// All series share the same dates, so the first array's length is the number of points per
		// series.
		max = listDate.get(0).length; 

	}

	@Override
	public GraphicalView execute(Context context) {
		// One color and one point style per series, in order; seven of each are defined.
		int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.GRAY, 
				Color.CYAN, Color.RED, Color.WHITE, Color.YELLOW};
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.DIAMOND, PointStyle.TRIANGLE,
				PointStyle.SQUARE, PointStyle.CIRCLE, PointStyle.DIAMOND , PointStyle.TRIANGLE};
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		 
		// The x range runs from the first to the last date in milliseconds; the y range is passed
		// as 0 to 7.
		setChartSettings(renderer, "Fitness Test Progress.", "Date", "Result",
				listDates.get(0)[0].getTime(),
				listDates.get(0)[max -1].getTime(),
				0, 7,
				Color.GRAY, Color.LTGRAY);
		
		renderer.setXLabels(10);
		renderer.setYLabels(max - 1);
		renderer.setDisplayChartValues(false);
		
		renderer.setYAxisMin(0);
	    renderer.setShowGrid(true);
	    renderer.setZoomButtonsVisible(true);
	    // Panning is limited to the same date span horizontally and to 0 through 4000 vertically.
	    renderer.setPanLimits(new double[] {listDates.get(0)[0].getTime(), listDates.get(0)[listDates.get(0).length - 1].getTime(), 0, 4000});
				
		GraphicalView view = ChartFactory.getTimeChartView(this.context,
				buildDateDataset(listTitle, listDates, listValues), renderer, "MM/dd");
		view.setBackgroundColor(Color.TRANSPARENT);
		return view;
	}

	@Override
	public String getDesc() {
		return "111111111111111";
	}

	@Override
	public String getName() {
		return "22222222222222222222";
	}

}
