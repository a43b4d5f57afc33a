/*
 * Rewarded slot: an AdSlot that reports to an assignable AdListener.
 */
package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.AdListener

interface RewardedAd : AdSlot {
    var listener: AdListener
}
