/*
 * Fragment counterpart of the MVP activity base. The host activity fills the activity binding,
 * while the fragment itself is the lifecycle provider, so subscriptions bound through it end with
 * the fragment rather than with the activity. mPresenter is set only once the view exists. Every
 * lifecycle callback runs the platform step first and then forwards to the presenter only if it is
 * set.
 */
package com.obnenia.weidai.base.ui.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * @description: MVP Fragment基类
 * The view is inflated from layoutContent(); onViewCreated builds mActivityComponent and calls
 * injectComponent before the subclass's own onViewCreated body runs.
 */
abstract class BaseMvpFragment<T : BasePresenter<*>> : BaseFragment(), BaseView {

    @Inject
    lateinit var mPresenter: T

    lateinit var mActivityComponent: ActivityComponent

    abstract fun layoutContent(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutContent(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActivityInjection()
        injectComponent()
    }

    private fun initActivityInjection() {
        // This runs on each onViewCreated, so a fragment whose view is made again gets a new
        // component and is injected again. activity!! throws if the fragment is not attached.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent((activity!!.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(activity as Activity))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    abstract fun injectComponent()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Callbacks that come before any view was created find mPresenter unset, and the guard
        // then skips the presenter instead of throwing.
        if (isPresenterInitialized()) mPresenter.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPresenterInitialized()) mPresenter.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()
        if (isPresenterInitialized()) mPresenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (isPresenterInitialized()) mPresenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (isPresenterInitialized()) mPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (isPresenterInitialized()) mPresenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isPresenterInitialized()) mPresenter.onDestroy()
    }

    private fun isPresenterInitialized(): Boolean = ::mPresenter.isInitialized

    /**
     * Clears the stored token, opens the login screen and finishes every tracked activity.
     */
    override fun reLogin() {
        BaseSp.token = ""
        // activity!! throws when the fragment is detached. The login screen is started from the
        // host activity, after the token is cleared and before all tracked activities finish.
        startActivity(Intent().setComponent(ComponentName(activity!!, "com.obnenia.weidai.ui.activity.LoginActivity")))
        AppManager.instance.finishAllActivity()
    }

    override fun onError(error: String) {
        // activity is null when the fragment is detached.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
    }
}
