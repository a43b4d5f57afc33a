/*
 * Every message goes through send to the single GAME_OBJECT, naming the Unity method to call and a
 * string payload. Sender groups the ad lifecycle notices, encoding structured payloads as JSON
 * with the shared Gson and ad formats as lower-case names.
 */
package com.milafen.plankton.internal.unity

import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.internal.helper.ImpressionConverter
import com.unity3d.player.UnityPlayer
import util.ActivityUtils

/**
 * Sends messages to the game object in Unity that listens to the library.
 */
object UnityBridge {
    /**
     * Must match the game object's name in the Unity scene, or UnitySendMessage reaches no
     * receiver.
     */
    const val GAME_OBJECT = "PlanktonListener"

    fun send(methodName: String, message: String) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, methodName, message)
    }

    fun sendImpression(ilrd: Any) = send("OnAdImpression", ImpressionConverter.gson().toJson(ilrd))

    object Sender {
        fun notifyReady() = send("OnAdsReady", "")

        // E.g. (true, false) sends {"interstitial":true,"rewarded":false}; mapOf keeps insertion
        // order, so the keys always appear in this order.
        fun notify(interstitialStillLoading: Boolean, rewardedStillLoading: Boolean) = send(
            "OnAdsLoading",
            ImpressionConverter.gson().toJson(
                mapOf("interstitial" to interstitialStillLoading, "rewarded" to rewardedStillLoading)
            )
        )

        fun notifyReward(format: AdFormat) = send("OnUserRewarded", ActivityUtils.formatAdType(format))

        fun notifyClosed(format: AdFormat) = send("OnAdClosed", ActivityUtils.formatAdType(format))
    }
}
