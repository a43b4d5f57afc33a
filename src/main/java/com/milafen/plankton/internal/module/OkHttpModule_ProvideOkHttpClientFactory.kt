/*
 * Builds an OkHttpClient whose only added interceptor is the given HeaderInterceptor, with OkHttp
 * defaults otherwise.
 */
package com.milafen.plankton.internal.module

import com.milafen.plankton.internal.http.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient

object OkHttpModule_ProvideOkHttpClientFactory {
    @JvmStatic
    fun provideOkHttpClient(interceptor: HeaderInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).build()
}
