package garroVan.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Read and write files on the android internal and external storage.
 */
public class FileAccess {

	/**
	 * Context used to open files in the app's internal storage.
	 */
	private Context mContext;

	public FileAccess(Context context) {
		mContext = context;
	}

	/**
	 * Write data to the file-android-internal-storage. If the file doe't exist
	 * on it, it will be created a new.
	 * 
	 * @param filename
	 *            name of a file.
	 * @param data
	 *            is the text content of the file.
	 * 
	 * @return Return false if have a exception.
	 */
	public boolean writeInternalFile(String filename, String data) {
		boolean ok = true;
		try {
			// Without the append mode, opening replaces any earlier content of the file.
			FileOutputStream fOut = mContext.openFileOutput(filename,
					Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			osw.write(data);

			// The writer is flushed and closed before fOut so that buffered characters reach the
			// file.
			osw.flush();
			osw.close();
			fOut.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			ok = false;
		}
		return ok;
	}

	/**
	 * Read the content of the file on the android-internal-storage.
	 * 
	 * @param filename
	 *            name of the file.
	 * @param blockSizeRead
	 *            number of characters read per block; 100 if not positive.
	 * @return The file content, or what was read before an exception.
	 */
	public String readInternalFile(String filename, int blockSizeRead) {
		// Block size defaults to 100 characters; zero or negative input keeps that default.
		int minBlockReadSize = 100;
		if (blockSizeRead > 0)
			minBlockReadSize = blockSizeRead;
		String result = "";
		try {

			FileInputStream fInt = mContext.openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fInt);
			char[] inputBuffer = new char[minBlockReadSize];
			int length = 0;
			// Stops at end of stream, where read returns -1.
			while ((length = isr.read(inputBuffer)) > 0) {
				// Only the first length characters are valid. A 250-character file with block 100
				// gives chunks of 100, 100 and 50.
				String readstring = String.copyValueOf(inputBuffer, 0, length);
				result += readstring;
				inputBuffer = new char[minBlockReadSize];
			}
			isr.close();
		} catch (Exception exception) {
			// On failure the text read so far is returned, or "" if the file could not be opened.
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * Write data to the file-android-external-storage. If the file doe't exist
	 * on it, it will be created a new.
	 * 
	 * ==========================> Requires Permission: <uses-permission
	 * android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
	 * 
	 * @param filename
	 *            name of a file.
	 * @param data
	 *            is the text content of the file.
	 * @return Return false if have a exception.
	 */
	public boolean writeExternalFile(String filename, String data) {
		// Set to true only after the data is written and both streams are closed.
		boolean ok = false;
		try {

			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath());
			// filename is joined under the external storage root, so "/a/b.txt" becomes
			// root/a/b.txt. Its parent folders must already exist.
			File file = new File(dir, filename);
			// Without append, any earlier content of the file is replaced.
			FileOutputStream fOut = new FileOutputStream(file);

			OutputStreamWriter osw = new OutputStreamWriter(fOut);

			osw.write(data);

			osw.flush();
			osw.close();
			fOut.close();
			ok = true;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return ok;
	}

	/**
	 * Read the content of the file on the android-external-storage.
	 * 
	 * 
	 * ==========================> Requires Permission: <uses-permission
	 * android:name="android.permission.READ_EXTERNAL_STORAGE" />
	 * 
	 * @param filename
	 *            name of the file.
	 * @param blockSizeRead
	 *            number of characters read per block; 100 if not positive.
	 * @return The file content, or what was read before an exception.
	 */
	public String readExternalFile(String filename, int blockSizeRead) {
		int minBlockReadSize = 100;
		if (blockSizeRead > 0)
			minBlockReadSize = blockSizeRead;
		String result = "";
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath());
			File file = new File(dir, filename);
			FileInputStream fInt = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fInt);
			char[] inputBuffer = new char[minBlockReadSize];
			int length = 0;

			while ((length = isr.read(inputBuffer)) > 0) {
				String readstring = String.copyValueOf(inputBuffer, 0, length);
				result += readstring;
				inputBuffer = new char[minBlockReadSize];
			}
			isr.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @return The android's path of the asset folder: "file:///android_asset/"
	 */
	public static String assetAbsolute() {
		return "file:///android_asset/";
	}
}
