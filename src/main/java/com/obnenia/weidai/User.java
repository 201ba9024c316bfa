/*
 * Holds process-wide static account, device, network and flag values with no instances.
 * ShezhiActivity reads relTime for its release-time row.
 */
package com.obnenia.weidai;

public class User {
	public static String workplace;
	public static String contact;// 电话号码
	public static String chepai;// 车牌
	public static String user;// 账号
	public static String deviceID;// 设备ID
	public static String groupID;// 所属机构ID
	public static String kind;// 种类
	/**
	 * These Boolean fields are boxed, so they can hold null if null is assigned.
	 */
	public static Boolean thread_flag = true;
	public static Boolean stop_flag = false;
	public static Boolean track_flag = false;
	public static Boolean demo_flag = false;
	public static Boolean D_flag = false;
	public static Boolean li_stop_flag = false;
	public static Boolean li_finish = false;
	public static Boolean update = true;
	public static Boolean over_time = false;
	public static String location = "";
	// 网络状态
	public static String networkState;
	public static Boolean back = false;
	/**
	 * These long fields start at zero until assigned.
	 */
	public static long historyPlayMode;
	public static long historyStartTime;
	public static long historyEndTime;
	public static String number;
	public static String phone;
	/**
	 * Shown after the "发布时间" label on the settings screen.
	 */
	public static String relTime = "2015-8-13";
}
