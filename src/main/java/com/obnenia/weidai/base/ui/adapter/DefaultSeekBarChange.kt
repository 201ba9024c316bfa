package com.obnenia.weidai.base.ui.adapter

import android.widget.SeekBar

/**
 * SeekBar listener with empty defaults, so users override only what they need.
 */
open class DefaultSeekBarChange : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
