/*
 * Checks dataFormats: getThreeBit reads integer text as ten-thousandths, rounds to two places and
 * groups by three, so 123456789 is 12345.6789, shown as 12,345.68; format rounds a double to two
 * places.
 */
package com.briteria.sso.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataFormatsTest {
	private final dataFormats formats = new dataFormats();

	@Test
	public void tenThousandthsAreGroupedByThree() {
		assertEquals("12,345.68", formats.getThreeBit("123456789"));
		assertEquals("123,456.00", formats.getThreeBit("1234560000"));
		assertEquals("0.01", formats.getThreeBit("100"));
	}

	@Test
	public void formatRoundsToTwoPlaces() {
		assertEquals("3.14", formats.format(3.14159));
		assertEquals("2.00", formats.format(2));
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericInputThrows() {
		formats.getThreeBit("12a");
	}
}
