/*
 * Immutable, Serializable record of one device position fix: coordinates, speed, heading and fix
 * time, plus an optional id and position type.
 */
package com.obnenia.weidai.data.protocol

import java.io.Serializable

data class AccurateCarInfo(
    val deviceId:Int,
    val id:String?=null,
    val positionType:String?=null,
    val latitude:Double,    // 纬度
    val longitude:Double,   // 经度
    val speed:Int,          // 速度
    val heading:Int,        // 航向信息
    val timestamp:Long      // 位置时间
):Serializable
