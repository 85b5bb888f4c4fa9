/*
 * Checks both log outputs. Log.i prints to standard output, which is captured by swapping
 * System.out. Log.f writes a dated line to ProgramLog/mLog.txt on external storage, which is read
 * back through FileAccess.
 */
package garroVan.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import garroVan.data.FileAccess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

	@Test
	public void iPrintsTheCallerClassAndTheText() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes the printed line reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			Log.i(this, "hello");
		} finally {
			// Restored in finally so later tests print normally even if Log.i throws.
			System.setOut(out);
		}
		// The line is "Log->", the calling object's class name, a colon and the text.
		assertEquals("Log->garroVan.log.LogTest: hello", printed.toString().trim());
	}

	@Test
	public void fWritesTheDatedEntryToTheLogFileOnExternalStorage() {
		Context context = RuntimeEnvironment.getApplication();
		// writeExternalFile does not create folders: the log folder must exist, as on the device
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ProgramLog").mkdirs());
		Log.f(context, "started");
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The entry joins the date, the context's class name and the calling method's name with
		// "->", then adds the text. Here the method is this test itself.
		assertEquals(today + "->" + context.getClass().getName() + "->fWritesTheDatedEntryToTheLogFileOnExternalStorage: started",
				new FileAccess(context).readExternalFile("/ProgramLog/mLog.txt", 0));
	}
}
