/*
 * Lifecycle callbacks a presenter implements, named after Android activity and fragment events;
 * savedInstanceState and newConfig may be null, but outState cannot.
 */
package com.obnenia.weidai.base.presenter

import android.content.res.Configuration
import android.os.Bundle

/**
 * @description: 生命周期状态接口
 */
interface ILifecycle {

    fun onStart()

    fun onStop()

    fun onCreate(savedInstanceState: Bundle?)

    fun onDestroy()

    fun onPause()

    fun onResume()

    fun onSaveInstanceState(outState: Bundle)

    fun onConfigurationChanged(newConfig: Configuration?)

    fun onViewStateRestored(savedInstanceState: Bundle?)
}
