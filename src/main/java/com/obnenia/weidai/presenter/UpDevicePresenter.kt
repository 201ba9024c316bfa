/*
 * Sends device name and remark edits to UpDeviceService and reports the Boolean outcome to
 * UpDeviceView. Both methods follow the same order: they do nothing unless checkNetWork() passes,
 * then call showLoading, then forward the server's result. The whole DetailInfo is passed along
 * with the new value.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.presenter.view.UpDeviceView
import com.obnenia.weidai.service.UpDeviceService

import javax.inject.Inject

class UpDevicePresenter @Inject constructor() : BasePresenter<UpDeviceView>() {
    @Inject
    lateinit var upDeviceService: UpDeviceService

    fun upDeviceName(detailInfo: DetailInfo, upName: String) {
        if (checkNetWork()) {
            mView.showLoading()
            // The Boolean from the service goes to the view as is, so a false result is still
            // delivered through upDeviceNameResult.
            upDeviceService.upDeviceName(detailInfo,upName).execute(object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    mView.upDeviceNameResult(t)
                }
            }, lifecycleProvider)
        }
    }

    fun upDeviceRemark(detailInfo: DetailInfo, upRemark: String) {
        if (checkNetWork()) {
            mView.showLoading()
            upDeviceService.upDeviceRemark(detailInfo,upRemark).execute(object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    mView.upDeviceRemarkResult(t)
                }
            }, lifecycleProvider)
        }
    }
}
