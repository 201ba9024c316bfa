/*
 * Yields DepartmentInfo lists for a department id inside the BaseRep wrapper, a plain string list
 * with no arguments, and Boolean results for adding or deleting a follow by imei.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.DepartmentInfo
import io.reactivex.Observable

interface DepartmentService{
    fun departmentGroup(deptId: Int):Observable<BaseRep<List<DepartmentInfo>>>

    fun followCount():Observable<List<String>>

    fun addFollow(imei: String):Observable<Boolean>

    fun deleteFollow(imei: String):Observable<Boolean>
}
