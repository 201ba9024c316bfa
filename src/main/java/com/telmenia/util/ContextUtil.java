package com.telmenia.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read from its package info.
 */
public class ContextUtil {

	/**
	 * The installed versionCode, or 0 when the package info cannot be read.
	 */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The installed versionName, or "" when the package info cannot be read.
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
