/*
 * A base map fragment for the MVP pattern. After its view is created, it builds a Dagger activity
 * component on top of the application's app component, then asks the subclass to inject itself,
 * which fills the presenter. Each lifecycle callback calls the superclass first and then passes
 * the event to the presenter, but only once injection has set it. As a BaseView, it shows errors
 * as a short toast. On re-login it clears the stored token, opens the login screen by class name
 * and finishes every activity tracked by AppManager.
 */
package cb.base.map.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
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

abstract class BaseMvpMapFragment<T : BasePresenter<*>> : BaseMapFragment(), BaseView {
    @Inject
    lateinit var mPresenter: T

    lateinit var mActivityComponent: ActivityComponent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before injectComponent, because subclasses inject through
        // mActivityComponent, which is not set until this call returns.
        initActivityInjection()
        injectComponent()
    }

    private fun initActivityInjection() {
        // Both activity!! and the cast throw unless the fragment is attached and the application
        // is a BaseApplication.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent((activity!!.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(activity))
                .lifecycleProviderModule(LifecycleProviderModule(this))
                .build()
    }

    /**
     * Called right after mActivityComponent is built; the subclass injects itself with it, which
     * sets mPresenter.
     */
    abstract fun injectComponent()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The guard avoids an UninitializedPropertyAccessException when a callback arrives before
        // onViewCreated has run injection.
        if (isPresenterInitialized()) mPresenter.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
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

    private fun isPresenterInitialized(): Boolean {
        return ::mPresenter.isInitialized
    }

    override fun reLogin() {
        BaseSp.setToken("")
        // The login screen is named by a string, so a mistyped name fails only at runtime.
        startActivity(Intent().
                setComponent(ComponentName(activity!!, "com.obnenia.weidai.ui.activity.LoginActivity")))

        // This also finishes the host activity, so the fragment goes away after the login screen
        // is started.
        AppManager.instance.finishAllActivity()
    }

    override fun onError(error: String) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
    }
}
