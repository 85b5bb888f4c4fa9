/*
 * Counts seconds on a timer and reports them as zero-padded HH:MM:SS text. The constructor splits
 * the start value into hours, minutes and seconds, and each run adds one second with carries. Each
 * run then passes the text and the total count to the listener and also writes the count into
 * GPSTrackerActivity.counting.
 */
package com.sydabex.fitness.gps;

import android.content.Context;

import java.util.TimerTask;

class MyTime extends TimerTask {

	public interface OnTimeChange {
		public void onChange(String s,int counting);
	}

	private int counting;

	private int ho, se, mi;

	private OnTimeChange ontimeChange;

	public MyTime(Context context, int start, OnTimeChange change) {
		this.counting = start;

		int c = start;

		// For example, start 3725 gives ho 1, then 3725 % 3600 = 125 gives mi 2, and 125 % 60 = 5
		// gives se 5.
		ho = c / (60 * 60);

		c = c % (60 * 60);
		mi = c / 60;

		c = c % (60);
		se = c;

		this.ontimeChange = change;

	}

	@Override
	public void run() {
		counting++;
		se++;
		if (se == 60) {
			se = 0;
			mi++;
		}
		// Hours never wrap. A value of 100 or more is shown with three digits, because padding
		// only happens below two characters.
		if (mi == 60) {
			mi = 0;
			ho++;
		}
		String sse = se + "";
		String sho = ho + "";
		String smi = mi + "";
		if (sse.length() < 2)
			sse = "0" + sse;
		if (smi.length() < 2)
			smi = "0" + smi;
		if (sho.length() < 2)
			sho = "0" + sho;

		String countTimming = sho + ":" + smi + ":" + sse;
		ontimeChange.onChange(countTimming,counting);
		GPSTrackerActivity.counting = counting;
	}

}
