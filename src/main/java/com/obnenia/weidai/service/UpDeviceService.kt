/*
 * Takes a DetailInfo plus a new name or remark string and yields a Boolean Observable for each.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.DetailInfo
import io.reactivex.Observable

interface UpDeviceService{
    fun upDeviceName(detailInfo: DetailInfo,upName:String):Observable<Boolean>

    fun upDeviceRemark(detailInfo: DetailInfo,upRemark:String):Observable<Boolean>
}
