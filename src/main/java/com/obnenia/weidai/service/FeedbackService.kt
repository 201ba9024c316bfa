/*
 * Takes qq, phone and description strings and yields a Boolean Observable.
 */
package com.obnenia.weidai.service

import io.reactivex.Observable

interface FeedbackService{
    fun feedback(qq: String, phone: String, description: String):Observable<Boolean>
}
