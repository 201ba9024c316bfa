/*
 * Ties an activity to its presenter through Dagger. onCreate builds the ActivityComponent from the
 * application's AppComponent, with this activity as both the activity binding and the lifecycle
 * provider, and then lets the subclass inject. Each later lifecycle callback runs the platform
 * step first and then forwards to mPresenter, if injection has set it. reLogin and onError are the
 * BaseView answers that presenters can trigger.
 */
package com.obnenia.weidai.base.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast

import com.obnenia.weidai.base.common.AppManager
import com.obnenia.weidai.base.common.BaseApplication
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.injection.component.ActivityComponent
import com.obnenia.weidai.base.injection.component.DaggerActivityComponent
import com.obnenia.weidai.base.injection.module.ActivityModule
import com.obnenia.weidai.base.injection.module.LifecycleProviderModule
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.presenter.view.BaseView

import javax.inject.Inject

/**
 * @description: MVP Activity基类
 * onCreate builds mActivityComponent, then calls injectComponent, where the subclass gets
 * mPresenter set; each lifecycle callback is then handed on to the presenter.
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    /**
     * Stays unset until the subclass's injectComponent assigns it, which is why every forward
     * below is guarded.
     */
    @Inject
    lateinit var mPresenter: T

    lateinit var mActivityComponent: ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: injectComponent reads mActivityComponent, which is lateinit and
        // throws if it is read before initActivityInjection has built it.
        initActivityInjection()
        injectComponent()
    }

    private fun initActivityInjection() {
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    /**
     * Called once from onCreate after mActivityComponent is built.
     */
    protected abstract fun injectComponent()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading an unset lateinit throws, so this guard skips the presenter when injectComponent
        // did not set it.
        if (isPresenterInitialized) mPresenter.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPresenterInitialized) mPresenter.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()
        if (isPresenterInitialized) mPresenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (isPresenterInitialized) mPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (isPresenterInitialized) mPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (isPresenterInitialized) mPresenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isPresenterInitialized) mPresenter.onDestroy()
    }

    private val isPresenterInitialized: Boolean get() = ::mPresenter.isInitialized

    /**
     * Clears the stored token, opens the login screen and finishes every tracked activity.
     */
    override fun reLogin() {
        // The token is cleared first, so the empty value means nobody is logged in by the time the
        // login screen reads it. The login screen is started before finishAllActivity, while this
        // activity is still alive to start it.
        BaseSp.token = ""
        startActivity(Intent().setComponent(ComponentName(this, "com.obnenia.weidai.ui.activity.LoginActivity")))
        AppManager.instance.finishAllActivity()
    }

    override fun onError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
