/*
 * Describes one department node for an expandable list, holding counts, parent ID and tree level.
 */
package com.obnenia.weidai.data.protocol

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class TreeInfo(
    val count: Int = 0,
    val currentCount: Int = 0,
    val deptId: Int = 0,
    val deptName: String = "",
    val parentId: Int = -1,
    var isParent: Boolean = false,
    var treeLevel: Int = 0
) : AbstractExpandableItem<TreeInfo>(), MultiItemEntity {


    /**
     * Every node returns item type 0.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * Returns 0 whatever treeLevel holds.
     */
    override fun getLevel(): Int {
        return 0;
    }
}
