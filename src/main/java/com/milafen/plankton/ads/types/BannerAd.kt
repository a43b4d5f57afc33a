/*
 * Banner slot: adds hide, a position setter and an AdListener.
 */
package com.milafen.plankton.ads.types

import com.milafen.plankton.ads.AdListener
import com.milafen.plankton.ads.data.BannerSize

interface BannerAd : AdSlot {
    var listener: AdListener

    fun hide()

    fun setPosition(position: BannerSize)
}
