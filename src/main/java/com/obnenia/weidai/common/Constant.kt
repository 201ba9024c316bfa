/*
 * Holds shared string keys and integer codes as compile-time constants, so any code can reference
 * them, including in when branches and annotations.
 */
package com.obnenia.weidai.common

object Constant {
    const val RC_RESULT = "rcResult"
    const val ACCURATE_GPS_TIME = "accurateGpsTime"
    const val DEVICE_MODULE = "deviceModule"

    const val DEVICE_NAME = "deviceName"
    const val DEVICE_IMEI = "deviceImei"
    const val DEVICE_ID = "deviceId"
    const val DEVICE_BATTERY = "battery"
    const val POSITION = "position" //位置

    const val STOP_TIME = "stopTime" //停留时长
    const val STOP_POINT = "stopPoint"

    const val DEPT_NAME = "deptName" //部门
    const val CMD_PROTOCOL = "protocol"

    /**
     * The SEARCH_ codes are the distinct values 0 to 4.
     */
    const val SEARCH_TREE = 0

    const val SEARCH_ALARM = 1
    const val SEARCH_DEPARTMENT = 2
    const val SEARCH_FOLLOW = 3
    const val SEARCH_RC  = 4

    const val HISTORY_INFO = "historyInfo"
    const val TRACK_INFO = "trackInfo"
    const val TRACK_HISTORY_TAG = "trackHistoryTag"
    const val DETAIL_INFO = "detailInfo"
    const val ALARM_INFO = "alarmInfo"
    const val MONITOR_DETAIL = "monitorDetail"
    const val MAKER_INDEX = "markIndex"
    const val CMD_TYPES = "cmdTypes"
    const val UP_DEVICE_TAG = "upDeviceTag"
    const val UP_DEVICE_MSG = "upDeviceMsg"
    const val UP_URL = "upUrl"
    /**
     * UP_NAME_CODE and UP_REMARK_CODE are the integer codes 0 and 1, unlike the string keys around
     * them.
     */
    const val UP_NAME_CODE = 0
    const val UP_REMARK_CODE = 1
    const val DEPT_ID = "deptId"
    /**
     * 1500000 ms equals 25 × 60 × 1000.
     */
    const val TWENTY_FIVE_MILLIS: Int = 1500000 //25分钟
    /**
     * Evaluated at compile time to 86400000, which fits in an Int.
     */
    const val MILL_PER_DAY: Int = 24*60*60*1000 //一天的毫秒数
    const val MAIN_APP_BAR = "mainAppbar"
    const val GUEST = "Guest"
    const val GUEST_PSD = "<guest-password>"
    const val CMD_SELECT_WEEk = "cmdSelectWeek"
    const val INTERVAL_TIME = "intervalTime"

    const val DOWNLOAD_CHANNEL_ID = "下载"
    const val DOWNLOAD_CHANNEL_NANME = "downLoad"

}
