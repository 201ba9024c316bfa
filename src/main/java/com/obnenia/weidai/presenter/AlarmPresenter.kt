/*
 * Presenter that loads one page of alarm records, optionally filtered by alarm type and search
 * text, and gives AlarmView both the total record count and the page items. When offline it calls
 * alarmLoadFail instead of sending a request, so the view always hears back.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.executeRep
import com.obnenia.weidai.base.ext.otherWise
import com.obnenia.weidai.base.ext.yes
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseRepSubscriber
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.presenter.view.AlarmView
import com.obnenia.weidai.service.AlarmService
import javax.inject.Inject

/**
 * @description  报警信息Presenter曾
 */
class AlarmPresenter @Inject constructor() : BasePresenter<AlarmView>() {

    @Inject
    lateinit var alarmService: AlarmService

    /**
     * 获取报警信息
     */
    fun alarmByGroup(pageNum: Int, alarType: String = "", searchContent: String = "") {
        // Empty alarType and searchContent are the defaults and are forwarded as-is, along with
        // pageNum, to the service.
        checkNetWork().yes {
            mView.showLoading()
            // executeRep with BaseRepSubscriber passes the whole BaseRep wrapper to next, which is
            // what makes totalSize available beside the data.
            executeRep(alarmService.alarmByGroup(pageNum, alarType, searchContent), object : BaseRepSubscriber<BaseRep<Any>>(mView) {
                override fun next(t: BaseRep<Any>) {
                    // totalSize covers all pages while data holds only the requested page, letting
                    // the view decide whether more pages remain.
                    mView.alarmResult(t.totalSize, t.data as List<AlarmInfo>)
                }
            }, lifecycleProvider)
        }.otherWise {
            // Offline path: showLoading is not called and no request is made, only the failure
            // callback.
            mView.alarmLoadFail()
        }
    }



}
