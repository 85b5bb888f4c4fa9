package com.sydabex.gpstracker.apps.mytracks.util;

import java.util.Locale;

/**
 * Text formatting helpers for track figures.
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * Formats a duration as H:MM:SS, always with the hours, e.g. 3723000 gives "1:02:03" and
	 * 123000 gives "0:02:03". Milliseconds below a whole second are dropped; a negative duration
	 * counts as 0.
	 *
	 * @param millis the duration in milliseconds
	 * @return the duration as text
	 */
	public static String formatTime(long millis) {
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
				seconds % 60);
	}
}
