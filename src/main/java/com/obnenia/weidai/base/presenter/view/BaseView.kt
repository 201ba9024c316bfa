package com.obnenia.weidai.base.presenter.view

/**
 * @description: View层基类
 */
interface BaseView {
    //显示loading
    fun showLoading() {}

    //隐藏loading
    fun hideLoading() {}

    //重新登录
    fun reLogin()

    //错误回调
    fun onError(error: String)
}
