/*
 * Builds the parameter maps for device commands. Each public builder copies commonMap and sets
 * "type" to a CmdHelper constant only when cmdTypes contains that constant. Routine and track
 * builders also add a "params" value derived from the caller's time strings. Routine builders use
 * selectTimeTran to join a colon-stripped start time with other values into a comma-separated
 * string, while most track builders store an Int number of seconds. Every result starts from
 * commonMap's entries, so whatever is in commonMap when a builder is called carries into the map
 * it returns.
 */
package com.obnenia.weidai.common

import android.text.TextUtils

/**
 * 指令帮助类
 * */
object CmdParameterHelper {

    /**
     * Shared base entries that builders copy with toMutableMap, so writes to a returned map never
     * reach this map. Entries put here before a call appear in every later result, in insertion
     * order.
     */
    val commonMap: MutableMap<String, Any> = LinkedHashMap()

    /**
     * 宝山中光定时指令
     *
     * @param time 时间参数
     * @param dataParams 参数集合 逗号隔开
     * @param cmdTypes   宝山中光定时指令
     */
    fun bsjRoutineMap(time: String, dataParams: String, cmdTypes: String): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()
        // Routine2 is tested first, so a cmdTypes containing both constants gets WIRELESS_ROUTINE2
        // and the raw dataParams prefix; for example, dataParams "1,2" and time "08:30" give
        // "1,2,0830".
        if (isWirelessRoutine2(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_ROUTINE2
            params.append(dataParams)
        } else if (isWirelessRoutine(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_ROUTINE1
        }
        params.append(selectTimeTran(dataParams, time, false))
        paramMap["params"] = params.toString()
        return paramMap
    }

    /**
     * concox11,concox31,concox解码/coban
     * 须知：每天24小时为一个周期，
     * 物品追踪器，三个参数,第一个为发送时间（使用24小时制），第二个为发送间隔时间（0表示每天发送，非0表示间隔多少时间发送。单位：小时），第三个为有效时间（单位：秒；XXX 秒后，追踪器不再回传数据）。
     *
     * @param time 第一个时间参数
     * @param intervalTime  发送间隔时间（小时）
     * @param cmdTypes concox11,concox31解码/coban
     */
    fun concoxRoutineMap(time: String, intervalTime: String, cmdTypes: String): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()
        if (isWirelessRoutine(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_ROUTINE1
        }
        params.append(selectTimeTran(intervalTime, time, true))
        // Converts hours to seconds: time "17:28" with intervalTime "2" gives "1728,7200". An
        // empty intervalTime makes selectTimeTran return just "1728", and then toInt throws
        // NumberFormatException.
        params.append((intervalTime.toInt() * 60 * 60).toLong())
        paramMap["params"] = params.toString()
        return paramMap
    }

    /**
     * 以世GW08
     * 物品追踪器/014-05/两个参数:第一个为发送时间（使用24小时制）、第二个为发送间隔时间（单位分钟）。例: AT+YW=D014,05,17:28,30
     *
     * @param time 第一个发送时间
     * @param intervalTime 发送间隔时间（分钟）
     * @param cmdTypes
     */
    fun eworldRoutineMap(time: String, intervalTime: String, cmdTypes: String): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()
        if (isWirelessRoutine(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_ROUTINE1
        }
        params.append(selectTimeTran(intervalTime, time, true))
        // Converts minutes to seconds: time "17:28" with intervalTime "30" gives "1728,1800".
        params.append(intervalTime.toInt() * 60)
        paramMap["params"] = params.toString()
        return paramMap
    }

    /**
     * 以世808/019/3个参数:第一个为发送时间（使用24小时制）、第二个为发送间隔时间(单位：分钟)、第三个为发送时长(经纬度上传
    周期)（单位：分钟）。
    例：AT+YW=D019,1,17:38,2,2 （每天17点38分开始发送，发送间隔是2分钟，2分钟上传一次经纬度，发送100分钟）
     *
     * @param time 第一个发送时间
     * @param intervalTime 发送间隔时间（天）
     * @param cmdTypes
     */
    fun gbRoutineMap(time: String, intervalTime: String, cmdTypes: String): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()
        if (isWirelessRoutine(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_ROUTINE1
        }
        params.append(selectTimeTran(intervalTime, time, true))
        // Converts days to seconds: time "17:38" with intervalTime "1" gives "1738,86400".
        params.append(intervalTime.toInt() * 24 * 60 * 60)
        paramMap["params"] = params.toString()
        return paramMap
    }

    /**
     * 82协议/-04/
     * AT+YW=-04,16:37,16， 表示每天16点37分开始发定位，每个16分钟发一次,如果设置成0则表示是定位一次不上传直接
    返回，119表示取消定时定位
     *
     * @param time 第一个发送时间
     * @param intervalTime 发送间隔时间（天）
     * @param cmdTypes
     */
    fun eworld82RoutineMap(time: String, intervalTime: String, cmdTypes: String): Map<String, Any> {
        // Uses the same encoding as gbRoutineMap, so intervalTime is multiplied by 86400 here too.
        return gbRoutineMap(time, intervalTime, cmdTypes)
    }

    /**
     * gb808_w、gb808_w2
     * /040/四个参数:
     * 发送时间（使用24小时制）、间隔时间/闹钟模式及多点上传模式时间（单位：分钟）、开启/关闭定时追踪（0：开启，1：关闭）、追踪时长/闹钟模式间隔时间/多点上传模式定位次数。例：AT+YW=D040,18:00,5,0,30
     * @param time 第一个发送时间
     * @param dataParams 其余参数 逗号隔开
     * @param cmdTypes
     */
    fun gb808_wRoutineMap(time: String, dataParams: String, cmdTypes: String): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()

        if (isWirelessRoutine(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_ROUTINE1
        }
        // dataParams comes first and the time last: "5,0,30" with "18:00" gives "5,0,30,1800", and
        // an empty dataParams gives just "1800".
        params.append(dataParams)
        params.append(selectTimeTran(dataParams, time, false))
        paramMap["params"] = params.toString()
        return paramMap
    }

    /**
     * 宝山中光围栏指令
     *
     * @param intervalTime 时间参数（分钟）
     * @param cmdTypes
     */
     fun bsjTrackMap(intervalTime : String = "", cmdTypes: String, isOpenTrack: Boolean): Map<String, Any> {
        val paramMap = commonMap.toMutableMap()
        // isOpenTrack picks the direction: the off type is set only when it is false and the open
        // type only when it is true, so at most one type is written.
        if (iswirelessOffTrack(cmdTypes) && !isOpenTrack) { //关闭定位
            paramMap["type"] = CmdHelper.WIRELESS_OFF_TRACK
        }
        if (iswirelessOpenTrack(cmdTypes) && isOpenTrack) { //GT800201  追踪
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            // Stored as an Int number of seconds, not a string; the default empty intervalTime
            // throws NumberFormatException here when opening.
            paramMap["params"] = intervalTime.toInt() * 60
        }
        return paramMap
    }


    /**
     * concox11,concox31,concox解码/coban
     * 第一个参数为定位时间（单位：分钟），第二个为定位周期（单位：秒）
     * @param durationTime 定位时间（单位：分钟）
     * @param intervalTime ，定位周期（单位：秒）
     * @param cmdTypes
     * @param isOpenTrack
     */
    fun concoxTrackMap(durationTime : String = "", intervalTime : String = "", cmdTypes: String, isOpenTrack: Boolean): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()

        if (iswirelessOffTrack(cmdTypes) && !isOpenTrack) { //关闭定位
            paramMap["type"] = CmdHelper.WIRELESS_OFF_TRACK
        }
        if (iswirelessOpenTrack(cmdTypes) && isOpenTrack) { //追踪指令
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            // Duration minutes become seconds while the interval passes through unchanged: "10"
            // and "30" give "600,30".
            params.append(durationTime.toInt() * 60).append(",").append(intervalTime.toInt())
            paramMap["params"] = params.toString()
        }
        return paramMap
    }

