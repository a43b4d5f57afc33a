/*
 * Interstitial slot manager, kept as a singleton, that runs the base cycle unchanged.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdsManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InterstitialCycleManager @Inject constructor(adsManager: AdsManager) : CycleManager(adsManager)
