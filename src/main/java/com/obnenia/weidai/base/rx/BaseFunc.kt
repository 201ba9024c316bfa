/*
 * Mapping function that unwraps a BaseRep: with success set and returnCode equal to
 * ResultCode.SUCCESS it emits data, null data gives DataNullException, anything else a
 * BaseException with the return code.
 */
package com.obnenia.weidai.base.rx

import com.obnenia.weidai.base.common.ResultCode
import com.obnenia.weidai.base.data.protocol.BaseRep

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * @description: 统一异常处理
 */

class BaseFunc<T> : Function<BaseRep<T>, Observable<T>> {

    override fun apply(t: BaseRep<T>): Observable<T> {
        if (t.returnCode == ResultCode.SUCCESS && t.success) {
            return if (t.data == null) Observable.error(DataNullException())
            else
                Observable.just(t.data)
        } else {
            return Observable.error(BaseException(t.returnCode))
        }
    }

}
