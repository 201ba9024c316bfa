package com.obnenia.weidai.data.protocol

import com.obnenia.weidai.common.CommonState

/**
 * Data class equality and hashCode cover only the constructor fields, so isFollow and commonState
 * never affect equals or copy; copy() resets both to false and null.
 */
data class DepartmentInfo(
    val batteryPercent: Int = 0,  // 电池电量，百分比
    val deviceModel: String = "",  // 终端型号
    val expirationDate: String = "",  // 到期日期
    val gpsTime: Long = 0L,  // GPS 更新时间
    val heading: Int = 0,  // 航向
    val heartTime: Long = 0, // 心跳更新时间
    val id: Int =0, // 警员id
    val imei: String = "", // IMEI
    val lat: Double = 0.0, // 纬度
    val lon: Double = 0.0, // 经度
    var name: String = "",  // 当前字段可以修改
    val openingDate: String = "", // 启用时间
    val positionType: Int = -1, // 定位类型
    val speed: Double = 0.0, // 速度
    val simPhone: String = "", // SIM卡号码
    val licensePlate: String = "" // 车牌号
) {

    // 是否关注
    var isFollow = false

    // 当前数据是否在线
    var commonState: CommonState? = null

}
