package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.data.protocol.StopPointInfo
import com.obnenia.weidai.ui.activity.StopPointMapActivity
import com.obnenia.weidai.utils.Address
import com.obnenia.weidai.utils.OnAddressSuccessListener
import org.jetbrains.anko.startActivity

class StopPointAdapter : BaseQuickAdapter<StopPointInfo, BaseViewHolder>(R.layout.adapter_stop_point, null) {


    /**
     * Must be set before rows are clicked; it is passed to the map screen unchanged.
     */
    var deviceName = ""

    override fun convert(helper: BaseViewHolder, item: StopPointInfo) {
        helper.setText(R.id.stopNumber, "${item.count}次")
        // Address lookup runs per bind. The row shows the item's address known so far, and a late
        // result reaches the row only while it still holds the item it was asked for.
        helper.setText(R.id.stopPointAdress, item.address)
        helper.itemView.tag = item
        Address.addressToStr(item.lat, item.lon, object : OnAddressSuccessListener {
            override fun success(addressStr: String) {
                if (helper.itemView.tag === item) helper.setText(R.id.stopPointAdress, addressStr)
                // Keeps the resolved text on the item for later use.
                item.address = addressStr
            }

        })
        helper.itemView.clickWithTrigger {
            it.context.startActivity<StopPointMapActivity>("deviceName" to deviceName,
                    "stopPoint" to item.points)
        }
    }
}
