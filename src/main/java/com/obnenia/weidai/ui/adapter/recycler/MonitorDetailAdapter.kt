package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R

/**
 * Starts from the shared top-level monitorItem list, so the grid shows the same fixed entries in
 * that order.
 */
class MonitorDetailAdapter : BaseQuickAdapter<MonitorDetailItem, BaseViewHolder>(R.layout.adapter_monitor_detail, monitorItem) {
    override fun convert(helper: BaseViewHolder, item: MonitorDetailItem) {
        helper.setImageResource(R.id.monDetailIcon, item.resId)
        helper.setText(R.id.monDetailTitle, item.title)
    }


}
