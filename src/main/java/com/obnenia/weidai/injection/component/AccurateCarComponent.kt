/*
 * Dagger component that fills the injected fields of AccurateCarActivity from AccurateCarModule
 * and from the bindings exposed by ActivityComponent.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.AccurateCarModule
import com.obnenia.weidai.ui.activity.AccurateCarActivity
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(AccurateCarModule::class))
interface AccurateCarComponent {
    fun inject(activity: AccurateCarActivity)
}
