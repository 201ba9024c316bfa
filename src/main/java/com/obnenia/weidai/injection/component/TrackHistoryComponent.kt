/*
 * Dagger component for the history and track fragments. It injects HistoryFragment, TrackFragment
 * and TrackDetailFragment from TrackHistoryModule and from the ActivityComponent it depends on.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.TrackHistoryModule
import com.obnenia.weidai.ui.fragment.HistoryFragment
import com.obnenia.weidai.ui.fragment.TrackDetailFragment
import com.obnenia.weidai.ui.fragment.TrackFragment
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(TrackHistoryModule::class))
interface TrackHistoryComponent {
    /**
     * One overload per fragment class, since Dagger resolves member injection by the declared
     * parameter type.
     */
    fun inject(fragment: HistoryFragment)
    fun inject(fragment: TrackFragment)
    fun inject(fragment: TrackDetailFragment)
}
