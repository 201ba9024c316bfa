/*
 * Singleton Dagger component from AppModule; its context() provision lets ActivityComponent, which
 * depends on it, inject a Context.
 */
package com.obnenia.weidai.base.injection.component

import android.content.Context

import com.obnenia.weidai.base.injection.module.AppModule

import dagger.Component

import javax.inject.Singleton

/**
 * @description: App全局注入器
 */

@Singleton
@Component(modules = arrayOf(AppModule::class))
interface AppComponent {
    fun context(): Context
}
