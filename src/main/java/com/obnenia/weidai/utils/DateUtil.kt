/*
 * Converts between date strings, Date values and epoch milliseconds, and formats durations as
 * text. Every converter shares the single sdf formatter and calls applyPattern first, because
 * otherwise the pattern from the previous call stays in effect. Each method handles parse failures
 * its own way: getLongTime throws, getDate returns null, getLonTime returns 0, and getCalendar
 * only logs and keeps the current time.
 */
package com.obnenia.weidai.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {

    @SuppressLint("SimpleDateFormat") val sdf =
    SimpleDateFormat()

    /**
     * 86,400,000 milliseconds in a day, which still fits in an Int.
     */
    val DAY_MILLISECOND = 1000 * 60 * 60 * 24

    /**
     * 字符串转毫秒
     * @param timeS 时间字符串
     */
    @Throws(ParseException::class)
    fun getLongTime(timeS: String,pattern: String): Long {
        sdf.applyPattern(pattern)
        val date = sdf.parse(timeS)
        // A null parse result gives 0.
        return date?.time ?: 0
    }

    /**
     * 毫秒转时间
     */
    fun getStrTime(timeL: Long,pattern: String): String {
        sdf.applyPattern(pattern)
        val date = Date(timeL)
        return sdf.format(date)
    }

    /**
     * 时间转时间
     */
    @SuppressLint("SimpleDateFormat")
    fun getStrTime(date: Date?,pattern: String): String{
        sdf.applyPattern(pattern)
        return sdf.format(date)
    }

    /**
     * 字符转日期
     */
    @SuppressLint("SimpleDateFormat")
    fun getCalendar(time: String,format: String): Calendar {
        sdf.applyPattern(format)

        var date: Date? = null
        try {
            date = sdf.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val calendar = Calendar.getInstance()
        date?.let { calendar.time = it }
        return calendar
    }

    @SuppressLint("SimpleDateFormat")
    fun getDate(dateStr: String,pattern: String): Date?{
        sdf.applyPattern(pattern)

        return try {
            sdf.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }

    }

    @SuppressLint("SimpleDateFormat")
    fun getLonTime(timeStr: String,format: String): Long{
        sdf.applyPattern(format)
        return try {
            sdf.parse(timeStr)!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }

    }

    /**
     * 获取两个日期之间相差多少天
     *
     * @param time1
     * 较小的时间
     */
    fun daysBetween(time1: Long, time2: Long): Int {
        if (time2 < time1) {
            return 0
        }
        val diff: Long
        // Integer division truncates, e.g. a 36-hour gap gives 1; a reversed pair has already
        // returned 0 above.
        diff = (time2 - time1) / DAY_MILLISECOND.toLong()

        return diff.toString().toInt()
    }


    fun lastYearToMill(): Long{
       val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.YEAR, -1)
        return calendar.timeInMillis
    }

    /**
     * 获取指定日
     */
    fun appointDayToMill(amount: Int): Long{
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_MONTH, -amount)
        // The fields zeroed here move the result to local midnight of the day amount days back,
        // e.g. amount 1 gives the start of yesterday.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun timeToDay(time: Long): String{
        // Example for 3,725,000 ms: 3725 s, so day 0, hour 1, minute 2, second 5.
        val seconds = time/1000
        val day = seconds/(60*60*24)
        val hour = (seconds%(24*60*60))/(60*60)
        val minute = (seconds%(24*60*60)-hour*60*60)/60
        val second = (seconds%(24*60*60)-hour*60*60-minute*60)%60
        // Only the largest nonzero unit is shown, so that example gives "1 小时"; under one second
        // the result is empty.
        return  if (day>0){
            "$day 天"
        }else if(hour>0){
            "$hour 小时"
        }else if(minute>0){
            "$minute 分"
        }else if(second>0){
            "$second 秒"
        }else{
            ""
        }
    }

    fun timeToDay1(time: Long): String{
        val seconds = time/1000
        val day = seconds/(60*60*24)
        val hour = (seconds%(24*60*60))/(60*60)
        val minute = (seconds%(24*60*60)-hour*60*60)/60
        val second = (seconds%(24*60*60)-hour*60*60-minute*60)%60
        // Every unit from the largest nonzero one down is shown, so 3,725,000 ms gives "1 小时 2 分 5
        // 秒" and anything under a second gives "0 秒".
        return if (minute<1&&hour<1&&day<1){
            "$second 秒"
        }else if(hour<1&&day<1){
            "$minute 分 $second 秒"
        }else if(day<1){
            "$hour 小时 $minute 分 $second 秒"
        }else{
            "$day 天 $hour 小时 $minute 分  $second 秒"
        }
    }

}
