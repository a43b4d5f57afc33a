/*
 * An OkHttp interceptor that passes each request on unchanged and returns the chain's response.
 */
package com.milafen.plankton.internal.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
