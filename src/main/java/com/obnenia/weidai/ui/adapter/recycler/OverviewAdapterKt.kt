package com.obnenia.weidai.ui.adapter.recycler

/**
 * 2 days in milliseconds: 1000*60*60*24*2 = 172,800,000, within Int range.
 */
const val OFFLINE_BAD_TIME = 1000 * 60 * 60 * 24 * 2
/**
 * 4 days = 345,600,000 ms; stays below Int max, but about 25 days would overflow.
 */
const val STATIC_BAD_TIME = 1000 * 60 * 60 * 24 * 4
