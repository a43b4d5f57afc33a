/*
 * Builds a Retrofit instance on the given OkHttpClient with BASE_URL; Retrofit rejects a base URL
 * whose path does not end in a slash, which this one does.
 */
package com.milafen.plankton.internal.module

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitModule_ProvideRetrofitFactory {
    /**
     * No endpoint is called; the base URL points at this machine.
     */
    const val BASE_URL = "http://localhost/"

    @JvmStatic
    fun provideRetrofit(client: OkHttpClient): Retrofit =
        Retrofit.Builder().baseUrl(BASE_URL).client(client).build()
}
