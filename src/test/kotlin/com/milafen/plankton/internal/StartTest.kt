/*
 * Checks the Dagger graph that PlanktonApplication builds. Repeated getters return one instance,
 * getInstance exposes the same component, and builders reject a missing seed. The inject methods
 * fill activity and service fields with the component's own instances.
 */
package com.milafen.plankton.internal

import android.app.Activity
import com.milafen.plankton.playservices.SavingService
import com.milafen.plankton.playservices.TransparentActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class StartTest {
    private val component get() = (RuntimeEnvironment.getApplication() as PlanktonApplication).component

    @Test
    fun applicationBuildsTheComponentWhoseGettersShareOneInstance() {
        assertSame(component.getAdsController(), component.getAdsController())
        assertSame(component.getAnalyticsTracker(), component.getAnalyticsTracker())
        assertSame(component.getConsentManager(), component.getConsentManager())
        assertSame(PlanktonApplication.getInstance().component, component)
    }

    @Test
    fun buildersRejectAMissingSeed() {
        // Dagger builders throw IllegalStateException from build when a required module or
        // instance was never set. They throw NullPointerException at once when null is passed to
        // that setter.
        assertThrows(IllegalStateException::class.java) { DaggerAppComponent.builder().build() }
        assertThrows(NullPointerException::class.java) { DaggerAppComponent.builder().setContextModule(null) }
        assertThrows(IllegalStateException::class.java) { component.serviceComponentBuilder().build() }
        assertThrows(NullPointerException::class.java) { component.serviceComponentBuilder().service(null) }
    }

    @Test
    fun injectMethodsFillTheActivitiesAndTheService() {
        // Casts to the generated component interfaces to reach their builder and inject methods.
        val retained = component.retainedComponentBuilder().build() as AppComponents.ActivityRetainedComponent
        // A bare Activity is enough as the seed, and it is never started.
        val activityComponent = retained.activityComponentBuilder().activity(Activity()).build() as AppComponents.ActivityComponent
        val shortcut = ShortcutActivity().also { activityComponent.injectShortcutActivity(it) }
        val transparent = TransparentActivity().also { activityComponent.injectTransparentActivity(it) }
        val service = SavingService()
        (component.serviceComponentBuilder().service(service).build() as AppComponents.ServiceComponent).inject(service)

        // assertSame shows that injection hands out the very instances the getters return.
        assertSame(component.getSharingManager(), shortcut.sharingManager)
        assertSame(component.getPlayServicesHelper(), transparent.playServicesHelper)
        assertSame(component.getAnalyticsTracker(), service.analyticsTracker)
    }
}
