// Stand-in for the Google Mobile Ads SDK: only the members this library calls.
package com.google.android.gms.ads.initialization

/** What MobileAds.initialize reports; no adapter states are kept. */
class InitializationStatus
