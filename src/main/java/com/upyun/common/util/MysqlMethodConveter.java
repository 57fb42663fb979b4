/*
 * Converts between uppercase hex text and strings that hold one char per byte, as MySQL HEX and
 * UNHEX do.
 */
package com.upyun.common.util;

/**
 * 与MySQL的HEX/UNHEX相同的转换，二进制值以每字节一个字符的String表示
 */
public class MysqlMethodConveter {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 十六进制文本转为每字节一个字符的String；null返回null
	 */
	public static String unhex(String hex) {
		if (null == hex) {
			return null;
		}
		char[] chars = new char[hex.length() / 2];
		for (int i = 0; i < chars.length; i++) {
			// Each pair of digits becomes one char, so "4142" gives "AB"; an odd last digit is
			// ignored and a non-hex digit throws NumberFormatException.
			chars[i] = (char) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(chars);
	}

	/**
	 * unhex的逆运算，输出大写十六进制；null返回null
	 */
	public static String hex(String value) {
		if (null == value) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length() * 2);
		for (char c : value.toCharArray()) {
			// Only the low eight bits of each char are written, as two digits.
			sb.append(DIGITS[(c >> 4) & 0xF]).append(DIGITS[c & 0xF]);
		}
		return sb.toString();
	}
}
