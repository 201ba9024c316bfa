/*
 * Handles login, the version check and password changes for UserView through UserService. Every
 * method returns at once when checkNetWork() fails, and the view gets no callback in that case.
 * All but upVersion call showLoading before the request.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.data.protocol.UserInfo
import com.obnenia.weidai.presenter.view.UserView
import com.obnenia.weidai.service.UserService

import javax.inject.Inject

class UserPresenter @Inject constructor() : BasePresenter<UserView>() {
    @Inject
    lateinit var userService: UserService

    fun login(userName: String, password: String) {
        if (checkNetWork()) {
            mView.showLoading()
            userService.login(userName, password).execute(object : BaseSubscriber<UserInfo>(mView) {
                override fun onNext(t: UserInfo) {
                    // The userName and password the user typed go back to the view together with
                    // the returned UserInfo.
                    mView.onLoginResult(userName, password, t)
                }
            }, lifecycleProvider)
        }
    }

    fun imeiLogin(imei: String, account: String, password: String) {
        if (checkNetWork()) {
            mView.showLoading()
            userService.imeiLogin(imei, account, password).execute(object : BaseSubscriber<UserInfo>(mView) {
                override fun onNext(t: UserInfo) {
                    // This shares onLoginResult with login and passes account where login passes
                    // userName. The imei is not handed to the view.
                    mView.onLoginResult(account, password, t)
                }
            }, lifecycleProvider)
        }
    }

    /**
     * appType defaults to 1 when the caller gives none, and this check runs without a loading
     * indicator.
     */
    fun upVersion(appType: Int = 1) {
        if (checkNetWork()) {
            userService.upVersion(appType).execute(object : BaseSubscriber<UpVersionInfo>(mView) {
                override fun onNext(t: UpVersionInfo) {
                    mView.onUpVersionResult(t)
                }
            }, lifecycleProvider)
        }
    }

    fun upPwd(oldPwd: String, newPwd: String) {
        if (checkNetWork()) {
            mView.showLoading()
            userService.upPwd(oldPwd, newPwd).execute(object : BaseSubscriber<Boolean>(mView) {
                // The server's Boolean goes to the view unchanged, so a false result is reported
                // the same way as a true one.
                override fun onNext(t: Boolean) {
                    mView.upPwdResult(t)
                }
            }, lifecycleProvider)
        }
    }
}
