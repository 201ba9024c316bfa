/*
 * Delegates account calls to UserRepository: password login, imeiLogin, password change and
 * version check. Results go through convet for UserInfo and UpVersionInfo, and through
 * convetBoolean for upPwd, so callers get plain values or a Boolean.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.protocol.UpVersionInfo
import com.obnenia.weidai.data.protocol.UserInfo
import com.obnenia.weidai.data.respository.UserRepository
import com.obnenia.weidai.service.UserService

import io.reactivex.Observable

import javax.inject.Inject

class UserServiceImpl @Inject constructor() :UserService {


    /**
     * Field-injected after construction; calls made before injection throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: UserRepository

    override fun login(userName: String, password: String): Observable<UserInfo> {
        return repository.login(userName,password).convet()
    }


    override fun upVersion(appType: Int): Observable<UpVersionInfo> = repository.upVersion(appType).convet()

    override fun imeiLogin(imei: String, account: String, password: String): Observable<UserInfo>  = repository.imeiLogin(imei,account,password).convet()

    override fun upPwd(oldPwd: String, newPwd: String): Observable<Boolean>  = repository.upPwd(oldPwd, newPwd).convetBoolean()
}
