package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.protocol.DepartmentInfo
import com.obnenia.weidai.data.respository.DepartmentRepository
import com.obnenia.weidai.service.DepartmentService
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Implements DepartmentService over DepartmentRepository: departmentGroup returns the repository
 * stream untouched, followCount goes through convet, and addFollow and deleteFollow go through
 * convetBoolean to produce Boolean streams.
 */
class DepartmentServiceImpl @Inject constructor() :DepartmentService{

    /**
     * Filled by the injector after the empty constructor runs; it must be set before any method
     * here is called.
     */
    @Inject
    lateinit var departmentRepository:DepartmentRepository

    /**
     * No convet here, unlike followCount, so the BaseRep wrapper stays visible to the caller.
     */
    override fun departmentGroup(deptId: Int): Observable<BaseRep<List<DepartmentInfo>>> {
        return departmentRepository.departmentGroup(deptId)
    }

    override fun followCount(): Observable<List<String>> {
        return departmentRepository.followCount().convet()
    }

    override fun addFollow(imei: String): Observable<Boolean> {
        return departmentRepository.addFollow(imei).convetBoolean()
    }

    override fun deleteFollow(imei: String): Observable<Boolean> {
        return departmentRepository.deleteFollow(imei).convetBoolean()
    }
}
