package com.sydabex.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IOUtil {

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String getStreamContentAsUTF8String(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int read;
			while ((read = is.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			is.close();
		}
		return out.toString("UTF-8");
	}
}
