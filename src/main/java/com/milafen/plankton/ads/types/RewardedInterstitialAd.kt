/*
 * Rewarded interstitial slot: an AdSlot with an assignable AdListener.
 */
package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.AdListener

interface RewardedInterstitialAd : AdSlot {
    var listener: AdListener
}
