package com.obnenia.weidai.base.rx

import com.obnenia.weidai.base.common.ResultCode
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.base.presenter.view.BaseView

/**
 * @description: 自定义异常处理
 * Errors, and answers that fail the check below, take BaseSubscriber's error path.
 */

abstract class BaseRepSubscriber<T : BaseRep<*>>(baseView: BaseView) : BaseSubscriber<T>(baseView) {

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

}
