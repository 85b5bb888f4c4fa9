package com.sydabex.fitness.myprogress;

import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Shared building blocks of the progress charts: a renderer with one series renderer per colour,
 * the chart's titles, ranges and colours, and a dataset of one time series per title.
 */
public abstract class AbstractChart implements IChart {

	/**
	 * Mo ta: one series renderer per colour, paired by index with the point styles
	 * 
	 * @param colors
	 *            : series colours
	 * @param styles
	 *            : point styles, at least as many as the colours
	 */
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Mo ta: titles, axis ranges and colours of the chart
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/**
	 * Mo ta: one time series per title; title k takes dates k and values k, paired by index
	 * 
	 * @param titles
	 *            : series titles
	 * @param xValues
	 *            : one date array per title
	 * @param yValues
	 *            : one value array per title, as long as its date array
	 */
	protected XYMultipleSeriesDataset buildDateDataset(List<String> titles,
			List<Date[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.size(); i++) {
			TimeSeries series = new TimeSeries(titles.get(i));
			Date[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			for (int k = 0; k < xV.length; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}
}
