/*
 * Base presenter that receives its Context and LifecycleProvider by field injection and its view
 * by direct assignment to mView. checkNetWork reports failure to that view, so mView must be set
 * before calling it. The ILifecycle callbacks are all empty hooks for subclasses to override.
 */
package com.obnenia.weidai.base.presenter

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import com.trello.rxlifecycle2.LifecycleProvider
import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.base.utils.NetWorkUtils

import javax.inject.Inject

/**
 * @description: Presenter基类
 *               生命周期状态
 */
open class BasePresenter<T : BaseView> : ILifecycle {
    lateinit var mView: T

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var lifecycleProvider: LifecycleProvider<*>

    /**
     * 检查网络
     */
    fun checkNetWork(): Boolean {
        // Context must already be injected here, because reading an unset lateinit field throws
        // UninitializedPropertyAccessException.
        if (NetWorkUtils.isNetWorkAvailable(context)) {
            return true
        } else {
            mView.onError("网络不可用")
            return false
        }
    }

    override fun onStart() {

    }

    override fun onStop() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onConfigurationChanged(newConfig: Configuration?) {

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {

    }
}
