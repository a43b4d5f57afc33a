/*
 * Exposes the ad SDK's public calls (initialize, show, hide, isReady, isOnline, getAndroidAdId and
 * three mediation debuggers) and drives setup from a JSON ad config. Each public method builds an
 * AspectJ join point, caches its ApiAnnotation and calls companion advice. That advice runs the
 * real body only when SecurityManager reports verified, and otherwise returns a default chosen by
 * the return type. The debugger calls then pass a second check that the annotated dependency is
 * available. Initialization parses the config, starts each distinct mediation provider and, after
 * the last one reports back, resolves one ad slot per format and waits for an activity before
 * registering cycle managers. The managers map and the initialized flag are shared by later calls,
 * so show, hide and isReady act only on formats registered by then.
 */
package com.milafen.plankton.ads

import com.applovin.sdk.AppLovinSdk
import com.milafen.plankton.ads.cyclemanagers.BannerCycleManager
import com.milafen.plankton.ads.cyclemanagers.CycleManager
import com.milafen.plankton.ads.cyclemanagers.InterstitialCycleManager
import com.milafen.plankton.ads.cyclemanagers.RewardedCycleManager
import com.milafen.plankton.ads.cyclemanagers.RewardedInterstitialCycleManager
import com.milafen.plankton.ads.data.AdFormat
import com.milafen.plankton.ads.data.BannerSize
import com.milafen.plankton.ads.providers.MediationProvider
import com.milafen.plankton.ads.types.AdSlot
import com.milafen.plankton.ads.types.BannerAd
import com.milafen.plankton.ads.types.InterstitialAd
import com.milafen.plankton.ads.types.RewardedAd
import com.milafen.plankton.ads.types.RewardedInterstitialAd
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.aspect.ApiAnnotation
import com.milafen.plankton.internal.aspect.AspectContext
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.DebuggerAnnotation
import com.milafen.plankton.internal.data.AdConfig
import com.milafen.plankton.internal.helper.DeviceInfoHelper
import com.milafen.plankton.internal.helper.ImpressionConverter
import com.milafen.plankton.internal.helper.Logger
import com.milafen.plankton.internal.security.SecurityManager
import com.milafen.plankton.internal.unity.UnityBridge
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory
import util.ActivityUtils
import util.ToStringBuilder

/**
 * Singleton facade injected with the provider factory, one cycle manager per ad format and the
 * device info helper; all mutable state below lives in this single instance.
 */
