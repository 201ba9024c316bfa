/*
 * Covers account calls: username login, IMEI-based login, password change and feedback. The two
 * logins need no token and return UserInfo, while the password change requires a token.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.UserInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserApi {
    /**
     * 登录
     */
    @POST("login.do")
    fun login(@Query("username") userName: String, @Query("password") password: String): Observable<BaseRep<UserInfo>>

    /**
     * Logs in with a device IMEI plus an account and password; the Kotlin parameter psd is sent
     * under the query name password.
     */
    @POST("imei-login.do")
    fun imeiLogin(@Query("imei") imei: String, @Query("account") account: String, @Query("password") psd: String): Observable<BaseRep<UserInfo>>

    /**
     * Sends the token with the old and new passwords as query parameters and returns a Boolean
     * result in BaseRep.
     */
    @POST("v2/user/updatePwd.do")
    fun upPwd(@Query("token") token: String, @Query("oldPassword") oldPwd: String, @Query("newPassword") newPwd: String): Observable<BaseRep<Boolean>>

    /*问题反馈*/
    @POST("v2/misc/feedback.do")
    fun feedback(@QueryMap map: Map<String, String>): Observable<BaseRep<String>>
}
