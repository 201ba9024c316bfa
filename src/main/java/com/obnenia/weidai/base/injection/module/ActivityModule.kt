/*
 * Dagger module holding the Activity passed in at construction and providing it once per
 * ActivityScope component.
 */
package com.obnenia.weidai.base.injection.module

import android.app.Activity

import com.kotlin.base.injection.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * @description: Activity全局注入模块
 */

@Module
class ActivityModule(private val activity: Activity) {

    @ActivityScope
    @Provides
    fun providerActivity(): Activity = activity

}
