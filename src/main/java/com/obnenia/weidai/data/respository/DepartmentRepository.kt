/*
 * Reads a department's group list with static info included and manages the follow list through
 * FollowApi. Every call sends the token read when the repository is created and asks
 * RetrofitFactory for the service each time.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.DepartmentApi
import com.obnenia.weidai.data.api.FollowApi
import com.obnenia.weidai.data.protocol.DepartmentInfo

import io.reactivex.Observable

import javax.inject.Inject

class DepartmentRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()
    /**
     * Always sent as true with departmentGroup; no method changes it.
     */
    private val includeStaticInfo = true

    fun departmentGroup(deptId: Int): Observable<BaseRep<List<DepartmentInfo>>> =
        RetrofitFactory.getInstance().create(DepartmentApi::class.java)
            .departmentGroup(token, deptId, includeStaticInfo)


    /**
     * Returns the follow list as strings; addFollow and deleteFollow below take an IMEI to change
     * that list.
     */
    fun followCount(): Observable<BaseRep<List<String>>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java)
            .followCount(token)

    //增加关注
    fun addFollow(imei: String): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java)
            .addFollow(token, imei)

    //删除关注
    fun deleteFollow(imei: String): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java)
            .deleteFollow(token, imei)
}
