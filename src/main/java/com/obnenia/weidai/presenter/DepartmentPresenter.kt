/*
 * Loads a department's device groups and its follow list, and adds or removes follows, by calling
 * DepartmentService and passing each result to DepartmentView through mView. Each call runs
 * through execute or executeRep, with lifecycleProvider and a subscriber built on mView.
 * departmentService is field-injected and must be set before any call. departmentType sorts a
 * device list into state buckets and writes the computed state onto each item.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.ext.executeRep
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.base.rx.BaseRepSubscriber
import com.obnenia.weidai.common.DeviceState
import com.obnenia.weidai.data.protocol.DepartmentInfo
import com.obnenia.weidai.presenter.view.DepartmentView
import com.obnenia.weidai.service.DepartmentService

import javax.inject.Inject

class DepartmentPresenter
@Inject constructor() : BasePresenter<DepartmentView>() {
    @Inject
    lateinit var departmentService: DepartmentService

    // Returns early when checkNetWork() is false, before the loading indicator is shown. The reply
    // is a BaseRep wrapper, so it goes through executeRep and a BaseRepSubscriber. serverTime and
    // data are forwarded together, matching the serverTime parameter that departmentType takes.
    fun departmentGroup(deptId: Int) {
        if (!checkNetWork()) return
        mView.showLoading()
        departmentService.departmentGroup(deptId)
                .executeRep(
                        object : BaseRepSubscriber<BaseRep<List<DepartmentInfo>>>(mView) {
                            override fun next(t: BaseRep<List<DepartmentInfo>>) {
                                val serverTime = t.serverTime
                                mView.departmentResult(serverTime, t.data)
                            }
                        }, lifecycleProvider

                )

    }

    // Fetches the followed list as strings and shows no loading indicator. With no network it does
    // nothing, and the view gets no callback.
    fun followCount() {
        if (!checkNetWork()) return
        departmentService.followCount()
                .execute(
                        object : BaseSubscriber<List<String>>(mView) {
                            override fun onNext(t: List<String>) {
                                mView.followResult(t)
                            }
                        }, lifecycleProvider
                )
    }

    // Follows by the device's imei, and captures deptInfo so that addFollowResult gets the same
    // object back with the Boolean. No checkNetWork gate runs here, so the request is made
    // whatever checkNetWork would report.
    fun addFollow(deptInfo: DepartmentInfo) {
        departmentService.addFollow(deptInfo.imei)
                .execute(
                        object : BaseSubscriber<Boolean>(mView) {
                            override fun onNext(t: Boolean) {
                                mView.addFollowResult(t, deptInfo)
                            }
                        }, lifecycleProvider
                )
    }

    // Works like addFollow but removes the follow, and is gated by checkNetWork.
    fun deleteFollow(deptInfo: DepartmentInfo) {
        if (!checkNetWork()) return
        departmentService.deleteFollow(deptInfo.imei)
                .execute(
                        object : BaseSubscriber<Boolean>(mView) {
                            override fun onNext(t: Boolean) {
                                mView.deleteFollowResult(t, deptInfo)
                            }
                        }, lifecycleProvider
                )
    }


    // Splits devices by state tag: key 0 not in use, 1 offline, 2 online, 3 the whole input list
    // unchanged. Keys 0 to 3 are always present, and a bucket may be an empty list.
    fun departmentType(serverTime: Long, result: List<DepartmentInfo>): Map<Int, List<DepartmentInfo>> {
        // The three buckets are filled in a single pass over result.
        val online = mutableListOf<DepartmentInfo>()//在线
        val offline = mutableListOf<DepartmentInfo>()//离线
        val unUse = mutableListOf<DepartmentInfo>()//未启用
        val resultMap = mutableMapOf<Int, List<DepartmentInfo>>()
        result.forEach {
            // analysisState may return null. The when then matches no branch, so the item lands
            // only under key 3. Tags other than 0 to 2 are likewise kept only under key 3.
            val state = DeviceState.analysisState(serverTime, it.gpsTime, it.heartTime, it.speed)
            // Writes the computed state onto each input item, null included, so the caller's
            // objects are changed in place.
            it.commonState = state
            when (state?.stateTag) {
                0 -> unUse.add(it)
                1 -> offline.add(it)
                2 -> online.add(it)
            }
        }
        // Example: for items a (tag 2), b (tag 0) and c (null state), the map is {0:[b], 1:[],
        // 2:[a], 3:[a, b, c]}.
        resultMap[0] = unUse
        resultMap[1] = offline
        resultMap[2] = online
        // Key 3 holds the caller's own list reference, whose items now carry the commonState set
        // above.
        resultMap[3] = result
        return resultMap
    }
}
