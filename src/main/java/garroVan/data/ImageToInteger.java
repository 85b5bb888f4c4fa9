package garroVan.data;

import java.io.File;
import java.io.FileInputStream;

/**
 * Convert a image file to a integer array. Can check if its size smaller than
 * Interger.MAX_VALUE
 * 
 *
 */
public class ImageToInteger {
	/**
	 * Only the path is kept; length and content are read at each call.
	 */
	private File file;

	public ImageToInteger(String path) {
		file = new File(path);
	}

	/**
	 * Check to size of the image file.
	 * 
	 * @return The file length, or 0 if it is bigger than Integer.MAX_VALUE.
	 */
	public int size() {
		// 0 is also returned for an empty or missing file, because File.length gives 0 for those.
		if (file.length() > Integer.MAX_VALUE)
			return 0;
		else
			return (int) (file.length());
	}

	/**
	 * @return A integer array is transfered form a image file. If its size
	 *         bigger than Interger.MAX_VALUE, the output value is a empty array
	 *         (int[0]).
	 */

	public int[] readImage() {
		int[] imageData;
		if (file.length() > Integer.MAX_VALUE) {
			imageData = new int[0];
		} else {
			// The array length is fixed by the file length at this moment.
			imageData = new int[(int) (file.length())];
			try {
				FileInputStream fInt = new FileInputStream(file);
				int count = 0;
				int value;
				// Each element holds one byte, 0 to 255.
				while ((value = fInt.read()) >= 0) {
					imageData[count++] = value;
				}
				fInt.close();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return imageData;
	}
}
