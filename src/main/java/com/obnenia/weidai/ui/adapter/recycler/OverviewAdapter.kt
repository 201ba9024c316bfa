/*
 * Binds OverviewInfo.OthersInfo rows to show a device's IMEI and state text, tint that text by its
 * state tag, and show or hide a warning view. The adapter starts with no list, so rows appear only
 * once data is set on it. The warning rule combines the state tag with how long the state has
 * lasted, as measured against the two limits below.
 */
package com.obnenia.weidai.ui.adapter.recycler

import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.data.protocol.OverviewInfo

/**
 * 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which is two days. Both products fit in an Int.
 */
const val OFFLINE_BAD_TIME = 1000 * 60 * 60 * 24 * 2
const val STATIC_BAD_TIME = 1000 * 60 * 60 * 24 * 4

class OverviewAdapter : BaseQuickAdapter<OverviewInfo.OthersInfo, BaseViewHolder>(R.layout.adapter_overview, null) {


    override fun convert(helper: BaseViewHolder, item: OverviewInfo.OthersInfo) {
        //设备状态值
        val stateTag = item.commonState?.stateTag

        //设置状态的颜色
        val deviceStatusText = helper.getView<TextView?>(R.id.deviceStatus)

        // Tag 2 is green; tags 0 and 1, and any other or missing tag, take the layout's grey, so a
        // recycled view never keeps the color of the row it showed before.
        when (stateTag) {
            2 -> deviceStatusText?.setTextColor(ContextCompat.getColor(AppContext, R.color.overViewGreen))
            1, 0 -> deviceStatusText?.setTextColor(ContextCompat.getColor(AppContext, R.color.unText))
            else -> {
                deviceStatusText?.setTextColor(ContextCompat.getColor(AppContext, R.color.unText))
            }
        }
        // A missing state counts as 0 ms, so the warning stays hidden.
        val state_millisecond = item.commonState?.stateMillisecond ?: 0L

        //判断是否显示告警
        if (stateTag == 1 && state_millisecond >= OFFLINE_BAD_TIME) {
            helper.setVisible(R.id.badStatus, true)
        } else if (stateTag == 2) {
            helper.setVisible(R.id.badStatus, state_millisecond >= STATIC_BAD_TIME)
        } else {
            helper.setVisible(R.id.badStatus, false)
        }

        helper.setText(R.id.deviceImei, item.imei)
        // A missing state shows an empty string, so the old text of a recycled row is not left
        // behind.
        val stateStr = item.commonState?.state ?: ""
        helper.setText(R.id.deviceStatus, stateStr)
    }


}
