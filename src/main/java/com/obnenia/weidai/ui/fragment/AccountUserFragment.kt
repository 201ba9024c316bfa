/*
 * Drives the login form inside LoginActivity: it reads and checks the account fields, sends the
 * credentials to UserPresenter, and acts on the reply through the UserView callbacks. It casts its
 * activity to LoginActivity to reach the prefilled account, the password toggle and the loading
 * dialog, so it must be hosted there. injectComponent builds the Dagger component and sets itself
 * as the presenter's view. A personal-account result saves the credentials and token, then
 * switches to MainActivity, and hiding the fragment clears the form.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.obnenia.weidai.R
import com.obnenia.weidai.User
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.focusControl
import com.obnenia.weidai.base.ext.isWithData
import com.obnenia.weidai.base.ext.otherwise
import com.obnenia.weidai.base.ext.spannableColor
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.UserInfo
import com.obnenia.weidai.injection.component.DaggerUserComponent
import com.obnenia.weidai.injection.module.UserModule
import com.obnenia.weidai.presenter.UserPresenter
import com.obnenia.weidai.presenter.view.UserView
import com.obnenia.weidai.ui.activity.LoginActivity
import com.obnenia.weidai.ui.activity.MainActivity
import com.obnenia.weidai.widgets.ClearEditText
import org.jetbrains.anko.startActivity

class AccountUserFragment : BaseMvpFragment<UserPresenter>() , UserView {
    /**
     * Flipped on each tap of the eye icon and handed to LoginActivity.showPassWord with the
     * password field.
     */
    private var isShowPsd = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Prefills the user field from the account held by the host activity. onHiddenChanged
        // resets that value to empty.
        val userAccount = (activity as LoginActivity).userAccount
        requireView().findViewById<ClearEditText>(R.id.userEt).setText(userAccount)
        requireView().findViewById<ClearEditText>(R.id.userEt).focusControl()
        requireView().findViewById<TextView>(R.id.guestLogin).spannableColor(ContextCompat.getColor(requireActivity(), R.color.colorAccent),5)
        requireView().findViewById<AppCompatButton>(R.id.loginBtn).clickWithTrigger {
            accountLogin()
        }
        requireView().findViewById<TextView>(R.id.guestLogin).clickWithTrigger {
            // Guest login skips field checks and sends fixed credentials. putSp later stores blank
            // credentials for the name "Guest".
            mPresenter.login("Guest", "123456")

        }
        requireView().findViewById<ImageView>(R.id.psdShow).clickWithTrigger {
            isShowPsd = !isShowPsd
            (activity as LoginActivity).showPassWord(isShowPsd,requireView().findViewById<ClearEditText>(R.id.psdEt), requireView().findViewById<ImageView>(R.id.psdShow))
        }
    }

    private fun accountLogin() {
        val userName = requireView().findViewById<ClearEditText>(R.id.userEt).text.toString()
        val pwd = requireView().findViewById<ClearEditText>(R.id.psdEt).text.toString()
        // Both fields must be non-blank, so whitespace-only input counts as empty and shows a
        // toast instead of calling the presenter.
        if (!userName.isBlank() && !pwd.isBlank()) {
            mPresenter.login(userName, pwd)
        } else {
            Toast.makeText(activity, "账号或密码为空", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLoginResult(userName: String, passWord: String,userInfo: UserInfo) {
        // Only the personal-user type goes on. Any other type shows a toast and leaves the stored
        // settings untouched.
        if (userInfo.userType == "个人用户"){
            putSp(userName,passWord,userInfo)
            // Settings are saved before MainActivity starts, and finish removes the login screen
            // so back does not return to it.
            requireActivity().apply {
                startActivity<MainActivity>()
                finish()
            }
        }else{
            Toast.makeText(activity, "该类型账号暂不支持手机登录", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A guest login stores an empty name and password so the account screen shows "Guest".
     * User.user is set only for named users, while login type, token and department id are
     * overwritten in both cases.
     */
    private fun putSp(userName: String, passWord: String, userInfo: UserInfo) {
        ("Guest" == userName) isWithData {
            Settings.userName = ""
            Settings.password = ""
        } otherwise {
            Settings.userName = userName
            User.user = userName
            Settings.password = passWord
        }
        Settings.loginType = false
        BaseSp.token = userInfo.token
        Settings.departmentId = userInfo.departmentId
    }


    override fun layoutContent() = R.layout.fragment_accout_login
    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(mActivityComponent).userModule(UserModule()).build().inject(this)
        // Points the presenter at this fragment so the login result and loading calls reach the
        // overrides here.
        mPresenter.mView = this
    }

    /**
     * Uses the host activity's dialog, which again ties this fragment to LoginActivity.
     */
    override fun showLoading() {
        (activity as LoginActivity).loadingDialog.showLoading()
    }

    override fun hideLoading() {
        (activity as LoginActivity).loadingDialog.hideLoading()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On hide, both fields and the activity's stored account are cleared, so the form starts
        // empty when shown again.
        hidden isWithData {
            requireView().findViewById<ClearEditText>(R.id.userEt).setText("")
            requireView().findViewById<ClearEditText>(R.id.psdEt).setText("")
            (activity as LoginActivity).userAccount = ""
        }
    }
}
