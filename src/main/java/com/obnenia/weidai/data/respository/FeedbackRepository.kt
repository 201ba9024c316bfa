/*
 * Sends user feedback with device and app details attached. feedback builds the form in initParams
 * and passes it to UserApi.
 */
package com.obnenia.weidai.data.respository

import android.os.Build

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.UserApi
import com.obnenia.weidai.utils.AppUtil

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 意见反馈
 */
class FeedbackRepository @Inject constructor() {
    fun feedback(qq: String, phone: String, description: String): Observable<BaseRep<String>> =
        RetrofitFactory.getInstance().create(UserApi::class.java).feedback(initParams(qq, phone, description))

    private fun initParams(qq: String, phone: String, description: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // The token is read on each call here rather than when the repository is built, so a token
        // saved later is still used.
        params["token"] = BaseSp.getToken()
        // Device model, OS release and app version name are filled in here; the caller supplies
        // only the contact fields and the text.
        params["model"] = Build.MODEL
        params["osVersion"] = Build.VERSION.RELEASE
        params["appVersion"] = AppUtil.appVersionName()
        params["QQ"] = qq
        params["phone"] = phone
        params["description"] = description
        return params
    }
}
