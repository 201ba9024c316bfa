package com.obnenia.weidai.data.protocol

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * First-level expandable group; the entries of data become its sub items.
 * */
data class MergeOverviewInfo(var titleName: String, var data: List<MultiItemEntity>) : AbstractExpandableItem<MultiItemEntity>(), MultiItemEntity {
    var isUpIcon: Boolean = false

    init {
        // Sub items come from the constructor's data only; reassigning data later leaves the
        // expandable children unchanged.
        setSubItems(data)
    }
    /**
     * Type 0 marks this as the group row; it and level 0 must match the adapter's registered
     * layouts.
     */
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
