/*
 * Dagger component for the command screens: an overview fragment, a power-reset fragment, seven
 * routine fragments and eight track fragments. All of them draw their dependencies from
 * CommandModule and from the ActivityComponent it depends on, so they share a single set of
 * bindings. A new command fragment needs its own inject overload here, because Dagger fills fields
 * only for the parameter types declared in member-injection methods.
 */
package com.obnenia.weidai.injection.component

import com.kotlin.base.injection.PerComponentScope
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.injection.module.CommandModule
import com.obnenia.weidai.ui.fragment.command.CommandOverviewFragment
import com.obnenia.weidai.ui.fragment.command.PowerResetFragment
import com.obnenia.weidai.ui.fragment.command.routine.BsjRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.ConcoxRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.Eworld82RoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.EworldRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.Gb808_wRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.GbRoutineFragment
import com.obnenia.weidai.ui.fragment.command.routine.SgRountineFragment
import com.obnenia.weidai.ui.fragment.command.track.BsjTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Cl10_wTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.ConcoxTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Eworld82TrackFragment
import com.obnenia.weidai.ui.fragment.command.track.EworldTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.Gb808_wTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.GbTrackFragment
import com.obnenia.weidai.ui.fragment.command.track.SgTrackFragment
import dagger.Component

/**
 * Fragments injected from the same component instance receive the same objects for any binding
 * carrying this scope.
 */
@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(CommandModule::class))
interface CommandComponent {
    fun inject(fragment: CommandOverviewFragment)
    fun inject(fragment: PowerResetFragment)
    /**
     * Routine fragments, with one overload for each concrete class.
     */
    fun inject(fragment: BsjRoutineFragment)
    fun inject(fragment: ConcoxRoutineFragment)
    fun inject(fragment: Eworld82RoutineFragment)
    fun inject(fragment: EworldRoutineFragment)
    fun inject(fragment: Gb808_wRoutineFragment)
    fun inject(fragment: GbRoutineFragment)
    fun inject(fragment: SgRountineFragment)
    /**
     * Track fragments; this group includes Cl10_wTrackFragment, which has no routine counterpart
     * above.
     */
    fun inject(fragment: BsjTrackFragment)
    fun inject(fragment: Cl10_wTrackFragment)
    fun inject(fragment: ConcoxTrackFragment)
    fun inject(fragment: Eworld82TrackFragment)
    fun inject(fragment: EworldTrackFragment)
    fun inject(fragment: Gb808_wTrackFragment)
    fun inject(fragment: GbTrackFragment)
    fun inject(fragment: SgTrackFragment)
}
