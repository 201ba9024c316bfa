package com.obnenia.weidai.base.rx

import com.obnenia.weidai.base.presenter.view.BaseView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * rxjava的baseSubscriber
 */
open class BaseSubscriber<T>(private val baseView: BaseView) : Observer<T> {

    override fun onComplete() {
        baseView.hideLoading()
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {

    }

    /**
     * BaseException and DataNullException reach the view with their own message; any other error
     * (a timeout, a lost connection, an HTTP error) with a general one.
     */
    override fun onError(e: Throwable) {
        baseView.hideLoading()
        if (e is BaseException) {
            //未登录
            if (e.returnCode == 5013) {
                baseView.reLogin()
            }
            baseView.onError(e.msg)
        } else if (e is DataNullException) {
            //数据为空异常
            baseView.onError("未获取到数据")
        } else {
            baseView.onError("网络请求失败")
        }
    }

}
