/*
 * Posts to a URL supplied at call time and returns the raw response body as a String Call.
 */
package com.obnenia.weidai.data.api

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 逆地址解析
 */
interface AddressApi {
    @POST
    fun address(@Url url: String):Call<String>
}
