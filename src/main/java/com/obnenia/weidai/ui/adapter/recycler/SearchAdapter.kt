/*
 * Shows each string of the given list in a row. It registers the close view as a child-click
 * target, so a child-click listener on this adapter receives taps on it.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnenia.weidai.R

class SearchAdapter(private val searchData: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_search, searchData) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.searchText, item)
        helper.addOnClickListener(R.id.searchClose)

    }

}
