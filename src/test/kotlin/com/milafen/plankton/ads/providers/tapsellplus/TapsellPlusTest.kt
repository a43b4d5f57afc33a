/*
 * Shows a TapsellPlus banner at the top through the ads controller, then hides it, checking the
 * container view that the banner is placed in.
 */
package com.milafen.plankton.ads.providers.tapsellplus

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.setLicenceVerified
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlanktonApplication::class)
class TapsellPlusTest {
    @After
    fun tearDown() = setLicenceVerified(false)

    @Test
    fun bannerShowsAtTopAndHides() {
        setLicenceVerified(true)
        val app = RuntimeEnvironment.getApplication() as PlanktonApplication
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ads = app.component.getAdsController()
        ads.initialize("""{"bannerNetwork":"tapsellplus","bannerAdUnitId":"b-unit"}""")
        shadowOf(Looper.getMainLooper()).idle()

        ads.show("banner_top")
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Takes the last child of the content view as the banner container, because the container
        // is added after the activity's own content.
        val banner = content.getChildAt(content.childCount - 1) as FrameLayout
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, banner.childCount)
        // Masks out the horizontal bits so that only the vertical placement is compared.
        assertEquals(Gravity.TOP, (banner.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.VERTICAL_GRAVITY_MASK)

        // Show takes a position suffix, but hide uses the bare type. Hiding takes effect at once,
        // with no idle before the check.
        ads.hide("banner")
        assertEquals(View.GONE, banner.visibility)
    }
}
