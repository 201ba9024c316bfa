/*
 * Two sign-in calls returning UserInfo, one by user name and password and one adding an imei, plus
 * a Boolean password change and an UpVersionInfo lookup by app type.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.data.protocol.UserInfo
import io.reactivex.Observable

/**
 * 用户相关操作
 */
interface UserService {

    fun login(userName: String,password: String): Observable<UserInfo>

    /**
     * Differs from login only by the extra imei argument.
     */
    fun imeiLogin(imei:String,account: String,password: String): Observable<UserInfo>

    fun upPwd(oldPwd: String,newPwd: String):Observable<Boolean>

    fun upVersion(appType:Int):Observable<UpVersionInfo>
}
