/*
 * Converts between epoch milliseconds, calendar fields and display strings. formatDateTime and
 * toLongDateTime use the same "yyyy-MM-dd HH:mm" pattern, so their strings round-trip to the
 * minute. The other helpers build zero-padded text by hand or compute local midnights with
 * Calendar.
 */
package com.telmenia.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期、时间处理封装类.
 * 
 */
public class DateUtility {

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long date) {
		return sdf.format(date);
	}
	
	public static String milliSecondToHour(long date){
		StringBuilder durationSb;
		long hours = date / 1000 / 60 / 60;
		// Hours are subtracted first, so minutes and seconds are remainders. For example,
		// 3,725,000 ms gives 1 hour and leaves 125,000 ms, which gives 2 minutes and then 5
		// seconds, producing "1小时2分5秒".
		long minutes = (date - hours * 3600 * 1000)/1000/60;
		long seconds = (date - hours * 3600 * 1000 - minutes * 1000 * 60)/1000;
		durationSb = new StringBuilder(hours+"小时");
		durationSb.append(minutes+"分");
		durationSb.append(seconds+"秒");
		return durationSb.toString();
	}

	/**
	 * 将整型的年、月、日转化为 yyyy-MM-dd 格式的字符串，不足两位数时，在前重补零
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
		String result = "";
		result += year + "-";
		if (monthOfYear < 10)
			result += "0";
		result += monthOfYear + "-";
		if (dayOfMonth < 10)
			result += "0";
		result += dayOfMonth;
		return result;
	}

	/**
	 * 将小时和分转化为 hh:mm的格式，不足两位数时，在前重补零
	 */
	public static String formatTime(int hourOfDay, int minute) {
		// Each part gets one leading zero when it is below 10, so (9, 5) becomes "09:05".
		String result = "";
		if (hourOfDay < 10)
			result += "0";
		result += hourOfDay + ":";
		if (minute < 10)
			result += "0";
		result += minute;
		return result;
	}

	// 获取今天0点的毫秒数
	public static long getTodayStart() {
		return getDayStart(0);
	}

	// 获取某一天的开始时间0点时的毫秒数
	public static long getDayStart(int dateBack) {
		Calendar cal = Calendar.getInstance();
		// Calendar is lenient by default, so a day below 1 rolls back into the previous month. On
		// the 2nd, dateBack 3 sets day -1, which resolves to the second-to-last day of the prior
		// month.
		int date = cal.get(Calendar.DAY_OF_MONTH) - dateBack;
		cal.set(Calendar.DAY_OF_MONTH, date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static String getNow() {

		return formatDateTime(System.currentTimeMillis());
	}
	
	@SuppressLint("SimpleDateFormat")
	public static long toLongDateTime( String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A string that fails to parse returns 0 instead of throwing.
		long millionSeconds = 0;
		try {
			millionSeconds = sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millionSeconds;
	}	
}
