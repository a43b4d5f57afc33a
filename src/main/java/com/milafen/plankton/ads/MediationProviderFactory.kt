/*
 * Maps a mediation name from the config to its provider. Each provider sits behind a dagger Lazy,
 * so only a provider that is asked for gets built, on its first get, and later gets return that
 * same instance.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.ads.providers.MediationProvider
import com.milafen.plankton.ads.providers.admob.AdMobMediationProvider
import com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider
import com.milafen.plankton.ads.providers.levelplay.LevelPlayMediationProvider
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider
import dagger.Lazy

class MediationProviderFactory internal constructor(
    private val admob: Lazy<AdMobMediationProvider>,
    private val appLovin: Lazy<AppLovinMediationProvider>,
    private val tapsellPlus: Lazy<TapsellPlusProvider>,
    private val levelPlay: Lazy<LevelPlayMediationProvider>,
) {
    /**
     * Names must match exactly in lower case, so "AdMob" or any unlisted name gives null.
     */
    fun getProvider(name: String): MediationProvider? = when (name) {
        "admob" -> admob.get()
        "applovin" -> appLovin.get()
        "tapsellplus" -> tapsellPlus.get()
        "levelplay" -> levelPlay.get()
        else -> null
    }
}
