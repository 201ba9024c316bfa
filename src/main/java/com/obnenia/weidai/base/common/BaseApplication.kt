/*
 * The application class sets the top-level INSTANCE and builds the app-wide Dagger component on
 * creation. Activity-level components use it as their parent.
 */
package com.obnenia.weidai.base.common

import android.app.Application

import com.obnenia.weidai.base.injection.component.AppComponent
import com.obnenia.weidai.base.injection.component.DaggerAppComponent
import com.obnenia.weidai.base.injection.module.AppModule

/**
 * Reading this before onCreate throws UninitializedPropertyAccessException.
 */
lateinit var INSTANCE: BaseApplication

open class BaseApplication : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        initAppInjection()
    }

    private fun initAppInjection() {
        appComponent = DaggerAppComponent
                .builder()
                .appModule(AppModule(this))
                .build()
    }
}
