package com.obnenia.weidai.base.rx

import com.obnenia.weidai.base.common.ResultCode
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.presenter.view.BaseView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @description: 自定义异常处理
 */

abstract class BaseRepSubscriber<T : BaseRep<*>>(private val baseView: BaseView) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        baseView.hideLoading()
    }

    override fun onNext(t: T) {
        // Looser than BaseFunc: either the success flag or a zero code is enough to pass.
        if (t.success || t.returnCode == ResultCode.SUCCESS) {
            next(t)
        } else {
            // A failed response is routed into onError here, so onNext never calls next for it.
            onError(BaseException(t.returnCode))
        }
    }

    abstract fun next(t: T)

    override fun onError(e: Throwable) {
        baseView.hideLoading()
        if (e is BaseException) {
            //未登录
            if (e.returnCode == 5013)
                // Code 5013 calls reLogin and then still shows the error message.
                baseView.reLogin()
            baseView.onError(e.msg)
        } else if (e is DataNullException) {
            baseView.onError("未获取到数据")
        } else {
            baseView.onError("网络请求失败")
        }
    }

}
