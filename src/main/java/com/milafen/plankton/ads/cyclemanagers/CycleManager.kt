/*
 * Runs the load, show and reload cycle of one ad slot and passes slot events on to the Unity
 * bridge. setup binds the slot and starts the first load, and it must come before any other call
 * because the slot is lateinit. The slot reports back through the AdListener methods, which move
 * three flags: loaded backs isAdReady, loading backs the still-loading answer sent to Unity, and
 * showing backs isIdle. Failed loads are retried on the main thread after a delay for as long as
 * the slot stays available.
 */
package com.milafen.plankton.ads.cyclemanagers

import android.os.Handler
import android.os.Looper
import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.AdsManager
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.types.AdSlot
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.helper.Logger
import com.milafen.plankton.internal.unity.UnityBridge

/**
 * Keeps one slot loaded: loads it, shows it when asked, and loads the next ad after one closes.
 */
abstract class CycleManager(protected val adsManager: AdsManager) : AdListener {
    protected lateinit var slot: AdSlot
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false
    private var loading = false
    private var showing = false

    fun setup(slot: AdSlot) {
        this.slot = slot
        // Each of the four slot types gets this manager as its listener; a slot of any other
        // AdSlot type is still loaded but reports nothing back.
        when (slot) {
            is BannerAd -> slot.listener = this
            is InterstitialAd -> slot.listener = this
            is RewardedAd -> slot.listener = this
            is RewardedInterstitialAd -> slot.listener = this
        }
        load()
    }

    private fun load() {
        loading = true
        slot.loadAd()
    }

    fun isAdReady(): Boolean = loaded

    fun isIdle(): Boolean = !showing

    open fun show(placement: String) {
        if (loaded) {
            slot.show(placement)
        } else {
            Logger.d(TAG, "${slot.format} is not ready to show")
            // Only a load that is under way on a slot that is still available counts as still
            // loading, so Unity is told to wait only when a load can still finish.
            val stillLoading = loading && slot.isAvailable()
            // Rewarded gets its own flag, and every other format, banner and rewarded interstitial
            // included, reports through the interstitial flag; a rewarded slot that is mid-load
            // sends false and true.
            UnityBridge.Sender.notify(
                interstitialStillLoading = stillLoading && slot.format != AdFormat.REWARDED,
                rewardedStillLoading = stillLoading && slot.format == AdFormat.REWARDED,
            )
        }
    }

    open fun hide() {
    }

    override fun onAdLoaded() {
        loading = false
        loaded = true
    }

    override fun onAdLoadFailed(code: Int, message: String) {
        Logger.w(TAG, "${slot.format} failed to load: $code $message")
        loaded = false
        loading = false
        if (slot.isAvailable()) {
            loading = true
            // loading stays true through the wait, so a show in between still reports loading, and
            // the delayed check drops the retry and clears loading if the slot became unavailable.
            // With RETRY_DELAY_MS at 10_000, a failure at 0s retries at 10s, and each further
            // failure waits another 10s.
            handler.postDelayed({ if (slot.isAvailable()) load() else loading = false }, RETRY_DELAY_MS)
        }
    }

    override fun onAdDisplayed() {
        showing = true
        // A shown ad is used up, so isAdReady stays false until the reload that follows its close.
        loaded = false
    }

    override fun onAdDisplayFailed(message: String) {
        Logger.w(TAG, "${slot.format} failed to show: $message")
        showing = false
        loaded = false
        // A failed show also spends the ad, so a new one is loaded at once, without the retry
        // delay.
        load()
    }

    override fun onAdHidden() {
        showing = false
        UnityBridge.Sender.notifyClosed(slot.format)
        // Unity hears of the close before the next load starts.
        load()
    }

    override fun onUserRewarded() {
    }

    companion object {
        const val TAG = "CycleManager"
        const val RETRY_DELAY_MS = 10_000L
    }
}
