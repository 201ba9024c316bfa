/*
 * Loads the department tree for the token of the logged-in user.
 */
package com.obnenia.weidai.data.api

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.TreeInfo
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 查询部门接口
 */
interface TreeApi {
    /**
     * Returns the departments as a list of TreeInfo; the token is the only parameter.
     */
    @POST("v2/department/depts.do")
    fun deptsTree(@Query("token") token: String): Observable<BaseRep<List<TreeInfo>>>
}
