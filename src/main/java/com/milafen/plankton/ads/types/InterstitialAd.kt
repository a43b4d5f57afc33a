/*
 * Interstitial slot: an AdSlot that reports its events to an AdListener.
 */
package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.AdListener

interface InterstitialAd : AdSlot {
    var listener: AdListener
}
