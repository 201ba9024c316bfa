/*
 * Dagger component that covers two activities, FollowActivity and MonitorActivity, and two
 * fragments, MonitorFragment and SearchFollowFragment. It injects each of them from MonitorModule
 * and from the ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.MonitorModule
import com.obnenia.weidai.ui.activity.FollowActivity
import com.obnenia.weidai.ui.activity.MonitorActivity
import com.obnenia.weidai.ui.fragment.MonitorFragment
import com.obnenia.weidai.ui.fragment.SearchFollowFragment
import dagger.Component

/**
 * Scoped bindings live as long as the component instance that injected them.
 */
@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(MonitorModule::class))
interface MonitorComponent {
    fun inject(activity: FollowActivity)

    fun inject(fragment: MonitorFragment)

    fun inject(fragment: SearchFollowFragment)

    fun inject(activity: MonitorActivity)
}
