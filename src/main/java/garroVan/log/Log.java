/*
 * Logging helpers: i prints the object's class name with a message to standard output, but only
 * while debug is true. f ignores debug and writes a dated line naming the context class and the
 * calling method to external storage through FileAccess.
 */
package garroVan.log;

import android.content.Context;

import garroVan.data.FileAccess;
import garroVan.date.DateTime;

import java.sql.Date;

public class Log {

	public static boolean debug = true;

	public static String getMethodName() {
		// frame 0 is getStackTrace, 1 this method, 2 its caller
		return Thread.currentThread().getStackTrace()[2]
				.getMethodName();
	}

	public static void i(Object obj, String info) {
		String nameClass = obj.getClass().getName();
		if (debug) {
			System.out.println("Log->" + nameClass + ": " + info);
		}
	}

	public static void f(Context context, String info) {
		FileAccess fWrite = new FileAccess(context);
		String nameClass = context.getClass().getName();
		String nameMethods = Thread.currentThread().getStackTrace()[2]
				.getMethodName();
		String nameDate = DateTime.dateToString(
				new Date(System.currentTimeMillis()), "dd/MM/yyyy");
		// writeExternalFile opens a new FileOutputStream without append, so each call replaces the
		// file and only the latest line is kept.
		fWrite.writeExternalFile("/ProgramLog/mLog.txt", nameDate + "->"
				+ nameClass + "->" + nameMethods + ": " + info);
	}
}
