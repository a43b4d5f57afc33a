// Stand-in for the IronSource SDK's impression listener: only the members this library calls.
package com.ironsource.mediationsdk.impressionData

interface ImpressionDataListener {
    fun onImpressionSuccess(data: ImpressionData)
}
