/*
 * Dagger component that fills TreeFragment's injected fields from TreeModule and from the bindings
 * exposed by ActivityComponent.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.TreeModule
import com.obnenia.weidai.ui.fragment.TreeFragment
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(TreeModule::class))
interface TreeComponent {
    fun inject(fragment: TreeFragment)
}
