/*
 * Dagger component that fills SearchTreeResultActivity's injected fields, using SearchTreeModule
 * together with the bindings exposed by the ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.SearchTreeModule
import com.obnenia.weidai.ui.activity.SearchTreeResultActivity
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(SearchTreeModule::class))
interface SearchTreeComponent {
    fun inject(activity: SearchTreeResultActivity)
}
