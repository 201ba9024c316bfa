/*
 * A login screen that takes an IMEI, an account and a password, checks them locally and passes
 * them to the injected UserPresenter's imeiLogin. When the presenter calls back onLoginResult, the
 * credentials, token and department are saved and the app moves on to MainActivity. The fragment
 * relies on a host LoginActivity for the prefilled account, the password-visibility toggle and the
 * loading dialog. Hiding the fragment clears its fields and the activity's stored account.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.View
import com.obnenia.weidai.R
import com.obnenia.weidai.User
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.focusControl
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.UserInfo
import com.obnenia.weidai.injection.component.DaggerUserComponent
import com.obnenia.weidai.injection.module.UserModule
import com.obnenia.weidai.presenter.UserPresenter
import com.obnenia.weidai.presenter.view.UserView
import com.obnenia.weidai.ui.activity.LoginActivity
import com.obnenia.weidai.ui.activity.MainActivity
import kotlinx.android.synthetic.main.fragment_imei_login.view.*
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

class ImeiUserFragment : BaseMvpFragment<UserPresenter>() , UserView{


    /**
     * Flipped on each eye-icon tap; the new value tells LoginActivity.showPassWord whether to
     * reveal psdEt.
     */
    private var isShowPsd=false //密码是否可见

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化界面
        initView()
    }

    private fun initView(){
        // The host is cast to LoginActivity here and in several other methods, so any other host
        // activity would throw ClassCastException.
        val account=(activity as LoginActivity).userAccount
        view!!.userEt.setText(account) //EditText 获取焦点光标移到文字最后
        view!!.userEt.focusControl()

        //登录按钮
        view!!.loginBtn.clickWithTrigger {
            imeiLogin()
        }

        //密码小眼睛
        view!!.showPsd.clickWithTrigger {
            isShowPsd=!isShowPsd
            (activity as LoginActivity).showPassWord(isShowPsd,view!!.psdEt,view!!.showPsd) //是否显示密码
        }

    }

    //imei登录
    private fun imeiLogin(){
        val imei = view!!.imeiEt.text.toString()
        val user = view!!.userEt.text.toString()
        val psd = view!!.psdEt.text.toString()
        // The length check runs before the blank check, so an empty IMEI gets the 15-digit
        // message. Any IMEI of 15 or more characters passes, while 14 characters is rejected.
        if(imei.length<15){
            toast("imei号应为15位")
            return
        }
        // An IMEI of 15 spaces gets past the length check and is caught here as blank.
        if(imei.isBlank()||user.isBlank()||psd.isBlank()){
            toast("请输入imei号或账号密码")
            return
        }
        mPresenter.imeiLogin(imei,user,psd)
    }


    /**
     * Marks the login as the IMEI type by setting loginType to true, and keeps the token and
     * departmentId from the server's UserInfo.
     */
    private fun putSp(userName:String,passWord:String,userInfo: UserInfo){
        Settings.userName=userName
        User.user=userName
        Settings.password=passWord
        Settings.loginType=true
        BaseSp.token=userInfo.token
        Settings.departmentId=userInfo.departmentId
    }


    /**
     * 根据账号密码imei登录结果
     */
    override fun onLoginResult(userName: String,passWord: String,userInfo: UserInfo) {
        // Saves first, so the values are in place before MainActivity starts. Finishing the
        // activity keeps Back from returning to the login screen.
        putSp(userName,passWord,userInfo)
        startActivity<MainActivity>()
        activity!!.finish()
    }


    override fun showLoading() {
        (activity as LoginActivity).loadingDialog.showLoading()
    }

    override fun hideLoading() {
        (activity as LoginActivity).loadingDialog.hideLoading()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //清空布局
            view!!.imeiEt.setText("")
            view!!.userEt.setText("")
            view!!.psdEt.setText("")
            (activity as LoginActivity).userAccount=""
        }
    }

    override fun injectComponent() {
        // Injects mPresenter through the activity-level component, then points the presenter back
        // at this fragment as its view.
        DaggerUserComponent.builder().activityComponent(mActivityComponent).userModule(UserModule()).build().inject(this)
        mPresenter.mView=this
    }

    override fun layoutContent(): Int = R.layout.fragment_imei_login
}
