// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads

import java.util.UUID

/** Describes one loaded ad: its response id and the ad source that filled it. */
class ResponseInfo(val responseId: String?, val loadedAdapterResponseInfo: AdapterResponseInfo?) {
    internal companion object {
        fun newFill() = ResponseInfo(UUID.randomUUID().toString(), AdapterResponseInfo("AdMob Network"))
    }
}

class AdapterResponseInfo(val adSourceName: String)