    /**
     * gb808_w2 分钟
     *
     * @param time 定位时间（单位：分钟），
     * @param cmdTypes
     */
     fun gbTrackMap(time: String, cmdTypes: String): Map<String, Any> {
        val paramMap = commonMap.toMutableMap()
        // Unlike bsjTrackMap there is no off branch; a cmdTypes without the open constant returns
        // the plain copy.
        if (iswirelessOpenTrack(cmdTypes)) { //追踪指令
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            paramMap["params"] = time.toInt() * 60
        }
        return paramMap
    }


    /**
     * 895/1、895/2  实时追踪     时分秒（1-60）
     */
    fun sgTrackMap(hour: String, minute : String, second : String, cmdTypes: String): Map<String, Any> {
        val params = StringBuilder()
        val paramMap = commonMap.toMutableMap()
        if (iswirelessOpenTrack(cmdTypes)) { //追踪指令
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            // The values are joined exactly as given, with no parsing or unit conversion.
            params.append(hour).append(",").append(minute).append(",").append(second)
            paramMap["params"] = params.toString()
        }
        return paramMap
    }

    /**
     * 82  实时追踪
     */
    fun eworld82TrackMap(minString: String, hourString: String, cmdTypes: String): Map<String, Any> {
        val paramMap = commonMap.toMutableMap()
        if (iswirelessOpenTrack(cmdTypes)) { //追踪指令
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            // Minutes take precedence; only an empty minString falls back to hours, so hourString
            // "2" gives 7200 seconds.
            if(minString.isEmpty()){    //分钟为空，传小时，否则传分钟
                paramMap["params"] = hourString.toInt() * 60 * 60
            }else {
                paramMap["params"] = minString.toInt() * 60
            }
        }

        return paramMap
    }

