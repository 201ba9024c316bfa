/*
 * Dagger component that fills MonitorDetailFragment's injected fields, using MonitorDetailModule
 * together with the bindings exposed by the ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.MonitorDetailModule
import com.obnenia.weidai.ui.fragment.MonitorDetailFragment
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(MonitorDetailModule::class))
interface MonitorDetailComponent {
    fun inject(fragment: MonitorDetailFragment)
}
