/*
 * Reports success flags for device name and remark edits; both default to no-ops.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView

/**
 * 修改设备名称和备注
 */
interface UpDeviceView : BaseView {

    fun upDeviceNameResult(t:Boolean){}

    fun upDeviceRemarkResult(t:Boolean){}

}
