// A small stand-in for the achartengine chart library, written for this project (not the
// library's code). It holds only what the app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * A view that draws a dataset with its renderer: title, axes, an optional grid, the x and y range
 * ends as labels, and one polyline per series scaled to the renderer's x/y min and max (points
 * outside that range are clipped).
 */
public class GraphicalView extends View {
	private static final float MARGIN = 48f;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final String dateFormat;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String dateFormat) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.dateFormat = dateFormat;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	/** The SimpleDateFormat pattern of the x labels. */
	public String getDateFormat() {
		return dateFormat;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = MARGIN, top = MARGIN, right = getWidth() - MARGIN / 2, bottom = getHeight()
				- MARGIN;
		if (right <= left || bottom <= top) {
			return;
		}
		double xMin = renderer.getXAxisMin(), xMax = renderer.getXAxisMax();
		double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
		double xSpan = xMax > xMin ? xMax - xMin : 1, ySpan = yMax > yMin ? yMax - yMin : 1;

		// Title and range labels.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(16f);
		canvas.drawText(renderer.getChartTitle(), left, top / 2, paint);
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		canvas.drawText(format.format(new Date((long) xMin)), left, bottom + 18, paint);
		canvas.drawText(format.format(new Date((long) xMax)), right - 40, bottom + 18, paint);
		canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + 36, paint);
		canvas.drawText(String.valueOf(yMin), 2, bottom, paint);
		canvas.drawText(String.valueOf(yMax), 2, top + 6, paint);
		canvas.drawText(renderer.getYTitle(), 2, (top + bottom) / 2, paint);

		// Axes and grid.
		paint.setColor(renderer.getAxesColor());
		paint.setStrokeWidth(1f);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		if (renderer.isShowGrid()) {
			int nx = Math.max(1, renderer.getXLabels()), ny = Math.max(1, renderer.getYLabels());
			for (int i = 1; i <= nx; i++) {
				float x = left + (right - left) * i / nx;
				canvas.drawLine(x, top, x, bottom, paint);
			}
			for (int i = 1; i <= ny; i++) {
				float y = bottom - (bottom - top) * i / ny;
				canvas.drawLine(left, y, right, y, paint);
			}
		}

		// One polyline per series, in its renderer's colour.
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			if (s < renderer.getSeriesRendererCount()) {
				paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			}
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - xMin) / xSpan * (right - left));
				float y = (float) (bottom - (series.getY(i) - yMin) / ySpan * (bottom - top));
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, paint);
		}
		canvas.restore();
	}
}
