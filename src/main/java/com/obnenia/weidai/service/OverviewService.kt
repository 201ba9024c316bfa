/*
 * Yields a MileageInfo list for a deviceIds string and an OverviewInfo for one integer device id.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.MileageInfo
import com.obnenia.weidai.data.protocol.OverviewInfo
import io.reactivex.Observable

interface OverviewService{
    fun mileageData(deviceIds: String):Observable<List<MileageInfo>>

    fun othersDeviceByCar(deviceId: Int):Observable<OverviewInfo>
}
