/*
 * Binds search results to rows showing the name and an "IMEI"-prefixed number.
 */
package com.obnenia.weidai.ui.adapter.recycler

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.data.protocol.SearchTreeInfo
import com.obnenia.weidai.ui.activity.MonitorActivity
import org.jetbrains.anko.startActivity

class SearchTreeAdapter : BaseQuickAdapter<SearchTreeInfo, BaseViewHolder>(R.layout.adapter_search_tree_result, null) {
    override fun convert(helper: BaseViewHolder, item: SearchTreeInfo) {
        helper.setText(R.id.searchTreeName, item.name)
        helper.setText(R.id.searchTreeImei, "IMEI  " + item.imei)
        // The listener is set again on every bind. A recycled row therefore opens MonitorActivity
        // for its current item, passing name and id as the "deviceName" and "deviceId" extras.
        helper.itemView.clickWithTrigger { view: View ->
            view.context.startActivity<MonitorActivity>("deviceName" to item.name,
                    "deviceId" to item.id)
        }
    }

}
