/*
 * Dagger component that fills the injected fields of DepartmentActivity and of the two fragments
 * it serves, DepartmentFragment and SearchDeptFragment, from DepartmentModule and from the
 * ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.DepartmentModule
import com.obnenia.weidai.ui.activity.DepartmentActivity
import com.obnenia.weidai.ui.fragment.DepartmentFragment
import com.obnenia.weidai.ui.fragment.SearchDeptFragment
import dagger.Component

/**
 * Objects scoped this way are shared by all three targets when they are injected from one
 * instance.
 */
@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(DepartmentModule::class))
interface DepartmentComponent {
    fun inject(activity: DepartmentActivity)

    fun inject(fragment: DepartmentFragment)

    fun inject(fragment: SearchDeptFragment)
}
