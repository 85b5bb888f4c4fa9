// A small stand-in for the achartengine chart library, written for this project (not the
// library's code). It holds only what the app calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds chart views.
 */
public class ChartFactory {

	private ChartFactory() {
	}

	/**
	 * A line chart whose x values are dates in milliseconds, labelled with the given
	 * SimpleDateFormat pattern.
	 */
	public static GraphicalView getTimeChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			String format) {
		return new GraphicalView(context, dataset, renderer, format);
	}
}
