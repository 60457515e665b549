/*
 * Robolectric tests that drive MainActivity through Compose and check its screens, navigation and
 * ad behaviour. Time moves in two ways: the Compose main clock moves the splash and frames, and
 * idling the main looper runs posted work, such as the ad loads answered by answerLoad and
 * InterManager's delays. The helpers build each flow from the step before it: toHome, then
 * toPhones, then the ad wait. Ad dialogs are found through ShadowDialog, and classic views are
 * found by walking the window's view tree.
 */
package com.ps.remotecontroller

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.applovin.mediation.MaxStandIn
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The app's user flows, each from MainActivity as the app joins its screens. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The rule launches a new MainActivity for each test, and rule.mainClock controls Compose
     * time.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun fillAgain() {
        // fill is one global switch shared by every test, so resetting it keeps a no-fill test
        // from breaking the loads in later tests.
        MaxStandIn.fill = true
    }

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    private fun shows(text: String) = rule.onNodeWithText(text).assertIsDisplayed()

    private fun toHome() {
        // 1100 ms gets past the splash: the splash test sees nothing at 900 ms and onboarding by
        // 1100 ms.
        rule.mainClock.advanceTimeBy(1100)
        click("Get started")
    }

    private fun toPhones() {
        toHome()
        click("Connect to devices")
        // With fill on, Connect shows an interstitial before Phones opens, and only closing it
        // moves on.
        closeAd(passAdWait())
    }

    /** Lets InterManager's 2000 ms wait pass; returns the ad that is then shown, if any. */
    private fun passAdWait(): Dialog? {
        // 2100 ms clears the 2000 ms wait with 100 ms to spare.
        idle(2100)
        // The ProgressDialog is the waiting indicator, not the ad, so it is skipped, and an ad
        // that is already dismissed also gives null.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is ProgressDialog }
    }

    private fun idle(millis: Long) {
        // idleFor runs the main-looper tasks due within that time, and waitForIdle then lets
        // Compose settle on the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        rule.waitForIdle()
    }

    private fun closeAd(ad: Dialog?) {
        // The !! fails the test when no ad was shown. dismiss fires the ad's hidden callback,
        // which is what moves the app on.
        ad!!.dismiss()
        rule.waitForIdle()
    }

    private fun allViews(view: View = rule.activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> views() = allViews().filterIsInstance<T>()

    @Test
    fun startHoldsSplashThenShowsOnboardingInThemedBars() {
        // With autoAdvance off, only advanceTimeBy moves Compose time, so the checks at 900 ms and
        // 1100 ms bracket the end of the splash.
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(900)
        rule.onNodeWithText("Get started").assertDoesNotExist()
        rule.mainClock.advanceTimeBy(200)
        shows("Get started")
        val window = rule.activity.window
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE))
        assertEquals(lightColorScheme().background.toArgb(), window.statusBarColor)
        assertEquals(lightColorScheme().background.toArgb(), window.navigationBarColor)
        // Only one frame passes after the recreate, so this checks that onboarding comes back
        // without waiting out the splash again.
        rule.activityRule.scenario.recreate()
        rule.mainClock.advanceTimeByFrame()
        shows("Get started")
    }

    @Test
    fun onboardingOpensHomeAndBackLeaves() {
        toHome()
        shows("Connect to devices")
        rule.activityRule.scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            // Back on Home finishes the activity instead of returning to onboarding.
            assertTrue(it.isFinishing)
        }
    }

    @Test
    fun connectWaitsForTheAdThenOpensPhones() {
        toHome()
        click("Connect to devices")
        // During the ad wait, the latest dialog is a ProgressDialog.
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(progress.isShowing)
        val ad = passAdWait()
        // Once the ad shows, the progress dialog is gone and Phones, with its Back button, is not
        // open yet; only closing the ad opens it.
        assertTrue(!progress.isShowing)
        rule.onNodeWithText("Back").assertDoesNotExist()
        closeAd(ad)
        shows(rule.activity.resources.getStringArray(R.array.phones).first())
    }

    @Test
    fun moreOpensManual() {
        toHome()
        click("More")
        shows("How to connect")
    }

    @Test
    fun homeShowsNativeAdInPlaceOfPlaceholder() {
        toHome()
        // idle(0) runs work posted for now, which includes the native ad's load answer.
        idle(0)
        // The ad view's parent is the ad frame, and the frame's parent is the LinearLayout whose
        // child 0 is the placeholder.
        val frame = views<MaxNativeAdView>().single().parent as FrameLayout
        val placeholder = (frame.parent as ViewGroup).getChildAt(0)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(View.GONE, placeholder.visibility)
    }

    @Test
    fun withNoFillHomeHidesNativeFrameAndConnectStillOpensPhones() {
        toHome()
        MaxStandIn.fill = false
        // A rotation composes Home again and reloads slot 1 and the native ad, now with no fill.
        rule.activityRule.scenario.recreate()
        idle(0)
        assertTrue(views<MaxNativeAdView>().isEmpty())
        val placeholder = views<TextView>().single { it.text == "Ad" }
        assertEquals(View.VISIBLE, placeholder.visibility)
        // Child 1 is the ad frame, which is hidden when there is no fill.
        assertEquals(View.GONE, (placeholder.parent as ViewGroup).getChildAt(1).visibility)
        click("Connect to devices")
        // With no fill, no ad dialog appears, yet Phones still opens once the wait has passed.
        assertNull(passAdWait())
        shows(rule.activity.resources.getStringArray(R.array.phones).first())
    }

    @Test
    fun phonesListHoldsBannerAndBackOpensAnimation() {
        toPhones()
        rule.activity.resources.getStringArray(R.array.phones).forEach { shows(it) }
        val banner = views<MaxAdView>().single()
        // The banner must be exactly banner_height pixels tall and as wide as its parent.
        assertEquals(rule.activity.resources.getDimensionPixelSize(R.dimen.banner_height), banner.height)
        assertEquals((banner.parent as View).width, banner.width)
        click("Back")
        shows("Continue")
    }

    @Test
    fun animationContinueOpensBluetoothAfterTheAdAndBackOpensManual() {
        toPhones()
        click("Back")
        click("Continue")
        val ad = passAdWait()
        val app = shadowOf(rule.activity)
        // Nothing has started before the ad closes. nextStartedActivity consumes what it returns,
        // so the next call sees the settings intent fired by the close.
        assertNull(app.nextStartedActivity)
        closeAd(ad)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, app.nextStartedActivity.action)
        click("Back")
        shows("How to connect")
    }
}
