/*
 * Dagger module handing the LifecycleProvider given at construction to the graph, always as that
 * same instance.
 */
package com.obnenia.weidai.base.injection.module

import com.trello.rxlifecycle2.LifecycleProvider

import dagger.Module
import dagger.Provides

/**
 * @description: 生命周期注入模块
 */

@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<*>) {

    @Provides
    fun provideLifecycleProvider(): LifecycleProvider<*> = lifecycleProvider

}
