package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger

/**
 * 选择时间Adapter
 */
class CmdWeekAdapter(weekData: List<WeekInfo>) :
    BaseQuickAdapter<WeekInfo, BaseViewHolder>(R.layout.adapter_week, weekData) {

    /**
     * The label, the icon's visibility and the click handler are bound here, so a rebound row shows
     * its own item's selection.
     */
    override fun convert(helper: BaseViewHolder, item: WeekInfo) {

        helper.setText(R.id.weekText, item.day)
        helper.setVisible(R.id.selectIcon, item.isSelect)
        helper.itemView.clickWithTrigger {
            // Toggles the selection on the shared item itself, so the list passed in carries the
            // selection back to the caller.
            item.isSelect = !item.isSelect
            helper.setVisible(R.id.selectIcon,item.isSelect)
        }
    }
}
