/*
 * Protocol names and mode codes for device commands. Protocol names come from CMD_PROTOCOL, which
 * lists all fourteen. pagerTag maps a subset of them to page indices. The mode codes are numeric
 * strings that CmdDataHeler puts in front of a protocol name to build command keys and reads back
 * to label a mode.
 */
package com.obnenia.weidai.common

object CmdHelper {
    /**
     * SG-W
     */
    val SG_W = "SG-W"
    /**
     * GV-50
     */
    val GV_50 = "GV50"
    /**
     * GT-200
     */
    val GT_200 = "GT200"
    /***
     * GL-530
     */
    val GL_530 = "GL530/GL52"

    /**
     * GL500-W appears in CMD_PROTOCOL but has no pagerTag entry.
     */
    val GL_500 = "GL500-W"
    /***
     * GB808
     */
    val GB_808 = "GB808"
    /**
     * EWORLD-W
     */
    val EWORLD_W = "EWORLD-W"
    /**
     * CONCOX-W
     */
    val CONCOX_W = "CONCOX-W"
    /**
     * BSJ-W
     */
    val BSJ_W = "BSJ-W"

    /**
     * BSJ
     */
    val BSJ = "BSJ"

    /**
     * ATR805-W
     */
    val ATR805_W = "ATR805-W"

    val EWORLD_W82 = "EWORLD-W82"

    /**
     * CL10-W
     */
    val CL10_W = "CL10-W"

    /**
     * GB808-W
     */
    val GB808_W = "GB808-W"
    /**
     * 当前所有协议
     */
    val CMD_PROTOCOL = listOf(SG_W, GV_50, GT_200, GL_530, GL_500, GB_808, EWORLD_W, CONCOX_W, BSJ_W, BSJ, ATR805_W, EWORLD_W82, CL10_W, GB808_W)

    /**
     * 获取pagerTag
     */
    fun pagerTag(protocol: String): Int = when (protocol) {
        // Only these eight protocols get indices 0–7. Any other protocol, such as GV50 or BSJ,
        // gives -1.
        BSJ_W -> 0
        EWORLD_W -> 1
        CONCOX_W -> 2
        GB_808 -> 3
        SG_W -> 4
        EWORLD_W82 -> 5
        CL10_W -> 6
        GB808_W -> 7
        else -> -1
    }

    /**
     * 常规模式
     */
    val WIRELESS_ROUTINE1 = "201"
    /**
     * A second routine-mode code; typeToCmdModel labels 201 and 204 the same way.
     */
    val WIRELESS_ROUTINE2 = "204"
    /**
     * 电量重置模式
     */
    val WIRELESS_POWER_RESET = "205"
    /**
     * 追踪模式
     */
    val WIRELESS_OPEN_TRACK = "202"
    /**
     * Code for leaving tracking; typeToCmdModel labels both 202 and 203 as tracking mode.
     */
    val WIRELESS_OFF_TRACK = "203"
    /**
     * 出厂模式
     */
    val FACTORY_MODE = "0"
}
