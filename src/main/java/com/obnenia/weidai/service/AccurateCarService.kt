/*
 * Maps a device id and a count to an Observable list of AccurateCarInfo records.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.AccurateCarInfo
import io.reactivex.Observable

interface AccurateCarService {
    fun accurateCar(deviceId: Int, number: Int): Observable<List<AccurateCarInfo>>
}
