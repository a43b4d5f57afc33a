/*
 * Callbacks an ad slot makes to its cycle manager as an ad loads, shows, closes or earns a reward.
 */
package com.milafen.plankton.ads

/**
 * What an ad slot tells its cycle manager.
 */
interface AdListener {
    fun onAdLoaded()
    fun onAdLoadFailed(code: Int, message: String)
    fun onAdDisplayed()
    fun onAdDisplayFailed(message: String)
    fun onAdHidden()
    fun onUserRewarded()
}
