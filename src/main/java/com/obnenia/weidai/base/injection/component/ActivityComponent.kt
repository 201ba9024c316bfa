/*
 * Dagger component scoped to one activity: it depends on AppComponent for the Context and builds
 * the activity and lifecycle provider from ActivityModule and LifecycleProviderModule, exposing
 * all three to dependent components.
 */
package com.obnenia.weidai.base.injection.component

import android.app.Activity
import android.content.Context

import com.kotlin.base.injection.ActivityScope
import com.trello.rxlifecycle2.LifecycleProvider
import com.obnenia.weidai.base.injection.module.ActivityModule
import com.obnenia.weidai.base.injection.module.LifecycleProviderModule

import dagger.Component

/**
 * @description: Activity全局注入器
 */

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ActivityModule::class, LifecycleProviderModule::class))
interface ActivityComponent {
    fun context(): Context
    fun activity(): Activity
    fun lifecycleProvider(): LifecycleProvider<*>
}
