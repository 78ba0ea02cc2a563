/*
 * Builds one shared Retrofit instance. It adds HeaderInterceptor to every request, converts bodies
 * with Gson, and turns service interfaces into implementations through create<T>().
 */
package cn.torlafen.ts.Network.retrofit

import cn.torlafen.ts.Network.URLConstant
import cn.torlafen.ts.Network.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    companion object {
        /**
         * Lazy initialization is synchronized by default, so every caller shares one Retrofit and
         * one OkHttp client.
         */
        val instance: RetrofitClient by lazy { RetrofitClient() }

        /**
         * 设置：系统属性 ts.baseUrl（如本机的替身服务器 "http://127.0.0.1:8866/"），没有设置时为 null
         */
        val baseUrlSetting: String? = System.getProperty("ts.baseUrl")

        /**
         * 基础地址：设置了 ts.baseUrl 时用它，没有时用 URLConstant.BASE_URL
         */
        val baseUrl: String = baseUrlSetting ?: URLConstant.BASE_URL
    }

    /**
     * Retrofit.Builder rejects a base URL whose path does not end in '/', so a ts.baseUrl value
     * must end with one.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    inline fun <reified T> create(): T = retrofit.create(T::class.java)
}
