package com.ijipin.tool;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Conversions of request parameters.
 */
public class Convert {

	/** "0" for null or "", else s. */
	public static String toZeroStr(String s) {
		return s == null || s.equals("") ? "0" : s;
	}

	/** "" for null, else s. */
	public static String toSpaceStr(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Reads again as GBK a parameter that the container decoded as ISO-8859-1 from a gb2312 page.
	 * null stays null.
	 */
	public static String toGBK(String s) {
		return s == null ? null : new String(s.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK"));
	}
}
