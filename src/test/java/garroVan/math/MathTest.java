/*
 * Checks the rounding, random-rounding and string-to-number helpers of Math. Inside this package,
 * Math means the project's garroVan.math.Math, not java.lang.Math.
 */
package garroVan.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric fixes the default locale (en-US), which round's DecimalFormat relies on.
@RunWith(RobolectricTestRunner.class)
public class MathTest {

	@Test
	public void roundKeepsTheGivenNumberOfDigits() {
		assertEquals(3.14f, Math.round(3.14159f, 2), 0f);
		assertEquals(2.718, Math.round(2.71828, 3), 0);
		// With zero digits, 2.6 rounds up to 3.0.
		assertEquals(3.0, Math.round(2.6, 0), 0);
		assertEquals(1.5, Math.round(1.5, 4), 0);
	}

	@Test
	public void randomRoundStaysWithinInputPlusOrMinusRange() {
		boolean low = false, high = false;
		// 500 draws over 7 to 13 are used to see both ends, which shows the range includes its
		// limits.
		for (int i = 0; i < 500; i++) {
			int r = Math.randomRound(10, 3);
			assertTrue("out of range: " + r, r >= 7 && r <= 13);
			low |= r == 7;
			high |= r == 13;
		}
		assertTrue("both ends reached", low && high);
		// A range of 0 leaves only the input itself.
		assertEquals(10, Math.randomRound(10, 0));
	}

	@Test
	public void toNumberParsesOrFallsBackToTheDefault() {
		assertEquals(12, Math.toInt("12", 0));
		assertEquals(7, Math.toInt("twelve", 7));
		assertEquals(5L, Math.toLong(null, 5L));
		assertEquals(1.5f, Math.toFloat("1.5", 0f), 0f);
		// A comma is not read as a decimal point, so "1,5" falls back to the default 2.
		assertEquals(2f, Math.toFloat("1,5", 2f), 0f);
		assertEquals(3.0, Math.toDouble("", 3.0), 0);
	}
}
