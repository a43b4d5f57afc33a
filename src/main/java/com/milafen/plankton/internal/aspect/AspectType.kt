/*
 * Lists the SDKs the library can detect, each with the fully qualified classes that must all load
 * for AspectContext to count it present.
 */
package com.milafen.plankton.internal.aspect

enum class AspectType(vararg val classNames: String) {
    LevelPlay("com.ironsource.mediationsdk.IronSource", "com.unity3d.mediation.LevelPlay"),
    Admob("com.google.android.gms.ads.MobileAds"),
    Applovin("com.applovin.sdk.AppLovinSdk"),
    Tenjin("com.tenjin.android.TenjinSDK"),
    UMP("com.google.android.ump.UserMessagingPlatform"),
}
