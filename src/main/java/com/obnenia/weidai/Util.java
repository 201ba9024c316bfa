package com.obnenia.weidai;

public class Util {

	/**
	 * Removes every space, tab and line break; null gives "".
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s", "");
	}
}
