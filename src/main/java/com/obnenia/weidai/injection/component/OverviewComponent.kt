/*
 * Dagger component that fills OverviewActivity's injected fields from OverviewModule and from the
 * bindings exposed by ActivityComponent.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.OverviewModule
import com.obnenia.weidai.ui.activity.OverviewActivity
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(OverviewModule::class))
interface OverviewComponent {
    fun inject(activity: OverviewActivity)
}
