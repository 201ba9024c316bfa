/*
 * Shows alarm records as list rows. Each row turns the alarm's numeric type into an icon and
 * label, and shows the device name and the creation time. Tapping a row opens the map screen for
 * that alarm. The extension function below maps the type by writing the record's typeIconId and
 * typeText fields, which convert reads straight after the call.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.data.protocol.AlarmInfo
import com.obnenia.weidai.ui.activity.AlarmMapActivity
import com.obnenia.weidai.utils.DateUtil

import org.jetbrains.anko.startActivity

class AlarmAdapter() : BaseQuickAdapter<AlarmInfo, BaseViewHolder>(R.layout.adapter_alarm, null) {
    override fun convert(helper: BaseViewHolder, item: AlarmInfo) {
        // Must run before the two setters below, since they read the fields this call fills in.
        item.alarmTypeToIconAndText()
        helper.setImageResource(R.id.typeIcon, item.typeIconId)
        helper.setText(R.id.typeText, item.typeText)
        helper.setText(R.id.plateText, item.deviceName)
        // The pattern holds a newline, so the time and the date show on separate lines.
        helper.setText(R.id.timetext, DateUtil.getStrTime(item.creationTime,"HH:mm:ss \n yyyy/MM/dd"))

        helper.itemView.clickWithTrigger {
            // The whole record goes along as the "alarmInfo" extra.
            helper.itemView.context.startActivity<AlarmMapActivity>("alarmInfo" to item)
        }

    }



}

/**
 * Codes 0 to 10 each have their own icon and label, and any other code falls back to the generic
 * icon. For example, alarmType 3 gives ic_icon_overspeed.
 */
fun AlarmInfo.alarmTypeToIconAndText() {
    when (alarmType) {
        0 -> {
            typeIconId = R.drawable.ic_icon_offline
            typeText = "离线告警"
        }
        1 -> {
            typeIconId = R.drawable.ic_icon_out_weilan
            typeText = "出围栏告警"
        }
        2 -> {
            typeIconId = R.drawable.ic_icon_long_time
            typeText = "长时间停留告警"
        }
        3 -> {
            typeIconId = R.drawable.ic_icon_overspeed
            typeText = "超速告警"

        }
        4 -> {
            typeIconId = R.drawable.ic_icon_short_time
            typeText = "短时间停留告警"
        }
        5 -> {
            typeIconId = R.drawable.ic_icon_in_weilan
            typeText = "进围栏告警"
        }
        6 -> {
            typeIconId = R.drawable.ic_icon_chaixie
            typeText = "拆卸告警"
        }
        7 -> {
            typeIconId = R.drawable.ic_icon_in_erdi
            typeText = "进入二抵区域"
        }
        8 -> {
            typeIconId = R.drawable.ic_icon_out_erdi
            typeText = "离开二抵区域"
        }
        9 -> {
            typeIconId = R.drawable.ic_in_district
            typeText = "进入区域围栏"
        }
        10 -> {
            typeIconId = R.drawable.ic_out_district
            typeText = "离开区域围栏"
        }
        else -> {
            typeIconId = R.drawable.ic_icon_qita
            typeText = "其它告警"
        }
    }
}
