/*
 * Checks the day arithmetic the week pages rely on, and the round trip of form text from a gb2312
 * page to output that stays text.
 */
package com.ijipin.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ConvertTest {

	@Test
	void weekArithmeticCountsCalendarDays() {
		ConvertDate convertDate = new ConvertDate();
		// This Date constructor counts years from 1900 and months from 0.
		Date firstSunday = new Date(126, 0, 4);
		assertEquals(1, convertDate.interval(new Date(126, 0, 4, 23, 59), new Date(126, 0, 5, 0, 1)));
		// Day of year 4 to day of year 350 gives 346.
		assertEquals(346, convertDate.interval(firstSunday, new Date(126, 11, 16, 8, 30)));
		assertEquals(-1, convertDate.interval(firstSunday, new Date(126, 0, 3, 22, 0)));
		// 49 weeks is 343 days.
		assertEquals("2026-12-13", convertDate.dateToYMD(convertDate.dayAfter(firstSunday, 49 * 7)));
	}

	@Test
	void textFromAGb2312FormComesBackAndStaysInTheTextarea() {
		String posted = new String("周总结".getBytes(Charset.forName("GB2312")), StandardCharsets.ISO_8859_1);
		assertEquals("周总结", Convert.toGBK(posted));
		assertEquals("&#60;&#47;&#116;&#101;&#120;&#116;&#97;&#114;&#101;&#97;&#62;&#21608;",
				ConvertChinese.toUnicode("</textarea>周"));
	}
}
