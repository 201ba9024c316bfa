/*
 * Top-level help entry that holds the problem's text resource id and expands to show its
 * HelpItemChild answers.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 帮助与反馈
 * 一级目录的标题
 */
data class HelpItem(val problem:Int):AbstractExpandableItem<HelpItemChild>(),MultiItemEntity{

    override fun getLevel() = 0

    override fun getItemType() = TYPE_LEVEL_0
}
