/*
 * Dagger module that lets callers inject DepartmentService while receiving whatever Dagger builds
 * for DepartmentServiceImpl.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.DepartmentService
import com.obnenia.weidai.service.impl.DepartmentServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 部门组织与车辆树Module
 */
@Module
class DepartmentModule {
    @Provides
    fun provideDepartmentService(departmentService: DepartmentServiceImpl):DepartmentService = departmentService

}
