package com.obnenia.weidai.data.protocol

import java.io.Serializable

//停车点
data class StopPointInfo(val deviceId: Int, //设备ID
                         val lat: Double, //停车点纬度
                         val lon: Double, //停车点经度
                         val geoHash: String?, //停车点的geoHash编码
                         val count: Int, //有表示在同一位置的停车点个数
                         val type: Int, //有-1停车点,1油门，2电门，3多次点火,4无
                         val points: List<PointsInfo>, //如果此点是folded的点
                         var address: String) : Serializable {

    /**
     * Nested entries must also be Serializable, because the outer class is Serializable and
     * serializing it walks the points list; a non-serializable element would make that fail at
     * runtime.
     */
    data class PointsInfo(val lat: Double, //停车点纬度
                          val lon: Double, //停车点经度
                          val et: Long, //结束时间 毫秒数
                          val sot: Int, //状态
                          val st: Long //开始时间 毫秒数
    ):Serializable
}
