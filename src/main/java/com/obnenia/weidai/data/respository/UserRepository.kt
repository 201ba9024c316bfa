/*
 * Wraps the account-related server calls: logging in, checking for a newer app version and
 * changing the password. Each method creates its API proxy from the shared Retrofit factory and
 * returns that call's Observable unchanged, so subscribing and threading are left to the caller.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.UpVersionApi
import com.obnenia.weidai.data.api.UserApi
import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.data.protocol.UserInfo
import io.reactivex.Observable
import javax.inject.Inject

class UserRepository @Inject constructor() {
    /**
     * Read once when the repository is constructed; only upPwd sends it, so the token used is the
     * one stored at that moment.
     */
    val token = BaseSp.getToken()
    fun login(userName: String, password: String): Observable<BaseRep<UserInfo>> {
        return RetrofitFactory.instance.create(UserApi::class.java).login(userName, password)
    }

    fun imeiLogin(imei: String, account: String, password: String): Observable<BaseRep<UserInfo>> {
        return RetrofitFactory.instance.create(UserApi::class.java).imeiLogin(imei, account, password)
    }

    fun upVersion(appType: Int): Observable<BaseRep<UpVersionInfo>> {
        return RetrofitFactory.instance.create(UpVersionApi::class.java).upDate(appType)
    }

    fun upPwd(oldPwd: String, newPwd: String): Observable<BaseRep<Boolean>> {
        // The token goes with both passwords, so the server can tell which account's password is
        // being changed.
        return RetrofitFactory.instance.create(UserApi::class.java).upPwd(token, oldPwd, newPwd)
    }
}
