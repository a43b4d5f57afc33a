/*
 * Drives the banner slot. Unlike the other cycle managers it passes show and hide straight to the
 * slot and ignores hidden events, so closing a banner neither notifies Unity nor loads a new one.
 */
package com.milafen.plankton.ads.cyclemanagers

import com.milafen.plankton.ads.AdsManager
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.types.BannerAd
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BannerCycleManager @Inject constructor(adsManager: AdsManager) : CycleManager(adsManager) {
    /**
     * Needs setup to have been given a BannerAd; with any other slot the cast throws.
     */
    fun setPosition(position: BannerSize) = (slot as BannerAd).setPosition(position)

    /**
     * A banner is shown as soon as it has loaded, so the request is passed on at once.
     */
    override fun show(placement: String) = slot.show(placement)

    override fun hide() = (slot as BannerAd).hide()

    override fun onAdHidden() {
    }
}
