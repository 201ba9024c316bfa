/*
 * Dagger component that fills DeviceDetailActivity's injected fields, using DeviceDetailModule
 * together with the bindings exposed by the ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.DeviceDetailModule
import com.obnenia.weidai.ui.activity.DeviceDetailActivity
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(DeviceDetailModule::class))
interface DeviceDetailComponent {
    fun inject(activity: DeviceDetailActivity)
}