@Singleton
class PlanktonAd @Inject constructor(
    private val mediationProviderFactory: MediationProviderFactory,
    private val bannerCycleManager: BannerCycleManager,
    private val interstitialCycleManager: InterstitialCycleManager,
    private val rewardedCycleManager: RewardedCycleManager,
    private val rewardedInterstitialCycleManager: RewardedInterstitialCycleManager,
    private val deviceInfoHelper: DeviceInfoHelper
) {

    /**
     * Set true only inside the activity-ready callback, after every provider has finished
     * initializing. Show changes its behavior on this flag, while hide, isReady and isOnline only
     * log a warning when it is false and then continue.
     */
    private var initialized: Boolean = false

    /**
     * Per-format ad slots resolved from the configured provider. Each stays null when its network
     * name has no provider, and a null slot means that format never gets a cycle manager.
     */
    private var bannerAdType: BannerAd? = null
    private var interstitialAdType: InterstitialAd? = null
    private var rewardedAdType: RewardedAd? = null
    private var rewardedInterstitialAdType: RewardedInterstitialAd? = null

    /**
     * Maps each registered format to its cycle manager and is filled only by registerCycleManager.
     * A format missing here had a null slot, so lookups for it in show, hide and isReady fall
     * through to their defaults.
     */
    private val cycleManagersByAdType: MutableMap<AdFormat, CycleManager> = mutableMapOf()
    /**
     * Guards startCycleManagers so the managers are set up once, even if the activity-ready
     * callback runs more than once.
     */
    private val started = AtomicBoolean(false)
    /**
     * Distinct providers awaiting initialization; because this is a set, a provider the factory
     * returns for several formats is kept once. It is replaced by an empty set when the last
     * provider reports back.
     */
    private var mediationProviders: MutableSet<MediationProvider> = mutableSetOf()

    /**
     * Entry point taking the ad config JSON. This body only wraps the call, and the real work
     * happens in initializeSdk once aroundInitialize lets it through.
     */
    @ApiAnnotation
    fun initialize(json: String?) {
        // Every API call is routed through its advice with a join point and the cached annotation
        val joinPoint = Factory.makeJP(initializePoint, this, this, json)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        // The annotation is found by reflection on the first call and stored in the companion, so
        // later calls skip getDeclaredMethod.
        var annotation = initializeAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("initialize", String::class.java)
                .getAnnotation(ApiAnnotation::class.java)
            initializeAnnotation = annotation
        }
        // The advice returns null or a type-based default here, and the result is discarded since
        // initialize returns nothing.
        aroundInitialize(this, json, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }

    /**
     * Parses the JSON with the shared Gson instance. A parse exception is logged together with the
     * raw input and yields null, and a null input also gives null from Gson, so callers must
     * handle a missing config.
     */
    private fun readAdConfig(json: String?): AdConfig? {
        Logger.d(TAG, "Reading ad config json...", printCaller = true)
        var adConfig: AdConfig? = null
        try {
            adConfig = ImpressionConverter.gson().fromJson(json, AdConfig::class.java)
            Logger.d(TAG, "AdConfig: $adConfig")
        } catch (e: Exception) {
            Logger.e(TAG, "Failed to read the ad config from json input: $json, \nError message: ${e.message}", printCaller = true)
        }
        return adConfig
    }

    /**
     * Collects the providers for the four format networks into the set, skipping names the factory
     * does not know. With no known names the set stays empty and initializeSdk never reaches its
     * completion step.
     */
    private fun addMediationProviders(adConfig: AdConfig?) {
        if (adConfig != null) {
            mediationProviders.apply {
                findProvider(adConfig.bannerNetwork)?.run {
                    add(this)
                }
                findProvider(adConfig.interstitialNetwork)?.run {
                    add(this)
                }
                findProvider(adConfig.rewardedNetwork)?.run {
                    add(this)
                }
                findProvider(adConfig.rewardedInterstitialNetwork)?.run {
                    add(this)
                }
            }
        } else {
            Logger.e(TAG, "Failed to get mediation providers. AdConfig is null!")
        }
    }

    /**
     * Returns the factory's provider for the name, or null when it has none; the run block only
     * forwards a non-null result.
     */
    private fun findProvider(providerName: String): MediationProvider? {
        mediationProviderFactory.getProvider(providerName)?.run {
            return this
        }
        return null
    }

    /**
     * Runs after every provider has reported back and asks each format's provider for its ad slot.
     * A format whose network has no provider gets a null slot, and with a null config all slots
     * keep their previous values.
     */
    private fun initializeProviders(adConfig: AdConfig?) {
        Logger.d(TAG, "Initializing ad providers.")
        if (adConfig != null) {
            bannerAdType = findProvider(adConfig.bannerNetwork)?.bannerAd()
            interstitialAdType = findProvider(adConfig.interstitialNetwork)?.interstitialAd()
            rewardedAdType = findProvider(adConfig.rewardedNetwork)?.rewardedAd()
            rewardedInterstitialAdType =
                findProvider(adConfig.rewardedInterstitialNetwork)?.rewardedInterstitialAd()
        } else {
            Logger.e(TAG, "Failed to initialize ad providers. AdConfig is null!")
        }
    }

    /**
     * Defers cycle-manager setup until ActivityUtils reports an activity. The callback starts the
     * managers once, then marks the instance initialized and notifies the Unity side.
     */
    private fun registerActivityCallback() {
        ActivityUtils.onActivityReady {
            // Cycle managers are started only once, when an activity is first available
            if (!started.get()) {
                startCycleManagers()
            }

            // Set after the managers are registered, so that show, which checks this flag first,
            // finds the map already filled.
            initialized = true

            // Sent on every run of the callback, including runs where started was already true.
            UnityBridge.Sender.notifyReady()
        }
    }

    /**
     * Registers each format's manager in a fixed order and only then sets started. A format with a
     * null slot is skipped and gets no entry in the map.
     */
    private fun startCycleManagers() {
        Logger.d(TAG, "Going to start cycle managers...")

        registerCycleManager(bannerAdType, bannerCycleManager)
        registerCycleManager(interstitialAdType, interstitialCycleManager)
        registerCycleManager(rewardedAdType, rewardedCycleManager)
        registerCycleManager(rewardedInterstitialAdType, rewardedInterstitialCycleManager)

        started.set(true)
    }

    /**
     * Keys the map by the slot's own format and hands the slot to the manager's setup; with a null
     * slot neither happens. For example, if only the banner slot resolved, the map ends up with a
     * single BANNER entry.
     */
    private fun registerCycleManager(adSlot: AdSlot?, cycleManager: CycleManager) {
        adSlot?.run {
            cycleManagersByAdType[format] = cycleManager
            cycleManager.setup(this)
        }
    }

    /**
     * Parses the text with validation and passes the position to the banner manager. If no banner
     * manager is registered, or the entry is not a BannerCycleManager, the safe cast gives null
     * and nothing happens.
     */
    fun setBannerPosition(text: String) {
        val position = BannerSize.fromString(text, validate = true)
        (cycleManagersByAdType[AdFormat.BANNER] as? BannerCycleManager)?.setPosition(position)
    }

    /**
     * The one-argument show goes through aroundShow to showAd, which calls the two-argument show
     * with an empty placement, so both overloads end in showWithPlacement.
     */
    @ApiAnnotation
    fun show(adType: String) {
        val joinPoint = Factory.makeJP(showPoint, this, this, adType)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = showAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("show", String::class.java)
                .getAnnotation(ApiAnnotation::class.java)
            showAnnotation = annotation
        }
        aroundShow(this, adType, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }

    /**
     * The placement is passed to the cycle manager's show unchanged, with an empty string as the
     * default.
     */
    @ApiAnnotation
    fun show(adType: String, placement: String = "") {
        val joinPoint = Factory.makeJP(showPlacementPoint, this, this, adType, placement)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = showPlacementAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("show", String::class.java, String::class.java)
                .getAnnotation(ApiAnnotation::class.java)
            showPlacementAnnotation = annotation
        }
        aroundShowPlacement(this, adType, placement, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }

    /**
     * Routed through aroundHide to hideAd, which hides the matching format's manager if one is
     * registered.
     */
    @ApiAnnotation
    fun hide(adType: String) {
        val joinPoint = Factory.makeJP(hidePoint, this, this, adType)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = hideAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("hide", String::class.java)
                .getAnnotation(ApiAnnotation::class.java)
            hideAnnotation = annotation
        }
        aroundHide(this, adType, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }

    /**
     * Reports whether every full-screen ad manager is idle. The advice returns a boxed value, so
     * Conversions.booleanValue unboxes it; an unverified call comes back as false.
     */
    @ApiAnnotation
    fun isOnline(): Boolean {
        val joinPoint = Factory.makeJP(isOnlinePoint, this, this)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = isOnlineAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("isOnline")
                .getAnnotation(ApiAnnotation::class.java)
            isOnlineAnnotation = annotation
        }
        return Conversions.booleanValue(
            aroundIsOnline(this, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
        )
    }

    /**
     * True only when the format has a registered manager that reports a ready ad; an unverified
     * call returns false.
     */
    @ApiAnnotation
    fun isReady(adType: String): Boolean {
        val joinPoint = Factory.makeJP(isReadyPoint, this, this, adType)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = isReadyAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("isReady", String::class.java)
                .getAnnotation(ApiAnnotation::class.java)
            isReadyAnnotation = annotation
        }
        return Conversions.booleanValue(
            aroundIsReady(this, adType, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
        )
    }

    /**
     * Returns the device helper's ad id, or an empty string when there is none. The advice result
     * is cast to String, and in the unverified case that value comes from newInstance on String,
     * which is also empty.
     */
    @ApiAnnotation
    fun getAndroidAdId(): String {
        val joinPoint = Factory.makeJP(androidAdIdPoint, this, this)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = androidAdIdAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("getAndroidAdId")
                .getAnnotation(ApiAnnotation::class.java)
            androidAdIdAnnotation = annotation
        }
        return aroundGetAndroidAdId(this, joinPoint, aspectContext, pjp, annotation as ApiAnnotation) as String
    }

    /**
     * Carries two annotations. ApiAnnotation gates the call on verification in
     * aroundShowLevelPlayDebugger, and DebuggerAnnotation is read later by invokeLevelPlayDebugger
     * to check the dependency before launching the test suite.
     */
    @ApiAnnotation
    @DebuggerAnnotation(type = AspectType.LevelPlay)
    fun showLevelPlayDebugger() {
        val joinPoint = Factory.makeJP(levelPlayDebuggerPoint, this, this)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = levelPlayDebuggerAnnotation
        if (annotation == null) {
            // Only the ApiAnnotation is cached here; the DebuggerAnnotation on the same method is
            // cached separately in levelPlayDebuggerAspectAnnotation.
            annotation = PlanktonAd::class.java.getDeclaredMethod("showLevelPlayDebugger")
                .getAnnotation(ApiAnnotation::class.java)
            levelPlayDebuggerAnnotation = annotation
        }
        aroundShowLevelPlayDebugger(this, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }

    /**
     * Same two-stage path as the LevelPlay debugger, ending in openAdMobDebugger once both checks
     * pass.
     */
    @ApiAnnotation
    @DebuggerAnnotation(type = AspectType.Admob)
    fun showAdMobDebugger() {
        val joinPoint = Factory.makeJP(adMobDebuggerPoint, this, this)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = adMobDebuggerAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("showAdMobDebugger")
                .getAnnotation(ApiAnnotation::class.java)
            adMobDebuggerAnnotation = annotation
        }
        aroundShowAdMobDebugger(this, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }

    /**
     * Same two-stage path, ending in openMaxDebugger once verification and the dependency check
     * both pass.
     */
    @ApiAnnotation
    @DebuggerAnnotation(type = AspectType.Applovin)
    fun showMaxDebugger() {
        val joinPoint = Factory.makeJP(maxDebuggerPoint, this, this)
        val aspectContext = AspectContext.current()
        val pjp = joinPoint as ProceedingJoinPoint
        var annotation = maxDebuggerAnnotation
        if (annotation == null) {
            annotation = PlanktonAd::class.java.getDeclaredMethod("showMaxDebugger")
                .getAnnotation(ApiAnnotation::class.java)
            maxDebuggerAnnotation = annotation
        }
        aroundShowMaxDebugger(this, joinPoint, aspectContext, pjp, annotation as ApiAnnotation)
    }


    // ASPECTJ SETUP ------------------------------
    companion object {
        private const val TAG = "PlanktonAd"

        /**
         * Runs isAdReady when SecurityManager reports verified. Otherwise it logs through
         * AspectLogger, uses the logger's return value as the method signature and returns a
         * default chosen by the declared return type, which is false here because isReady returns
         * boolean.
         */
        @JvmStatic
        fun aroundIsReady(
            plankton: PlanktonAd?,
            adType: String,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                isAdReady(plankton, adType, pjp)
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                // Default by return type: void methods get Unit, boolean methods get false, and
                // any other type is built with its no-argument constructor, for example an empty
                // String for getAndroidAdId.
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * Same gate as aroundIsReady: the idle check runs when verified, and otherwise the boolean
         * return type yields false.
         */
        @JvmStatic
        fun aroundIsOnline(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                areFullscreenAdsIdle(plankton, pjp)
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * When verified, invokeAdMobDebugger starts the second, dependency-checked stage; the
         * advice then returns null because the wrapped method is void.
         */
        @JvmStatic
        fun aroundShowAdMobDebugger(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                invokeAdMobDebugger(plankton, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * When verified, hands off to invokeLevelPlayDebugger for the dependency check, and
         * returns null for the void method.
         */
        @JvmStatic
        fun aroundShowLevelPlayDebugger(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                invokeLevelPlayDebugger(plankton, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * A verified call reaches showAd; otherwise the void return type makes the result Unit,
         * which show ignores.
         */
        @JvmStatic
        fun aroundShow(
            plankton: PlanktonAd?,
            adType: String,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                showAd(plankton, adType, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * When verified, hands off to invokeMaxDebugger for the dependency check before the MAX
         * debugger opens.
         */
        @JvmStatic
        fun aroundShowMaxDebugger(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                invokeMaxDebugger(plankton, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * A verified call reads the ad id through fetchAndroidAdId; otherwise the String return
         * type yields a newly constructed empty string.
         */
        @JvmStatic
        fun aroundGetAndroidAdId(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                fetchAndroidAdId(plankton, pjp)
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * Gates initializeSdk. When verification fails, nothing is parsed or started and the
         * instance stays uninitialized, so every later show, hide and isReady finds an empty
         * managers map.
         */
        @JvmStatic
        fun aroundInitialize(
            plankton: PlanktonAd?,
            json: String?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                initializeSdk(plankton, json, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * A verified call reaches hideAd; otherwise Unit is returned and nothing is hidden.
         */
        @JvmStatic
        fun aroundHide(
            plankton: PlanktonAd?,
            adType: String,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                hideAd(plankton, adType, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * A verified call reaches showWithPlacement with both arguments; otherwise Unit is
         * returned and no notification is sent to Unity.
         */
        @JvmStatic
        fun aroundShowPlacement(
            plankton: PlanktonAd?,
            adType: String,
            placement: String,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: ApiAnnotation
        ): Any? {
            return if (SecurityManager.isVerified()) {
                showWithPlacement(plankton, adType, placement, pjp)
                null
            } else {
                val signature = AspectLogger.log(
                    "PlanktonAspect",
                    "Method is skipped because your security check wasn't verified.",
                    true,
                    pjp,
                    "null cannot be cast to non-null type org.aspectj.lang.reflect.MethodSignature"
                ) as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * Second gate for debugger calls, which opens the MAX debugger only when AspectGuard finds
         * the annotated dependency available. Otherwise it builds a message around the annotation
         * and logs it. When the logger returns a positive value, it forwards the annotation's
         * method name and message to Unity, then returns the same type-based default as the first
         * gate.
         */
        @JvmStatic
        fun dispatchMaxDebugger(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: DebuggerAnnotation
        ): Any? {
            return if (AspectGuard.isDependencyAvailable(myAnnotation, aspectContext)) {
                openMaxDebugger(plankton, pjp)
                null
            } else {
                val message = DependencyMessageBuilder.build(
                    myAnnotation,
                    ToStringBuilder.start("Dependency "),
                    " is not available, ignoring method call"
                )
                if (DependencyLogger.log("PlanktonAspect", message, false, myAnnotation) > 0)
                    UnityBridge.send(myAnnotation.methodName, myAnnotation.message)
                // Here the signature is read directly from the join point rather than taken from
                // the logger's return value.
                val signature = pjp.signature as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * Same dependency gate as dispatchMaxDebugger, opening the AdMob Ad Inspector when the
         * dependency is available.
         */
        @JvmStatic
        fun dispatchAdMobDebugger(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: DebuggerAnnotation
        ): Any? {
            return if (AspectGuard.isDependencyAvailable(myAnnotation, aspectContext)) {
                openAdMobDebugger(plankton, pjp)
                null
            } else {
                val message = DependencyMessageBuilder.build(
                    myAnnotation,
                    ToStringBuilder.start("Dependency "),
                    " is not available, ignoring method call"
                )
                if (DependencyLogger.log("PlanktonAspect", message, false, myAnnotation) > 0)
                    UnityBridge.send(myAnnotation.methodName, myAnnotation.message)
                val signature = pjp.signature as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * Same dependency gate, launching the LevelPlay test suite when the dependency is
         * available.
         */
        @JvmStatic
        fun dispatchLevelPlayDebugger(
            plankton: PlanktonAd?,
            joinPoint: JoinPoint?,
            aspectContext: AspectContext?,
            pjp: ProceedingJoinPoint,
            myAnnotation: DebuggerAnnotation
        ): Any? {
            return if (AspectGuard.isDependencyAvailable(myAnnotation, aspectContext)) {
                openLevelPlayDebugger(plankton, pjp)
                null
            } else {
                val message = DependencyMessageBuilder.build(
                    myAnnotation,
                    ToStringBuilder.start("Dependency "),
                    " is not available, ignoring method call"
                )
                if (DependencyLogger.log("PlanktonAspect", message, false, myAnnotation) > 0)
                    UnityBridge.send(myAnnotation.methodName, myAnnotation.message)
                val signature = pjp.signature as MethodSignature
                when (signature.returnType) {
                    Void.TYPE -> Unit
                    Boolean::class.javaPrimitiveType -> false
                    else -> signature.returnType.newInstance()
                }
            }
        }

        /**
         * A missing manager counts as idle, so the result is false only when a registered
         * interstitial, rewarded or rewarded interstitial manager is busy. For example, an idle
         * interstitial with no rewarded managers gives true, while one busy rewarded manager gives
         * false. Banner state is ignored.
         */
        @JvmStatic
        private fun areFullscreenAdsIdle(pa: PlanktonAd?, joinPoint: JoinPoint): Boolean {
            // The !! throws if no instance is passed; the public wrappers always pass this. The
            // warning does not stop the check.
            if (!pa!!.initialized) {
                Logger.w(TAG, "Plankton Ad needs to be initialized!")
            }

            return (pa.cycleManagersByAdType[AdFormat.INTERSTITIAL]?.isIdle() ?: true)
                    && (pa.cycleManagersByAdType[AdFormat.REWARDED]?.isIdle() ?: true)
                    && (pa.cycleManagersByAdType[AdFormat.REWARDED_INTERSTITIAL]?.isIdle() ?: true)
        }

        /**
         * Parses the format without validation. An unknown name or an unregistered format finds no
         * manager, and the elvis operator turns that into false.
         */
        @JvmStatic
        private fun isAdReady(pa: PlanktonAd?, adType: String, joinPoint: JoinPoint): Boolean {
            if (!pa!!.initialized) {
                Logger.w(TAG, "Plankton Ad needs to be initialized!")
            }

            return pa.cycleManagersByAdType[AdFormat.fromString(adType, validate = false)]?.run {
                isAdReady()
            } ?: false
        }

        /**
         * Delegates to the two-argument public show with an empty placement, so the call passes
         * through the verification advice a second time.
         */
        @JvmStatic
        private fun showAd(pa: PlanktonAd?, adType: String, joinPoint: JoinPoint) {
            pa!!.show(adType, "")
        }

        /**
         * Loads the DebuggerAnnotation from showAdMobDebugger on first use, caches it, then hands
         * the same join point to the dependency gate.
         */
        @JvmStatic
        private fun invokeAdMobDebugger(pa: PlanktonAd?, joinPoint: JoinPoint) {
            val aspectContext = AspectContext.current()
            val pjp = joinPoint as ProceedingJoinPoint
            if (adMobDebuggerAspectAnnotation == null) {
                adMobDebuggerAspectAnnotation = PlanktonAd::class.java.getDeclaredMethod("showAdMobDebugger").getAnnotation(DebuggerAnnotation::class.java)
            }
            dispatchAdMobDebugger(
                pa,
                joinPoint,
                aspectContext,
                pjp, adMobDebuggerAspectAnnotation as DebuggerAnnotation)
        }

        /**
         * Same lazy DebuggerAnnotation lookup as invokeAdMobDebugger, for the LevelPlay method.
         */
        @JvmStatic
        private fun invokeLevelPlayDebugger(pa: PlanktonAd?, joinPoint: JoinPoint) {
            val aspectContext = AspectContext.current()
            val pjp = joinPoint as ProceedingJoinPoint
            if (levelPlayDebuggerAspectAnnotation == null) {
                levelPlayDebuggerAspectAnnotation = PlanktonAd::class.java.getDeclaredMethod("showLevelPlayDebugger").getAnnotation(DebuggerAnnotation::class.java)
            }
            dispatchLevelPlayDebugger(
                pa,
                joinPoint,
                aspectContext,
                pjp, levelPlayDebuggerAspectAnnotation as DebuggerAnnotation)
        }

        /**
         * Same lazy DebuggerAnnotation lookup, for the MAX debugger method.
         */
        @JvmStatic
        private fun invokeMaxDebugger(pa: PlanktonAd?, joinPoint: JoinPoint) {
            val aspectContext = AspectContext.current()
            val pjp = joinPoint as ProceedingJoinPoint
            if (maxDebuggerAspectAnnotation == null) {
                maxDebuggerAspectAnnotation = PlanktonAd::class.java.getDeclaredMethod("showMaxDebugger").getAnnotation(DebuggerAnnotation::class.java)
            }
            dispatchMaxDebugger(
                pa,
                joinPoint,
                aspectContext,
                pjp, maxDebuggerAspectAnnotation as DebuggerAnnotation)
        }

        /**
         * Launches the IronSource test suite with the application context, so it does not need a
         * current activity.
         */
        @JvmStatic
        private fun openLevelPlayDebugger(pa: PlanktonAd?, joinPoint: JoinPoint) {
            Logger.d(TAG, "Showing LevelPlay Mediation debugger")
            IronSource.launchTestSuite(PlanktonApplication.appContext)
        }

        /**
         * Needs a current activity to open the Ad Inspector; when there is none, it only logs.
         */
        @JvmStatic
        private fun openAdMobDebugger(pa: PlanktonAd?, joinPoint: JoinPoint) {
            Logger.d(TAG, "Showing AdMob mediation debugger")

            val activity = ActivityUtils.activity

            if (activity != null) {
                // Open the Ad Inspector on the UI thread
                activity.runOnUiThread {
                    // The activity is read again inside the UI-thread block because it may have
                    // changed between posting and running. The inspector's completion listener is
                    // left empty.
                    ActivityUtils.activity?.let { MobileAds.openAdInspector(it) { } }
                }
            } else {
                Logger.d(TAG, "Failed to show Ad Inspector. Activity instance is null!")
            }
        }

        /**
         * Gets the AppLovin SDK instance for the current activity and shows its mediation
         * debugger.
         */
        @JvmStatic
        private fun openMaxDebugger(pa: PlanktonAd?, joinPoint: JoinPoint) {
            Logger.d(TAG, "Showing MAX Mediation debugger")

            AppLovinSdk.getInstance(ActivityUtils.activity).showMediationDebugger()
        }

        /**
         * A null ad id from the helper becomes an empty string, matching the non-null return type.
         */
        @JvmStatic
        private fun fetchAndroidAdId(pa: PlanktonAd?, joinPoint: JoinPoint): String {
            return pa!!.deviceInfoHelper.adId ?: ""
        }

        /**
         * Parses the config, gathers the distinct providers and starts each one. Completion is
         * counted down in the callbacks, and the final callback resolves the ad slots and waits
         * for an activity.
         */
        @JvmStatic
        private fun initializeSdk(pa: PlanktonAd?, json: String?, joinPoint: JoinPoint) {
            Logger.d(TAG, "Initializing Plankton Ad...", printCaller = true)

            val adConfig = pa!!.readAdConfig(json)

            pa.addMediationProviders(adConfig)

            // Ad types are resolved once every provider has reported back
            var initializedProvidersCount = pa.mediationProviders.size
            // With three providers, the callbacks log remaining counts of 2, 1 and 0, and only the
            // one reaching 0 continues. With no providers the loop body never runs, so slots are
            // never resolved and initialized stays false.
            pa.mediationProviders.forEach { provider ->
                provider.initialize(adConfig) {
                    // The pre-decrement makes the logged value the count still outstanding after
                    // this provider.
                    Logger.d(TAG, "${provider.javaClass.simpleName} initialized. remaining providers: ${--initializedProvidersCount}")
                    if (initializedProvidersCount == 0) {
                        // The set is replaced before the slots are resolved; initializeProviders
                        // asks the factory again by name rather than reading this set.
                        pa.mediationProviders = mutableSetOf()
                        pa.initializeProviders(adConfig)

                        pa.registerActivityCallback()
                    }
                }
            }
        }

        /**
         * Parses the format without validation and hides its manager if one is registered. Unknown
         * or unregistered formats are ignored, and the warning for an uninitialized instance does
         * not stop the lookup.
         */
        @JvmStatic
        private fun hideAd(pa: PlanktonAd?, adType: String, joinPoint: JoinPoint) {
            Logger.d(TAG, "hide $adType called.")

            if (!pa!!.initialized) {
                Logger.w(TAG, "Plankton Ad needs to be initialized!")
            }
            pa.cycleManagersByAdType[AdFormat.fromString(adType, validate = false)]?.run {
                hide()
            }
        }

        /**
         * Before initialization no manager is touched. Full-screen formats get a notification that
         * nothing is still loading, so the Unity side stops waiting, while banner and unknown
         * formats get no reply.
         */
        @JvmStatic
        private fun showWithPlacement(pa: PlanktonAd?, adType: String, placement: String, joinPoint: JoinPoint) {
            AdFormat.fromString(adType, validate = false).run {
                Logger.d(TAG, "show $adType ($this) called.")

                if (!pa!!.initialized) {
                    Logger.w(TAG, "Plankton Ad needs to be initialized!")
                    @Suppress("KotlinConstantConditions")
                    if (this != AdFormat.BANNER && this != AdFormat.UNKNOWN) {
                        UnityBridge.Sender.notify(interstitialStillLoading = false, rewardedStillLoading = false)
                    }
                } else {
                    // For banners, the same adType text is also parsed as a position before the ad
                    // is shown.
                    if (this == AdFormat.BANNER) {
                        pa.setBannerPosition(adType)
                    }

                    // If the format has no registered manager, full-screen requests get the same
                    // not-loading notification as in the uninitialized case.
                    pa.cycleManagersByAdType[this]?.run {
                        show(placement)
                    } ?: run {
                        @Suppress("KotlinConstantConditions")
                        if (this != AdFormat.BANNER && this != AdFormat.UNKNOWN) {
                            UnityBridge.Sender.notify(interstitialStillLoading = false, rewardedStillLoading = false)
                        }
                    }
                }
            }
        }

        /**
         * Static caches shared by all instances. Each Point field is set by createJoinPoints, and
         * each Annotation field is filled on the first call of its method. The AspectAnnotation
         * fields hold DebuggerAnnotation, and the others hold ApiAnnotation.
         */
        private var adMobDebuggerPoint: JoinPoint.StaticPart? = null
        private var adMobDebuggerAspectAnnotation: Annotation? = null
        private var adMobDebuggerAnnotation: Annotation? = null
        private var maxDebuggerPoint: JoinPoint.StaticPart? = null
        private var maxDebuggerAspectAnnotation: Annotation? = null
        private var maxDebuggerAnnotation: Annotation? = null
        private var levelPlayDebuggerPoint: JoinPoint.StaticPart? = null
        private var levelPlayDebuggerAspectAnnotation: Annotation? = null
        private var levelPlayDebuggerAnnotation: Annotation? = null
        private var androidAdIdPoint: JoinPoint.StaticPart? = null
        private var androidAdIdAnnotation: Annotation? = null
        private var showPoint: JoinPoint.StaticPart? = null
        private var showAnnotation: Annotation? = null
        private var initializePoint: JoinPoint.StaticPart? = null
        private var initializeAnnotation: Annotation? = null
        private var isReadyPoint: JoinPoint.StaticPart? = null
        private var isReadyAnnotation: Annotation? = null
        private var isOnlinePoint: JoinPoint.StaticPart? = null
        private var isOnlineAnnotation: Annotation? = null
        private var showPlacementPoint: JoinPoint.StaticPart? = null
        private var showPlacementAnnotation: Annotation? = null
        private var hidePoint: JoinPoint.StaticPart? = null
        private var hideAnnotation: Annotation? = null

        /**
         * This block must stay below the field declarations. Companion initializers run in text
         * order, so if it ran first, their null initializers would wipe out the join points it
         * created.
         */
        init {
            createJoinPoints()
        }

        /**
         * Builds one static join-point part per public API method from its name, declaring class,
         * parameter types and names, and return type. Each part is later passed to Factory.makeJP
         * by the matching wrapper.
         */
        private fun createJoinPoints() {
            val factory = Factory(
                "PlanktonAd.kt",
                PlanktonAd::class.java
            )
            initializePoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "initialize",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "java.lang.String",
                    "json",
                    "",
                    "void"
                ),
                61
            )
            isReadyPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "isReady",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "java.lang.String",
                    "adType",
                    "",
                    "boolean"
                ),
                0
            )
            isOnlinePoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "isOnline",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "",
                    "",
                    "",
                    "boolean"
                ),
                167
            )
            // Parameter types and names are joined with colons for the two-argument show. The
            // showPoint built below belongs to the one-argument overload instead.
            showPlacementPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "show",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "java.lang.String:java.lang.String",
                    "adType:placement",
                    "",
                    "void"
                ),
                0
            )
            hidePoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "hide",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "java.lang.String",
                    "adType",
                    "",
                    "void"
                ),
                0
            )
            adMobDebuggerPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "showAdMobDebugger",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "",
                    "",
                    "",
                    "void"
                ),
                216
            )
            maxDebuggerPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "showMaxDebugger",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "",
                    "",
                    "",
                    "void"
                ),
                227
            )
            levelPlayDebuggerPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "showLevelPlayDebugger",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "",
                    "",
                    "",
                    "void"
                ),
                234
            )
            androidAdIdPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "getAndroidAdId",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "",
                    "",
                    "",
                    "java.lang.String"
                ),
                240
            )
            showPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "show",
                    "com.milafen.plankton.ads.PlanktonAd",
                    "java.lang.String",
                    "adType",
                    "",
                    "void"
                ),
                0
            )
        }
    }
}
