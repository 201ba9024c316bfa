/*
 * Serializable alarm record in which every constructor field has a default, so an instance can be
 * built from partial data.
 */
package com.obnenia.weidai.data.protocol

import java.io.Serializable

data class AlarmInfo (
    val alarmLevel:Int=0,
    val alarmReason:String="",
    val alarmState:Int=0,
    val alarmStatus:String="",
    val alarmType:Int=-1,
    val bdlat:Double=0.0,
    val bdlon:Double=0.0,
    val creationTime:Long=0,
    val deptName:String="",
    val deviceID:String="",
    val deviceName:String="",
    val clearTime:Long=0
):Serializable{

    /**
     * These body fields are left out of equals, hashCode, toString and copy.
     */
    var typeIconId: Int = 0
    var typeText: String = ""
}
