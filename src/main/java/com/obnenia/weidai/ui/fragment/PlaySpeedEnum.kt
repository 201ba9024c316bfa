/*
 * Three playback speed levels: slow, medium and fast.
 */
package com.obnenia.weidai.ui.fragment

enum class PlaySpeedEnum{

    /**
     * 慢速
     */
    SLOW,

    /**
     * 中速
     */
    IN,

    /**
     * 快速
     */
    FAST
}
