/*
 * Exposes the licence state as a static flag read through isVerified, so callers need no
 * SecurityManager instance. NetworkManager is injected as a dagger Lazy, so it is not built until
 * get() is called.
 */
package com.milafen.plankton.internal.security

import android.content.Context
import com.milafen.plankton.internal.manager.DataManager
import com.milafen.plankton.internal.manager.LifecycleManager
import com.milafen.plankton.internal.manager.NetworkManager
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The licence check. Only the licence server's answer may verify the caller; there is none
 * here, so the check answers false.
 */
class SecurityManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkManager: Lazy<NetworkManager>,
    private val lifecycleManager: LifecycleManager,
    private val dataManager: DataManager,
) {
    companion object {
        /**
         * Volatile, so a change made on one thread is seen by isVerified on others; no code in
         * this class writes it, so it stays false unless set from outside, as the tests do by
         * reflection.
         */
        @Volatile
        private var verified = false

        @JvmStatic
        fun isVerified(): Boolean = verified
    }
}
