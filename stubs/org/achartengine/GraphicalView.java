// A small stand-in for the achartengine chart library, written for this project (not the
// library's code). It holds only what the app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * A view that draws a dataset with its renderer: title, axes, an optional grid, the x and y range
 * ends as labels, and one polyline per series scaled to the renderer's x/y min and max (points
 * outside that range are clipped), each point in that range marked by a small filled shape of its
 * series' point style. Dragging moves that range within the renderer's pan limits; while its zoom buttons
 * are visible, a "+" and a "-" button shrink and grow it.
 */
public class GraphicalView extends View {
	private static final float MARGIN = 48f;
	private static final float BUTTON = 40f;
	/** Half the width of a point's mark. */
	private static final float MARK = 5f;
	/** How much one press of a zoom button shrinks or grows the shown range. */
	private static final double ZOOM_RATE = 4;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final String dateFormat;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;
	private boolean onButton;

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
		RectF plot = plot();
		float left = plot.left, top = plot.top, right = plot.right, bottom = plot.bottom;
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

		// One polyline per series, with a mark on each point in the shown range, in its renderer's
		// colour and point style.
		paint.setStrokeWidth(2f);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			PointStyle style = PointStyle.CIRCLE;
			if (s < renderer.getSeriesRendererCount()) {
				paint.setColor(renderer.getSeriesRendererAt(s).getColor());
				style = renderer.getSeriesRendererAt(s).getPointStyle();
			}
			Path path = new Path();
			float[] points = new float[series.getItemCount() * 2];
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - xMin) / xSpan * (right - left));
				float y = (float) (bottom - (series.getY(i) - yMin) / ySpan * (bottom - top));
				points[2 * i] = x;
				points[2 * i + 1] = y;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.save();
			canvas.clipRect(left, top, right, bottom);
			canvas.drawPath(path, paint);
			canvas.restore();
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < points.length; i += 2) {
				float x = points[i], y = points[i + 1];
				if (x >= left && x <= right && y >= top && y <= bottom) {
					drawMark(canvas, style, x, y);
				}
			}
		}

		if (renderer.isZoomButtonsVisible()) {
			paint.setTextSize(28f);
			for (int which = 0; which < 2; which++) {
				RectF button = button(which);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.DKGRAY);
				canvas.drawRect(button, paint);
				paint.setColor(Color.WHITE);
				canvas.drawText(which == 0 ? "+" : "-", button.left + 13, button.bottom - 11, paint);
			}
		}
	}

	/** Draws one point's filled mark of the given style, centred on (x, y). */
	private void drawMark(Canvas canvas, PointStyle style, float x, float y) {
		if (style == PointStyle.CIRCLE) {
			canvas.drawCircle(x, y, MARK, paint);
		} else if (style == PointStyle.SQUARE) {
			canvas.drawRect(x - MARK, y - MARK, x + MARK, y + MARK, paint);
		} else {
			Path mark = new Path();
			mark.moveTo(x, y - MARK);
			if (style == PointStyle.DIAMOND) {
				mark.lineTo(x + MARK, y);
				mark.lineTo(x, y + MARK);
				mark.lineTo(x - MARK, y);
			} else {
				mark.lineTo(x + MARK, y + MARK);
				mark.lineTo(x - MARK, y + MARK);
			}
			mark.close();
			canvas.drawPath(mark, paint);
		}
	}

	/** The area that the series are drawn in, inside the margins for title and labels. */
	private RectF plot() {
		return new RectF(MARGIN, MARGIN, getWidth() - MARGIN / 2, getHeight() - MARGIN);
	}

	/** The zoom-in (0) or zoom-out (1) button: a square at the top right of the plot. */
	private RectF button(int which) {
		float right = plot().right - which * (BUTTON + 8);
		return new RectF(right - BUTTON, MARGIN, right, MARGIN + BUTTON);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onButton = false;
			for (int which = 0; which < 2 && renderer.isZoomButtonsVisible(); which++) {
				if (button(which).contains(x, y)) {
					onButton = true;
					zoom(which == 0 ? 1 / ZOOM_RATE : ZOOM_RATE);
				}
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !onButton) {
			RectF plot = plot();
			if (plot.width() > 0 && plot.height() > 0) {
				double dx = (lastX - x) / plot.width() * (renderer.getXAxisMax() - renderer.getXAxisMin());
				double dy = (y - lastY) / plot.height() * (renderer.getYAxisMax() - renderer.getYAxisMin());
				setRange(renderer.getXAxisMin() + dx, renderer.getXAxisMax() + dx,
						renderer.getYAxisMin() + dy, renderer.getYAxisMax() + dy);
			}
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** Shrinks (factor below 1) or grows the shown range about its middle. */
	private void zoom(double factor) {
		double xMid = (renderer.getXAxisMin() + renderer.getXAxisMax()) / 2;
		double yMid = (renderer.getYAxisMin() + renderer.getYAxisMax()) / 2;
		double xHalf = (renderer.getXAxisMax() - renderer.getXAxisMin()) * factor / 2;
		double yHalf = (renderer.getYAxisMax() - renderer.getYAxisMin()) * factor / 2;
		setRange(xMid - xHalf, xMid + xHalf, yMid - yHalf, yMid + yHalf);
	}

	/** Shows the given range, moved and cut to fit within the pan limits when they are set. */
	private void setRange(double xMin, double xMax, double yMin, double yMax) {
		double[] range = { xMin, xMax, yMin, yMax };
		double[] limits = renderer.getPanLimits();
		for (int i = 0; limits != null && i < 4; i += 2) {
			double span = Math.min(range[i + 1] - range[i], limits[i + 1] - limits[i]);
			range[i] = Math.max(limits[i], Math.min(range[i], limits[i + 1] - span));
			range[i + 1] = range[i] + span;
		}
		renderer.setXAxisMin(range[0]);
		renderer.setXAxisMax(range[1]);
		renderer.setYAxisMin(range[2]);
		renderer.setYAxisMax(range[3]);
		invalidate();
	}
}
