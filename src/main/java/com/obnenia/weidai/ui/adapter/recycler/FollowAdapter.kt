/*
 * Binds followed devices into the same row layout as the department list. Each row's follow button
 * is always shown as an unfollow action. Tapping the row records its position and opens
 * MonitorActivity, and tapping the button passes the row's current position and item to
 * changeFollowClick.
 */
package com.obnenia.weidai.ui.adapter.recycler

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.ui.activity.MonitorActivity
import org.jetbrains.anko.startActivity

/**
 * 关注列表
 */
class FollowAdapter : BaseQuickAdapter<MonitorInfo, BaseViewHolder>(R.layout.adapter_department, null) {

    /**
     * Position of the last tapped row, set from adapterPosition when the tap happens.
     */
    var clickPosition = 0
    /**
     * Gets the position read at tap time, not at bind time, so it still matches after earlier rows
     * are removed.
     */
    var changeFollowClick:((Int, MonitorInfo) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: MonitorInfo) {

        helper.setImageResource(R.id.stateIcon, item.commonState?.stateId ?: 0)
        helper.setText(R.id.deviceName, item.displayName)
        helper.setText(R.id.deviceImei, "IMEI ${item.deviceImei}")
        helper.setText(R.id.stateTime, "${item.commonState?.state}${item.commonState?.stateDetail}")
        helper.getView<ConstraintLayout>(R.id.conLayout).clickWithTrigger {
            clickPosition = helper.adapterPosition
            helper.itemView.context.startActivity<MonitorActivity>("deviceName" to item.displayName,
                "deviceId" to item.id)
        }
        val changeFollow = helper.getView<Button>(R.id.follow)
        // The colour and label are set on every bind, so each row, new or recycled, shows the
        // unfollow style.
        changeFollow.setBackgroundColor(ContextCompat.getColor(changeFollow.context,R.color.followBackground))
        changeFollow.text = "取消关注"
        changeFollow.clickWithTrigger {
            this.changeFollowClick?.run {
                invoke(helper.adapterPosition,item)
            }
        }
    }
}
