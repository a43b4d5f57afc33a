/*
 * A Service with an AnalyticsTracker injection field; onBind returns null, so clients cannot bind
 * to it.
 */
package com.milafen.plankton.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.milafen.plankton.analytics.AnalyticsTracker
import javax.inject.Inject

class SavingService : Service() {
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onBind(intent: Intent?): IBinder? = null
}
