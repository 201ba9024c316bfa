package com.obnenia.weidai.base.data.net

import com.obnenia.weidai.common.Settings

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import java.util.concurrent.TimeUnit

/**
 * @description: Retrofit工厂，单例
 * The base URL is read from Settings.serverUrl once, when the instance is first built.
 */
class RetrofitFactory private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance by lazy { RetrofitFactory() }

        fun getInstance() = instance
    }

    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(Settings.serverUrl)
            // Scalars first, so Call<String> gets the raw body; everything else goes through Gson.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build())
            .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
