// Stand-in for the IronSource SDK's IronSource entry point: only the members this library calls.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

object IronSource {
    private val metaData = mutableMapOf<String, String>()
    private val impressionListeners = linkedSetOf<ImpressionDataListener>()

    /** The activity last passed to onResume, cleared by onPause of that activity. */
    var resumedActivity: Activity? = null
        private set

    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }

    fun addImpressionDataListener(listener: ImpressionDataListener) {
        impressionListeners.add(listener)
    }

    fun launchTestSuite(context: Context) {
        if (metaData["is_test_suite"] != "enable") {
            Log.w("IronSource", "Test suite is not enabled: set the meta data is_test_suite=enable first")
            return
        }
        // This only logs, where the real SDK opens its test suite screen.
        Log.i("IronSource", "Test suite launched from ${context.packageName}")
    }

    fun onResume(activity: Activity) {
        resumedActivity = activity
    }

    fun onPause(activity: Activity) {
        if (resumedActivity === activity) resumedActivity = null
    }

    internal fun reportImpression(data: ImpressionData) {
        Handler(Looper.getMainLooper()).post {
            impressionListeners.toList().forEach { it.onImpressionSuccess(data) }
        }
    }
}
