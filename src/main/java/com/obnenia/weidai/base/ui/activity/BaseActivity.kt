package com.obnenia.weidai.base.ui.activity

import android.os.Bundle

import com.obnenia.weidai.base.common.AppManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * @description: Activity基类
 * Every screen is kept in AppManager from onCreate to onDestroy, so it can be finished from there.
 */
open class BaseActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.instance.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.instance.finshActivity(this)
    }
}
