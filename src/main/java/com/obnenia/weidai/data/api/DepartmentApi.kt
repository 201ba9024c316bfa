/*
 * Fetches tracking data for all devices in one department group as a list.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.DepartmentInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 车组
 */
interface DepartmentApi {
    /**
     * Token, deptId and the includeStaticInfo flag all go into the query string, even though the
     * request is a POST.
     */
    @POST("v2/device/trackingByGroup.do")
    fun departmentGroup(@Query("token") token:String, @Query("deptId") deptId:Int, @Query("includeStaticInfo") includeStaticInfo:Boolean):Observable<BaseRep<List<DepartmentInfo>>>
}