    /**
     * 937ligtTrack
     */
    fun cl10_wTrackMap(time: String, cmdTypes: String): Map<String, Any> {
        val paramMap = commonMap.toMutableMap()
        if (iswirelessOpenTrack(cmdTypes)) { //追踪指令
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            // Converts minutes to seconds as an Int: "5" gives 300.
            paramMap["params"] = time.toInt() * 60
        }
        return paramMap
    }

    /**
     * gb808_w //040/上传时间（单位：秒）
     */
    fun gb808_wTrackMap(time: String, cmdTypes: String): Map<String, Any> {
        val paramMap = commonMap.toMutableMap()
        if (iswirelessOpenTrack(cmdTypes)) { //追踪指令
            paramMap["type"] = CmdHelper.WIRELESS_OPEN_TRACK
            // Stores time multiplied by 60 as an Int, the same conversion as cl10_wTrackMap.
            paramMap["params"] = time.toInt() * 60
        }
        return paramMap
    }


    /**
     * 937/3
     */
    fun powerResetMap(cmdTypes: String): Map<String, Any> {
        val paramMap = commonMap.toMutableMap()
        // Sets only the type; no params entry is added.
        if (isPowerReset(cmdTypes)) {
            paramMap["type"] = CmdHelper.WIRELESS_POWER_RESET
        }
        return paramMap
    }

    // cmd types
    fun isWirelessRoutine2(cmdTypes : String): Boolean{
        // Uses a substring test, so one cmdTypes string can carry several type names; the checks
        // below work the same way.
        return cmdTypes.contains(CmdHelper.WIRELESS_ROUTINE2)
    }

    private fun isWirelessRoutine(cmdTypes : String): Boolean{
        return cmdTypes.contains(CmdHelper.WIRELESS_ROUTINE1)
    }

    private fun iswirelessOffTrack(cmdTypes : String): Boolean{
        return cmdTypes.contains(CmdHelper.WIRELESS_OFF_TRACK)
    }

    private fun iswirelessOpenTrack(cmdTypes : String): Boolean{
        return cmdTypes.contains(CmdHelper.WIRELESS_OPEN_TRACK)
    }

    private fun isPowerReset(cmdTypes : String): Boolean{
        return cmdTypes.contains(CmdHelper.WIRELESS_POWER_RESET)
    }

    /**
     * Strips colons from time and puts a comma on the side that faces params: "17:28" gives
     * "1728," when isFirst is true and ",1728" otherwise. It gives plain "1728" when params is
     * empty.
     */
    private fun selectTimeTran(params: String, time: String, isFirst: Boolean): String {
        val timeTran = time.replace(":", "")
        return if (TextUtils.isEmpty(params)) {
            timeTran
        } else {
            if (isFirst) "$timeTran," else ",$timeTran"
        }
    }
}
