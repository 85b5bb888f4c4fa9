package garroVan.math;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class Math {
	public static float round(float number, int fraction) {
		float rounded = number;
		// One "#" is added per fraction digit. Fraction 2 gives "#.##", so 3.14159 becomes 3.14.
		String pattern = "#.";
		for (int i = 0; i < fraction; i++) {
			pattern += "#";
		}
		// The "." separator is kept whatever the default locale, so parseFloat can read the text.
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		try {
			String formatted = df.format(number);
			// If the formatted text cannot be parsed, number is returned unrounded.
			rounded = Float.parseFloat(formatted);
		} catch (Exception x) {

		}
		return rounded;
	}

	public static double round(double number, int fraction) {
		double rounded = number;
		String pattern = "#.";
		for (int i = 0; i < fraction; i++) {
			pattern += "#";
		}
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		try {
			String formatted = df.format(number);
			rounded = Double.parseDouble(formatted);
		} catch (Exception x) {

		}
		return rounded;
	}

	/**
	 * Give a random number in the range from input-randomrange to
	 * input+randomrange.
	 * 
	 * @param input
	 * @param randomrange
	 * @return The random number, or input if randomrange is not positive.
	 */
	public static int randomRound(int input, int randomrange) {
		if (randomrange > 0) {
			Random rd = new Random();
			// nextInt gives 0 to 2*randomrange. With input 10 and range 3, the result is 7 to 13.
			int m = rd.nextInt(randomrange * 2 + 1);
			m = input - randomrange + m;
			return m;
		} else {
			return input;
		}
	}

	/**
	 * Returns defaultvalue for null or unparsable text, after printing the stack trace. The same
	 * applies to the other to* methods.
	 */
	public static int toInt(String data, int defaultvalue) {
		int result = defaultvalue;
		try {
			result = Integer.parseInt(data);
		} catch (Exception x) {
			x.printStackTrace();
		}
		return result;
	}

	public static long toLong(String data, long defaultvalue) {
		long result = defaultvalue;
		try {
			result = Long.parseLong(data);
		} catch (Exception x) {
			x.printStackTrace();
		}
		return result;
	}

	public static float toFloat(String data, float defaultvalue) {
		float result = defaultvalue;
		try {
			result = Float.parseFloat(data);
		} catch (Exception x) {
			x.printStackTrace();
		}
		return result;
	}

	public static double toDouble(String data, double defaultvalue) {
		double result = defaultvalue;
		try {
			result = Double.parseDouble(data);
		} catch (Exception x) {
			x.printStackTrace();
		}
		return result;
	}
}
