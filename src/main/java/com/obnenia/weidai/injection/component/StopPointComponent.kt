/*
 * Dagger component that fills StopPointActivity's injected fields from StopPointModule and from
 * the bindings exposed by ActivityComponent.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.StopPointModule
import com.obnenia.weidai.ui.activity.StopPointActivity
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(StopPointModule::class))
interface StopPointComponent {
    fun inject(activity: StopPointActivity)
}
