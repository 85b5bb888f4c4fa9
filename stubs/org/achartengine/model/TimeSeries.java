// A small stand-in for the achartengine chart library, written for this project (not the
// library's code). It holds only what the app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A titled series of (date, value) points, kept in the order they are added. The date is stored
 * as its time in milliseconds.
 */
public class TimeSeries {
	private final String title;
	private final List<Double> xs = new ArrayList<Double>();
	private final List<Double> ys = new ArrayList<Double>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(Date x, double y) {
		xs.add((double) x.getTime());
		ys.add(y);
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return xs.size();
	}

	/** The point's date in milliseconds. */
	public double getX(int index) {
		return xs.get(index);
	}

	public double getY(int index) {
		return ys.get(index);
	}
}
