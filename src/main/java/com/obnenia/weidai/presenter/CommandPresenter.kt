/*
 * Presenter for the command screen: it loads a device's command overview and its recent position
 * times by IMEI, sends commands built as key-value maps, and reports each result to CommandView.
 * commandOverview and cmdPoints run as separate requests, so their results may arrive in either
 * order. analysisCmd is a pure helper that merges an overview and a point list into two grouped
 * entries for a multi-type list.
 */
package com.obnenia.weidai.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.CmdOverviewInfo
import com.obnenia.weidai.data.protocol.CmdPointInfo
import com.obnenia.weidai.data.protocol.MergeOverviewInfo
import com.obnenia.weidai.data.protocol.MergePointsinfo
import com.obnenia.weidai.data.protocol.RecordCmdItem
import com.obnenia.weidai.presenter.view.CommandView
import com.obnenia.weidai.service.CommandService
import com.obnenia.weidai.utils.DateUtil
import javax.inject.Inject

class CommandPresenter @Inject constructor() : BasePresenter<CommandView>() {

    /**
     * Filled by Dagger field injection; as a lateinit property, any use before injection throws.
     */
    @Inject
    lateinit var commandService: CommandService

    /**
     * 获取指令概述
     */
    fun commandOverview(imei: String) {
        // Offline calls are dropped here without a failure callback, so a caller gets neither
        // result nor error.
        if (checkNetWork()) {
            mView.showLoading()
            execute(commandService.commandOverview(imei), object : BaseSubscriber<CmdOverviewInfo>(mView) {
                override fun onNext(t: CmdOverviewInfo) {
                    mView.cmdOverviewResult(t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * 将命令解析集合
     */
    fun analysisCmd(info: CmdOverviewInfo, points: List<CmdPointInfo>): List<MultiItemEntity> {
        // Always returns exactly two entries, the command-record group first and the timestamp
        // group second, even when both inputs are empty.
        val list = arrayListOf<MultiItemEntity>()
        val cmdlist = arrayListOf<RecordCmdItem>()
        val pointlist = arrayListOf<MergePointsinfo>()
        // The guard only skips a no-op, since adding an empty list would leave cmdlist empty
        // anyway.
        if (info.record_cmd.isNotEmpty()) {
            cmdlist.addAll(info.record_cmd)
        }
        // The header row is added only when points exist, so empty input yields an empty timestamp
        // group rather than a lone header.
        if (points.isNotEmpty()) {
            var index = 0
            points.forEach {
                // Each timestamp is formatted by DateUtil with this pattern; its unit is whatever
                // DateUtil.getStrTime expects.
                val time = DateUtil.getStrTime(it.timestamp, "yyyy-MM-dd HH:mm:ss")
                // Pre-increment numbers the rows from 1, so three points give rows "1", "2", "3".
                pointlist.add(MergePointsinfo((++index).toString(), time))
            }
            // Inserted at index 0 after the loop so the header sits above the numbered rows; two
            // points give header, "1", "2".
            pointlist.add(0, MergePointsinfo("序号", "最近上报时间"))
        }
        val cmdinfo = MergeOverviewInfo("指令记录", cmdlist)
        val pointinfo = MergeOverviewInfo("最近定位时间", pointlist)
        list.add(cmdinfo)
        list.add(pointinfo)
        return list
    }

    /*
    指令下发action
     */
    fun dispatchCommand(map: Map<String, Any>) {
        // As in commandOverview, nothing is sent offline; the Boolean from the service goes
        // straight to the view, with no loading indicator shown.
        if (checkNetWork()) {
            execute(commandService.dispatchCommand(map), object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    mView.dispatchCommand(t)
                }
            }, lifecycleProvider)
        }
    }

    /*
    最近的定位时间点
     */
    fun cmdPoints(imei: String) {
        // Unlike the other requests, this one has no checkNetWork guard and calls no showLoading.
        execute(commandService.cmdPoints(imei), object : BaseSubscriber<List<CmdPointInfo>>(mView) {
            override fun onNext(t: List<CmdPointInfo>) {
                mView.cmdPointsResult(t)
            }
        }, lifecycleProvider)
    }
}
