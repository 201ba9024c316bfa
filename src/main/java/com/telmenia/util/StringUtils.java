/*
 * Null-or-empty checks on strings that also treat the literal text "null", in any letter case, as
 * empty.
 */
package com.telmenia.util;

public class StringUtils {
	/**
	 * <p>
	 * 判断一个字符串是否为null或空值.
	 * </p>
	 * <pre>
	 * StringUtils.isBlank(null)      = true
	 * StringUtils.isBlank("")        = true
	 * StringUtils.isBlank(" ")       = true
	 * StringUtils.isBlank("bob")     = false
	 * StringUtils.isBlank("  bob  ") = false
	 * </pre>
	 * @param str 被判断是否为空的字符串
	 * @return 如果为空, 则返回<code>true</code>
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0
				|| str.equalsIgnoreCase("null")) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike isBlank, this returns whitespace-only input unchanged, so " " stays " ".
	 */
	public static String blank2Empty(String str) {
		if (str == null || str.length() == 0 || str.equalsIgnoreCase("null")) {
			str = "";
		}
		return str;
	}

}
