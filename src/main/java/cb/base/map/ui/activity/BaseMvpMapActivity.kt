/*
 * Adds Dagger injection and presenter forwarding to the map screen. onCreate runs the map setup
 * first, then builds an ActivityComponent from the application's AppComponent, then calls
 * injectComponent, where subclasses are expected to get mPresenter set. Each lifecycle callback
 * calls the superclass first and then the matching presenter method. Each call is skipped while
 * mPresenter is unset.
 */
package cb.base.map.ui.activity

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

abstract class BaseMvpMapActivity<T : BasePresenter<*>> : BaseMapActivity(), BaseView {

    /**
     * Set during the subclass's injectComponent. Forwarding checks isPresenterInitialized, so a
     * subclass that never sets it does not throw.
     */
    @Inject
    lateinit var mPresenter: T
    /**
     * Built and assigned in initActivityInjection before injectComponent runs, so it is ready for
     * use there.
     */
    @Inject
    lateinit var mActivityComponent: ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the component must exist before injectComponent is called.
        initActivityInjection()
        injectComponent()
    }

    private fun initActivityInjection() {
        mActivityComponent = DaggerActivityComponent.builder().appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this)).lifecycleProviderModule(LifecycleProviderModule(this)).build()
    }

    /**
     * Called once from onCreate after mActivityComponent is built. It must set mPresenter for
     * lifecycle forwarding to take effect.
     */
    protected abstract fun injectComponent()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isPresenterInitialized) mPresenter.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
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

    /**
     * Uses the property reference's isInitialized, which checks the lateinit field without
     * throwing.
     */
    private val isPresenterInitialized: Boolean get() = ::mPresenter.isInitialized

    override fun reLogin() {
        // Clears the stored token, opens the login activity by its fully qualified class name,
        // then finishes every activity tracked by AppManager.
        BaseSp.setToken("")
        startActivity(Intent().setComponent(ComponentName(this, "com.obnenia.weidai.ui.activity.LoginActivity")))
        AppManager.instance.finishAllActivity()
    }

    override fun onError(error: String) {
        // Shows the error message as a short toast on this activity.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
