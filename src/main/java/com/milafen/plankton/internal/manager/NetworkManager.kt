/*
 * An injectable holder of the DataManager, the Retrofit instance and the LifecycleManager.
 */
package com.milafen.plankton.internal.manager

import retrofit2.Retrofit
import javax.inject.Inject

class NetworkManager @Inject constructor(
    private val dataManager: DataManager,
    private val retrofit: Retrofit,
    private val lifecycleManager: LifecycleManager,
)
