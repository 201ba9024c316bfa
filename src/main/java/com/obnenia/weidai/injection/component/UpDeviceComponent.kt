/*
 * Dagger component for the two device-editing fragments, UpDeviceNameFragment and
 * UpDeviceRemarkFragment. It injects both from UpDeviceModule and from the ActivityComponent it
 * depends on, so they resolve their dependencies from the same bindings.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.UpDeviceModule
import com.obnenia.weidai.ui.fragment.UpDeviceNameFragment
import com.obnenia.weidai.ui.fragment.UpDeviceRemarkFragment
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(UpDeviceModule::class))
interface UpDeviceComponent {
    fun inject(fragment: UpDeviceNameFragment)
    fun inject(fragment: UpDeviceRemarkFragment)
}
