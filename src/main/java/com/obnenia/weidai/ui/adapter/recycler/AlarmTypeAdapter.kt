package com.obnenia.weidai.ui.adapter.recycler

import android.support.v7.widget.SwitchCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R

/**
 * Each row's switch writes its state straight back into the bound AlarmTypeItem, so data holds the
 * user's choices.
 */
class AlarmTypeAdapter(data: List<AlarmTypeItem>) : BaseQuickAdapter<AlarmTypeItem, BaseViewHolder>(R.layout.adapter_alarm_type, data) {
    override fun convert(helper: BaseViewHolder, item: AlarmTypeItem) {
        helper.setImageResource(R.id.typeIcon, item.resIconId)
        helper.setText(R.id.typeText, item.alarmText)
        var typeSwitch = helper.getView<SwitchCompat>(R.id.typeSwitch)
        // The old listener is removed first, so on a recycled row it cannot write this value into
        // the item the row showed before.
        typeSwitch.setOnCheckedChangeListener(null)
        typeSwitch.isChecked = item.isChecked
        typeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isChecked = isChecked
        }
    }
}
