/*
 * An injectable holder of the data, analytics, network and security managers plus the DataManager
 * factory; it has no methods.
 */
package com.milafen.plankton.internal.manager

import com.milafen.plankton.analytics.AnalyticsTracker
import com.milafen.plankton.internal.security.SecurityManager
import javax.inject.Inject

class MainManager @Inject constructor(
    private val dataManager: DataManager,
    private val analyticsTracker: AnalyticsTracker,
    private val networkManager: NetworkManager,
    private val dataManagerFactory: DataManagerFactory,
    private val securityManager: SecurityManager,
)
