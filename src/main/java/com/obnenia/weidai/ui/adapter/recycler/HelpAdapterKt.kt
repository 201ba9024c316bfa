@file:JvmName("HelpAdapterKt")

package com.obnenia.weidai.ui.adapter.recycler

/**
 * BaseMultiItemQuickAdapter数据类型Int变量
 * TYPE_LEVEL_0为一级目录
 * TYPE_LEVEL_1为二级目录
 */

const val TYPE_LEVEL_0 = 0
/**
 * These values must match the types given to addItemType in HelpAdapter.
 */
const val TYPE_LEVEL_1 = 1
