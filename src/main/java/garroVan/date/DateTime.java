package garroVan.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting for the log.
 */
public class DateTime {

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
