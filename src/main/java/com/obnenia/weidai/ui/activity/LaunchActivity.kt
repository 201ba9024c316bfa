/*
 * Requests location, storage and camera permissions on start, and once all are granted asks the
 * presenter for version info, which comes back through onUpVersionResult. If the installed version
 * needs an update and the status is nonzero, an update dialog is shown and this screen stays open.
 * Otherwise it opens the main screen when a saved token is present, or the login screen, and
 * finishes itself. injectComponent builds the Dagger graph and points the presenter's view back at
 * this activity so results arrive here.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import com.hjq.permissions.OnPermission
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.ext.getAppVersionName
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.injection.component.DaggerUserComponent
import com.obnenia.weidai.injection.module.UserModule
import com.obnenia.weidai.presenter.UserPresenter
import com.obnenia.weidai.presenter.view.UserView
import com.obnenia.weidai.utils.PermissionUtil
import com.obnenia.weidai.utils.UpUtil
import com.obnenia.weidai.widgets.UpVersionDialog
import org.jetbrains.anko.startActivity

/**
 * @Description: 登录验证页
 */
class LaunchActivity : BaseMvpActivity<UserPresenter>(), UserView {
    private val permission = object : OnPermission {
        override fun noPermission(denied: MutableList<String>?, quick: Boolean) {
            // Only a quick denial sends the user to settings; any other denial does nothing, so
            // the launch screen just stays.
            if (quick) {
                PermissionUtil.gotoPermissionSettings(this@LaunchActivity)
            }
        }

        override fun hasPermission(granted: MutableList<String>?, isAll: Boolean) {
            // A partial grant never starts the version check, so navigation never happens.
            if (isAll) {
                //版本更新检查
                mPresenter.upVersion()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        PermissionUtil.conRequestPermiss(this, arrayOf(PermissionUtil.LOCATION, PermissionUtil.STORAGE, PermissionUtil.CAMERA), permission)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun startAct() {
        // A blank token, empty or whitespace only, routes to login.
        if (!BaseSp.token.isBlank())
            startActivity<MainActivity>()
        else
            startActivity<LoginActivity>()
        // Finishing drops the launch screen from the back stack.
        finish()
    }

    override fun onUpVersionResult(t: UpVersionInfo) {
        if (UpUtil.updateApp(AppContext.getAppVersionName(), t.version) && t.status != 0) {
            UpVersionDialog.newInstance(t).show(supportFragmentManager, "upVersion")
        } else {
            startAct()
        }
    }

    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(mActivityComponent).userModule(UserModule()).build().inject(this)
        mPresenter.mView = this
    }

}
