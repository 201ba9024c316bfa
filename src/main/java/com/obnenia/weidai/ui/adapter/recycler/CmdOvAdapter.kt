/*
 * Shows an expandable list of command overview groups. A tap on a title row opens or shuts its
 * group of command records and location points. init registers one layout for each of the three
 * view types. convert casts each item to the class that matches its view type, so every item must
 * report one of these type values.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obnenia.weidai.R
import com.obnenia.weidai.common.CmdDataHeler
import com.obnenia.weidai.data.protocol.MergeOverviewInfo
import com.obnenia.weidai.data.protocol.MergePointsinfo
import com.obnenia.weidai.data.protocol.RecordCmdItem
import com.obnenia.weidai.utils.DateUtil

class CmdOvAdapter() : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    companion object {
        const val TYPE_LEVEL_0 = 0
        const val TYPE_LEVEL_1 = 1
        /**
         * The third level uses the value 3, not 2, so its items must report 3 to get the location
         * layout.
         */
        const val TYPE_LEVEL_2 = 3
    }

    init {
        addItemType(TYPE_LEVEL_0, R.layout.adapter_cmdov_title)
        addItemType(TYPE_LEVEL_1, R.layout.adapter_cmdov_record)
        addItemType(TYPE_LEVEL_2, R.layout.adapter_cmdov_location)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_LEVEL_0 -> {
                val lv0 = item as MergeOverviewInfo
                helper.setText(R.id.titleText, lv0.titleName)
                // On bind, the arrow follows isExpanded.
                helper.setImageResource(R.id.tagIcon, if (lv0.isExpanded) R.drawable.ic_icon_help_up else R.drawable.ic_icon_help_down)
                helper.itemView.setOnClickListener {
                    // A group with no children has nothing to expand, so the arrow is flipped by
                    // hand through isUpIcon to still answer the tap.
                    if (lv0.getSubItems().size <= 0) {
                        lv0.isUpIcon = !lv0.isUpIcon
                        helper.setImageResource(R.id.tagIcon, if (lv0.isUpIcon) R.drawable.ic_icon_help_up else R.drawable.ic_icon_help_down)
                    }
                    // Read when the click happens, because the row's position shifts as groups
                    // above it open or close.
                    val pos = helper.adapterPosition
                    if (lv0.isExpanded) {
                        // collapse and expand take the group's position and add or remove its
                        // child rows after it.
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                }
            }
            TYPE_LEVEL_1 -> {
                val lv1_record = item as RecordCmdItem
                val time = DateUtil.getStrTime(lv1_record.create_time, "yyyy-MM-dd HH:mm:ss")
                // CmdDataHeler turns the numeric status into display text.
                helper.setText(R.id.stateMsgText, CmdDataHeler.cmdStatusToStr(lv1_record.status))
                helper.setText(R.id.TimeMsgText, time)
                helper.setText(R.id.contentMsgText, lv1_record.params)
            }
            TYPE_LEVEL_2 -> {
                val lv2_pos = item as MergePointsinfo
                helper.setText(R.id.numberText, lv2_pos.number)
                helper.setText(R.id.dateText, lv2_pos.date)
            }
        }
    }

}
