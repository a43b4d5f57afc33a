// Stand-in for the Tenjin SDK: only the members this library calls. It records what it receives.
package com.tenjin.android

import android.content.Context
import android.util.Log
import java.util.Collections
import org.json.JSONObject

class TenjinSDK private constructor(val apiKey: String) {
    @Volatile
    var connected = false
        private set

    fun connect() {
        connected = true
        record("connect", apiKey)
    }

    fun transaction(
        productId: String,
        currency: String,
        quantity: Int,
        unitPrice: Double,
        transactionId: String,
        receipt: String
    ) = record("transaction", productId, currency, quantity, unitPrice, transactionId, receipt)

    fun eventAdImpressionIronSource(json: JSONObject) = record("eventAdImpressionIronSource", json)

    fun eventAdImpressionAdMob(json: JSONObject) = record("eventAdImpressionAdMob", json)

    fun eventAdImpressionAppLovin(json: JSONObject) = record("eventAdImpressionAppLovin", json)

    private fun record(name: String, vararg args: Any) {
        Log.d("TenjinSDK", "$name ${args.joinToString()}")
        // The call is only logged and kept in events; the real SDK sends it to Tenjin's servers.
        events += Event(name, args.toList())
    }

    data class Event(val name: String, val args: List<Any>)

    companion object {
        /** Every call received, in order. */
        @JvmField
        val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

        private var instance: TenjinSDK? = null

        /** One instance per API key. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, apiKey: String): TenjinSDK =
            instance?.takeIf { it.apiKey == apiKey } ?: TenjinSDK(apiKey).also { instance = it }
    }
}
