package com.obnenia.weidai.base.data.net

import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.base.utils.Preference

/**
 * The stored login token; an empty string means nobody is logged in. Same key as Settings.token,
 * so both read the one stored value.
 */
object BaseSp {
    @get:JvmName("token")
    @set:JvmName("token")
    var token by Preference(AppContext, "token", "")

    fun getToken() = token

    fun setToken(token: String) {
        this.token = token
    }
}
