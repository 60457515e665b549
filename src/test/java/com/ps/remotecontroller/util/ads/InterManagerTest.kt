/*
 * Robolectric tests for InterManager's two interstitial slots: which slots a load refreshes, and
 * how a show ends in a reload and one listener call. A slot is read by reflection, and a new
 * object in it means that slot was loaded again. InterManager is an object, so its slots and its
 * fill state carry over from test to test.
 */
package com.ps.remotecontroller.util.ads

import android.app.Activity
import android.os.Looper
import com.applovin.mediation.MaxStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InterManagerTest {
    /**
     * Each test gets a fresh bare Activity to load and show ads on.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val closed = mutableListOf<String>()

    @After
    fun fillAgain() {
        MaxStandIn.fill = true
    }

    /**
     * Reads the private fields applovinInterstitialAd_1 and applovinInterstitialAd_2, so renaming
     * those fields breaks these tests.
     */
    private fun slot(n: Int): Any? = InterManager::class.java
        .getDeclaredField("applovinInterstitialAd_$n").apply { isAccessible = true }.get(InterManager)

    private fun slots() = listOf(slot(1), slot(2))

    private fun listener(name: String) = object : InterManager.OnAdClosedListener {
        override fun onAdClosed() {
            closed += name
        }
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Asserts that, of the slots before, only slot n (1 or 2) was loaded again. */
    private fun assertOnlyReloaded(n: Int, before: List<Any?>) {
        val after = slots()
        // i is 0-based and n is 1-based: for n = 2, index 1 must change and index 0 must stay the
        // same object.
        for (i in 0..1) if (i == n - 1) assertNotSame(before[i], after[i]) else assertSame(before[i], after[i])
    }

    @Test
    fun flagsChooseWhichSlotsLoad() {
        InterManager.loadInterstitial(activity = activity)
        val first = slots()
        InterManager.loadInterstitial(activity = activity)
        val both = slots()
        assertNotSame(first[0], both[0])
        assertNotSame(first[1], both[1])
        // With both flags true, only slot 1 reloads, so isOneOnly takes precedence.
        InterManager.loadInterstitial(isOneOnly = true, isTwoOnly = true, activity = activity)
        assertOnlyReloaded(1, both)
        val afterOne = slots()
        InterManager.loadInterstitial(isTwoOnly = true, activity = activity)
        assertOnlyReloaded(2, afterOne)
    }

    @Test
    fun hiddenAdReloadsOnlyItsSlotThenTellsTheListener() {
        for (n in 1..2) {
            InterManager.loadInterstitial(activity = activity)
            idle(0)
            val before = slots()
            // The first argument picks the slot: true means slot 1 and false means slot 2.
            InterManager.showInterstitial(n == 1, activity, listener("slot $n"))
            idle(2100)
            // In round 2 the size is already 1 from round 1's listener; nothing new is reported
            // until the ad is dismissed.
            assertEquals(n - 1, closed.size)
            ShadowDialog.getLatestDialog().dismiss()
            idle(0)
            assertEquals("slot $n", closed.last())
            assertOnlyReloaded(n, before)
        }
    }

    @Test
    fun notReadyAdReloadsOnlyItsSlotAndTellsTheLatestListener() {
        MaxStandIn.fill = false
        for (n in 1..2) {
            closed.clear()
            InterManager.loadInterstitial(activity = activity)
            idle(0)
            val before = slots()
            InterManager.showInterstitial(n == 1, activity, listener("earlier"))
            // Both shows run before the wait, and each reports to the latest listener, so closed
            // holds "latest" twice and "earlier" never fires.
            InterManager.showInterstitial(n == 1, activity, listener("latest"))
            idle(2100)
            assertEquals(listOf("latest", "latest"), closed)
            assertOnlyReloaded(n, before)
        }
    }
}
