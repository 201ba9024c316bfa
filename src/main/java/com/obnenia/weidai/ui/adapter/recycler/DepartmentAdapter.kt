/*
 * Binds department device rows: the state icon, name, IMEI and state text. Opening a row's swipe
 * menu and tapping its follow button are passed on to callbacks the owner sets. Tapping the row
 * body records its position and opens MonitorActivity with the device's name and id.
 */
package com.obnenia.weidai.ui.adapter.recycler

import android.support.constraint.ConstraintLayout
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.data.protocol.DepartmentInfo
import com.obnenia.weidai.ui.activity.MonitorActivity
import com.obnenia.weidai.widgets.SwipeMenuLayout
import org.jetbrains.anko.startActivity

class DepartmentAdapter : BaseQuickAdapter<DepartmentInfo, BaseViewHolder>(R.layout.adapter_department, null) {

    /**
     * Position of the last row whose body was tapped, read from adapterPosition at tap time. It
     * stays -1 until the first tap.
     */
    var clickPosition = -1

    /**
     * Set by the owner, and null means opening the menu does nothing. It gets both the holder and
     * the item, so the owner can update that one row.
     */
    var adapterOpenMenu: ((BaseViewHolder, DepartmentInfo) -> Unit)? = null

    var changeFollowClick: ((BaseViewHolder, DepartmentInfo) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: DepartmentInfo) {

        // A missing state passes resource 0.
        helper.setImageResource(R.id.stateIcon, item.commonState?.stateId ?: 0)
        helper.setText(R.id.deviceName, item.name)
        helper.setText(R.id.deviceImei, "IMEI ${item.imei}")
        // A missing state or detail shows as nothing.
        helper.setText(R.id.stateTime, "${item.commonState?.state ?: ""}${item.commonState?.stateDetail ?: ""}")

        (helper.itemView as SwipeMenuLayout).setOpenMenu {
            adapterOpenMenu?.run {
                invoke(helper,item)
            }
        }

        helper.getView<ConstraintLayout>(R.id.conLayout).clickWithTrigger {
            // Stored before the activity starts, so the owner can find this row again when it
            // returns.
            clickPosition = helper.adapterPosition
            helper.itemView.context.startActivity<MonitorActivity>(
                "deviceName" to item.name,
                "deviceId" to item.id
            )
        }

        helper.getView<Button>(R.id.follow).clickWithTrigger {
            changeFollowClick?.run {
                invoke(helper,item)
            }
        }
    }
}
