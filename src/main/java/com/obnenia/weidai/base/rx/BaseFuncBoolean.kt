/*
 * Same success test as BaseFunc, but data is ignored: a passing BaseRep emits true, never false,
 * even with null data, and a failing one emits a BaseException.
 */
package com.obnenia.weidai.base.rx

import com.obnenia.weidai.base.common.ResultCode
import com.obnenia.weidai.base.data.protocol.BaseRep

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @description: 统一异常处理
 */

class BaseFuncBoolean<T> : Function<BaseRep<T>, Observable<Boolean>> {

    override fun apply(t: BaseRep<T>): Observable<Boolean> {
        if (t.returnCode == ResultCode.SUCCESS && t.success) {
            return Observable.just(true)
        } else {
            return Observable.error(BaseException(t.returnCode))
        }
    }

}
