// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(ids: List<String>?) = apply { testDeviceIds = ids.orEmpty().toList() }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
