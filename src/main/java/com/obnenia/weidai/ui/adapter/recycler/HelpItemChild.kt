/*
 * Answer row under a HelpItem, holding the answer's text resource id.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 帮助与反馈
 * 二级目录的答案
 */
data class HelpItemChild(val answer:Int):MultiItemEntity{

    override fun getItemType() = TYPE_LEVEL_1
}
