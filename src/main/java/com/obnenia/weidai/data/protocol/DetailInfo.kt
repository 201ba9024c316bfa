package com.obnenia.weidai.data.protocol

import java.io.Serializable

/**
 * Serializable so the whole record can travel in an Intent or Bundle; every field must stay
 * serializable. Defaults let a missing field deserialize; positionType defaults to -1, and
 * batteryPercent alone defaults to null.
 */
data class DetailInfo(
    // 部门id
    val departmentId:Int = 0,
    // 部门名称
    val departmentName:String? = "",
    // 备注
    var description:String? = "",
    // 设备型号
    val deviceModel:String? = "",
    // 到期时间
    val expirationDate:String? = "",
    // 定位时间
    val gpsTime:Long = 0L,
    // 方向
    val heading:Int = 0,
    // 心跳时间
    val heartTime:Long = 0L,
    // 设备id
    val id:Int = 0,
    // imei
    val imei:String? = "",
    // 纬度
    val lat:Double = 0.0,
    // 车牌号
    val licensePlate:String? = "",
    // 经度
    val lon:Double = 0.0,
    // 设备名称
    var name:String? = "",
    // 开通时间
    val openingDate:String? = "",
    // 定位类型
    val positionType:Int = -1,
    // 卡号/sim卡
    val simPhone:String? = "",
    // 速度
    val speed:Double = 0.0,
    // 电量
    val batteryPercent:String? = null
): Serializable
