/*
 * Adapter row with a number and a date, always reported as item type 3.
 */
package com.obnenia.weidai.data.protocol

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MergePointsinfo(val number: String, val date: String) : MultiItemEntity {

    override fun getItemType(): Int {
        return 3
    }
}
