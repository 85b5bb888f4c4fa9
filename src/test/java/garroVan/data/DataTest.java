/*
 * Checks the file helpers on Robolectric's app storage. FileAccess writes a text and reads it back
 * whole, with different block sizes, on internal and external storage. ImageToInteger turns a
 * file's bytes into ints and reports how many there are.
 */
package garroVan.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	@Test
	public void fileAccessWritesAndReadsBackInternalAndExternalFiles() {
		FileAccess files = new FileAccess(RuntimeEnvironment.getApplication());
		String text = "first line\nsecond line, longer than one block";
		assertTrue(files.writeInternalFile("notes.txt", text));
		// a block of 4 characters makes the reader join many chunks
		assertEquals(text, files.readInternalFile("notes.txt", 4));
		// Writing again replaces the old content: reading back returns only "new".
		assertTrue(files.writeInternalFile("notes.txt", "new"));
		// A block size of 0 is also accepted and still returns the whole text.
		assertEquals("new", files.readInternalFile("notes.txt", 0));

		assertTrue(files.writeExternalFile("/external.txt", text));
		assertEquals(text, files.readExternalFile("/external.txt", 0));
		// A file that doesn't exist reads as an empty string, not a failure.
		assertEquals("", files.readExternalFile("/missing.txt", 0));
	}

	@Test
	public void imageToIntegerGivesEachByteAsIntAndTheSize() throws Exception {
		File image = File.createTempFile("image", ".png");
		image.deleteOnExit();
		FileOutputStream out = new FileOutputStream(image);
		// 128 and 255 are negative as Java bytes; the expected array shows they come back
		// unsigned.
		out.write(new byte[] { 0, 1, 127, (byte) 128, (byte) 255 });
		out.close();
		ImageToInteger reader = new ImageToInteger(image.getPath());
		assertEquals(5, reader.size());
		assertArrayEquals(new int[] { 0, 1, 127, 128, 255 }, reader.readImage());
	}
}
