package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.data.protocol.UserInfo

/**
 * 登录
 */
interface UserView : BaseView {

    /**
     * 用户登录返回
     */
    fun onLoginResult(userName:String,passWord:String,userInfo: UserInfo) {}

    /**
     * 用户登录返回
     */
    fun onWbdLoginResult(userInfo: UserInfo) {}

    /**
     * 检测新版本
     */
    fun onUpVersionResult(t: UpVersionInfo) {}

    /**
     * 修改密码
     */
    fun upPwdResult(t: Boolean){}

}
