package com.obnenia.weidai.ui.adapter.recycler

/**
 * Single view type; every row uses adapter_tree.
 */
const val TREE_LEVEL = 0
