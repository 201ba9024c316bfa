/*
 * Department screen contract: department lists arrive with a server time, and follow state arrives
 * as strings.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView
import com.obnenia.weidai.data.protocol.DepartmentInfo

/**
 * 企业部门
 */
interface DepartmentView : BaseView {

    /**
     * 查询部门
     */
    fun departmentResult(serverTime: Long, result: List<DepartmentInfo>)


    /**
     * 跟随关注
     */
    fun followResult(followResult: List<String>)

    /**
     * Returns the targeted department along with the outcome; delete uses the same shape.
     */
    fun addFollowResult(success:Boolean, info: DepartmentInfo)

    fun deleteFollowResult(success:Boolean, info: DepartmentInfo)

}
