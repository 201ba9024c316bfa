/*
 * Looks up an address text for a latitude and longitude through a remote service and passes it
 * asynchronously to an OnAddressSuccessListener.
 */
package com.obnenia.weidai.utils

import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.api.AddressApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object Address {

    /**
     * Returns at once; the listener runs later from the request callback, only when a response
     * arrives and never on failure.
     */
    fun addressToStr(lat: Double, lng: Double, listener: OnAddressSuccessListener) {
        val baseUrl = Settings.addressUrl
        // The query puts longitude before latitude.
        val url = "${baseUrl}/o.jsp?i=$lng,$lat"
// 创建 网络请求接口 的实例
        val retrofit = RetrofitFactory.getInstance().create(AddressApi::class.java)
// 创建 网络请求
        val request = retrofit.address(url)
// 发送网络请求(异步)
        request.enqueue(object : Callback<String> {
            //请求成功时回调
            override fun onResponse(call: Call<String>,response: Response<String>) {
                // 请求处理,输出结果
                listener.success(response.body().toString())
            }

            //请求失败时候的回调
            override fun onFailure(call: Call<String>, throwable: Throwable) {
            }
        })
    }
}
