/*
 * Builds command keys by joining a mode code from CmdHelper with a protocol name, and turns
 * command statuses and mode numbers into Chinese display labels. Each key is plain string
 * concatenation. For example, WIRELESS_OFF_TRACK "203" plus BSJ_W "BSJ-W" gives "203BSJ-W". Both
 * mappers return an empty string for input they do not recognise.
 */
package com.obnenia.weidai.common

object CmdDataHeler {

    /**
     * Tracking-off keys, all with prefix "203".
     */
    val BSJ_W_OFF = CmdHelper.WIRELESS_OFF_TRACK + CmdHelper.BSJ_W
    val EWORLD_W_OFF = CmdHelper.WIRELESS_OFF_TRACK + CmdHelper.EWORLD_W
    val CONCOX_W_OFF = CmdHelper.WIRELESS_OFF_TRACK + CmdHelper.CONCOX_W
    val GB_808_OFF = CmdHelper.WIRELESS_OFF_TRACK + CmdHelper.GB_808
    val SG_W_OFF = CmdHelper.WIRELESS_OFF_TRACK + CmdHelper.SG_W

    /**
     * Tracking-on keys, all with prefix "202", e.g. "202EWORLD-W82".
     */
    val BSJ_W_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.BSJ_W
    val EWORLD_W_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.EWORLD_W
    val CONCOX_W_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.CONCOX_W
    val GB_808_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.GB_808
    val SG_W_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.SG_W
    val EWORLD_W82_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.EWORLD_W82

    /**
     * Routine-mode keys. BSJ-W has both the "201" and "204" variants.
     */
    val BSJ_W_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1 + CmdHelper.BSJ_W
    val BSJ_W_ROUTINE2 = CmdHelper.WIRELESS_ROUTINE2 + CmdHelper.BSJ_W
    val EWORLD_W_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1 + CmdHelper.EWORLD_W
    val CONCOX_W_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1 + CmdHelper.CONCOX_W
    val GB_808_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1 + CmdHelper.GB_808
    val SG_W_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1 + CmdHelper.SG_W
    val EWORLD_W82_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1 + CmdHelper.EWORLD_W82
    /**
     * This key uses code 204, not 201, giving "204CL10-W".
     */
    val CL10_W_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE2 + CmdHelper.CL10_W
    val CL10_w_OPEN = CmdHelper.WIRELESS_OPEN_TRACK + CmdHelper.CL10_W
    val GB808_W_ROUTINE1 = CmdHelper.WIRELESS_ROUTINE1+CmdHelper.GB808_W
    val GB808_W_OPEN = CmdHelper.WIRELESS_OPEN_TRACK+CmdHelper.GB808_W

    /**
     * A null status, or any status outside the seven listed, maps to "".
     */
    fun cmdStatusToStr(status: String?): String {
        if (status != null) {
            when (status) {
                "APPLIED" -> return "已生效"
                "SENT" -> return "已下发"
                "PENDING" -> return "未生效"
                "UNDEF" -> return "无效指令"
                "OVERWRITE" -> return "已覆盖"
                "FAILED" -> return "失败"
                "ARCHIVED" -> return "已归档"
                else -> return ""
            }
        } else {
            return ""
        }

    }

    fun typeToCmdModel(type : Int) : String{
        // The Int is compared as its decimal text, so 202 becomes "202" and matches tracking mode,
        // and 0 becomes "0" and matches factory mode. A value such as 206 falls through to "".
        val string = type.toString()
        when(string){
            CmdHelper.WIRELESS_ROUTINE1,CmdHelper.WIRELESS_ROUTINE2 -> return "常规模式"
            CmdHelper.WIRELESS_OPEN_TRACK,CmdHelper.WIRELESS_OFF_TRACK -> return "追踪模式"
            CmdHelper.WIRELESS_POWER_RESET -> return "电量重置模式"
            CmdHelper.FACTORY_MODE -> return "出厂模式"
            else -> return ""
        }

    }
}
