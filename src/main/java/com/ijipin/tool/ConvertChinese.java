package com.ijipin.tool;

/**
 * Text for a gb2312 page.
 */
public class ConvertChinese {

	/**
	 * Writes every character as an HTML numeric character reference, so that any text shows as
	 * typed in a gb2312 page and none of it is read as markup. null gives "".
	 */
	public static String toUnicode(String s) {
		StringBuilder sb = new StringBuilder();
		if (s != null) {
			s.codePoints().forEach(c -> sb.append("&#").append(c).append(';'));
		}
		return sb.toString();
	}
}
