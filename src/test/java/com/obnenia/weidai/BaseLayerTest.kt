package com.obnenia.weidai

import com.obnenia.weidai.base.common.BaseApplication
import com.obnenia.weidai.base.injection.component.DaggerActivityComponent
import com.obnenia.weidai.base.injection.module.ActivityModule
import com.obnenia.weidai.base.injection.module.LifecycleProviderModule
import com.obnenia.weidai.data.protocol.UserInfo
import com.obnenia.weidai.injection.component.DaggerUserComponent
import com.obnenia.weidai.injection.module.UserModule
import com.obnenia.weidai.presenter.view.UserView
import com.obnenia.weidai.ui.activity.AboutActivity
import com.obnenia.weidai.ui.fragment.AccountUserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The base layer end to end: a presenter built by the checked-in Dagger components (application,
 * activity and user components) calls its service and repository, which reach the server stand-in
 * through RetrofitFactory, and the answer comes back to the view on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    private class RecordingView : UserView {
        var user: UserInfo? = null
        var error: String? = null
        override fun onLoginResult(userName: String, passWord: String, userInfo: UserInfo) { user = userInfo }
        override fun reLogin() {}
        override fun onError(error: String) { this.error = error }
    }

    @Test
    fun loginTravelsThroughDaggerServiceAndRepositoryToTheServer() {
        Stand.pointApp()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val activityComponent = DaggerActivityComponent.builder()
                .appComponent((activity.application as BaseApplication).appComponent)
                .activityModule(ActivityModule(activity))
                .lifecycleProviderModule(LifecycleProviderModule(activity))
                .build()
        val fragment = AccountUserFragment()
        DaggerUserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(fragment)

        val view = RecordingView()
        fragment.mPresenter.mView = view
        fragment.mPresenter.login("demo", "123456")
        assertTrue(waitUntil { view.user != null || view.error != null })
        assertEquals(null, view.error)
        assertEquals("个人用户", view.user!!.userType)
        assertTrue(view.user!!.token.isNotBlank())

        // A wrong password comes back as the server's code 5003, turned into its message.
        val refused = RecordingView()
        fragment.mPresenter.mView = refused
        fragment.mPresenter.login("demo", "wrong")
        assertTrue(waitUntil { refused.user != null || refused.error != null })
        assertEquals("账号或密码错误", refused.error)
    }
}
