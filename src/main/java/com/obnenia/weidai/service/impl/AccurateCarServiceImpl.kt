/*
 * Implements AccurateCarService by handing the device id and count unchanged to
 * AccurateCarRepository and passing the repository result through the convet extension.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.data.protocol.AccurateCarInfo
import com.obnenia.weidai.data.respository.AccurateCarRepository
import com.obnenia.weidai.service.AccurateCarService
import io.reactivex.Observable
import javax.inject.Inject

class AccurateCarServiceImpl  @Inject constructor() : AccurateCarService {

    /**
     * Set by the injector after construction; calling accurateCar before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accurateCarRepository: AccurateCarRepository

    override fun accurateCar(deviceId: Int, number: Int): Observable<List<AccurateCarInfo>> {
        return  accurateCarRepository.accurateCar(deviceId, number).convet()
    }
}
