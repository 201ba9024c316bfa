/*
 * Dagger component shared by AlarmFragment, SingleAlarmActivity and SearchAlarmResultActivity.
 * Each inject overload fills that screen's injected fields from AlarmModule and from the
 * ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.AlarmModule
import com.obnenia.weidai.ui.activity.SearchAlarmResultActivity
import com.obnenia.weidai.ui.activity.SingleAlarmActivity
import com.obnenia.weidai.ui.fragment.AlarmFragment
import dagger.Component

/**
 * Scoped bindings are shared only among targets injected from one built instance of this
 * component.
 */
@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(AlarmModule::class))
interface AlarmComponent {
    fun inject(fragment: AlarmFragment)
    fun inject(activity: SingleAlarmActivity)
    fun inject(activity: SearchAlarmResultActivity)
}
