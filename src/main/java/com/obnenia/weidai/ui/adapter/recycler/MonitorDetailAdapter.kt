/*
 * Shows the fixed list of eight icon-and-title entries below as a menu, one row per entry, in list
 * order. The list is shared top-level data handed straight to the base adapter, and each bind
 * copies an entry's icon and title into its row.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R

val monitorItem = listOf(
        MonitorDetailItem(R.drawable.icon_sbxq, "设备详情"),

        MonitorDetailItem(R.drawable.icon_jzcc, "精准查车"),

        MonitorDetailItem(R.drawable.icon_tldfx, "停留点分析"),

        MonitorDetailItem(R.drawable.icon_zl, "指令"),

        MonitorDetailItem(R.drawable.icon_clzl, "车辆总览"),

        MonitorDetailItem(R.drawable.icon_gj, "告警"),

        MonitorDetailItem(R.drawable.icon_dh, "导航"),

        MonitorDetailItem(R.drawable.icon_xcfx, "行程分享")

)

class MonitorDetailAdapter : BaseQuickAdapter<MonitorDetailItem, BaseViewHolder>(R.layout.adapter_monitor_detail, monitorItem) {
    override fun convert(helper: BaseViewHolder, item: MonitorDetailItem) {
        helper.setImageResource(R.id.monDetailIcon, item.resId)
        helper.setText(R.id.monDetailTitle, item.title)
    }


}
