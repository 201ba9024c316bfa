package com.obnenia.weidai.base.injection.module

import android.content.Context

import com.obnenia.weidai.base.common.BaseApplication

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * @description: Application全局注入模块
 */

@Module
class AppModule(private val context: BaseApplication) {

    /**
     * The application itself stands for Context everywhere.
     */
    @Singleton
    @Provides
    fun providerContext(): Context = context

}
