package com.obnenia.weidai.data.protocol

import com.obnenia.weidai.common.CommonState

//车辆信息
class TrackInfo(
    val departmentId: Int = 0, //部门ID
    val departmentName: String? = "",//部门名称
    val description: String? = "",//描述信息
    val deviceModel: String? = "",//设备型号
    val expirationDate: String? = "",//到期时间
    val gpsTime: Long = 0L,//GPS的发送时间
    val heading: Int = 0,//方向
    val heartTime: Long = 0L,//设备的上一次活动时间时间戳
    val id: Int = 0,//设备ID
    val imei: String? = "",//设备IMEI
    val lat: Double = 0.0,//纬度
    val licensePlate: String? = "",// 车牌
    val lon: Double = 0.0,//经度
    val name: String? = "",//设备名称
    val openingDate: String? = "",//开通日期
    val positionType: Int = -1,//0:gps定位，1:Lbs定位
    val simPhone: String? = "",//设备SIM卡号码
    val speed: Double = 0.0,//速度

    //本地属性
    val batteryPercent: String? = null,//电池电量百分比
) {
    //设备具体状态
    var commonState: CommonState? = null

}
