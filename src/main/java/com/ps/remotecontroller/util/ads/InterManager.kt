/*
 * Manages two AppLovin MAX interstitial slots that are loaded ahead of time and shown on request,
 * then calls back a caller-supplied listener when the ad flow ends. loadInterstitial creates one
 * or both slot objects and starts loading them. showInterstitial stores the listener, waits behind
 * a progress dialog, then shows the chosen slot. When an ad is hidden or fails to display, or when
 * the slot is not ready, that slot is reloaded and the stored listener is notified, so the caller
 * resumes on every path. The slots are lateinit, so loadInterstitial must run before
 * showInterstitial reads them.
 */
package com.ps.remotecontroller.util.ads

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ps.remotecontroller.R
import timber.log.Timber

object InterManager {

    /**
     * Each load of a slot replaces this with a new instance bound to the activity passed in.
     */
    private lateinit var applovinInterstitialAd_1: MaxInterstitialAd
    private lateinit var applovinInterstitialAd_2: MaxInterstitialAd
    /**
     * Only the listener from the latest showInterstitial call is kept, and callbacks from both
     * slots notify it.
     */
    private lateinit var onAdClosedListener: OnAdClosedListener

    /**
     * isOneOnly is checked first, so if both flags are true, only slot 1 loads. With neither flag
     * set, slot 1 and then slot 2 load.
     */
    fun loadInterstitial(isOneOnly: Boolean = false, isTwoOnly: Boolean = false, activity: Activity) {
        Timber.tag("ads_max").d("loadInterstitial")
        if (isOneOnly) {
            loadApplovinInter1(activity)
            return
        }
        if (isTwoOnly) {
            loadApplovinInter2(activity)
            return
        }

        loadApplovinInter1(activity)
        loadApplovinInter2(activity)
    }

    fun showInterstitial(isOne: Boolean, activity: Activity, adClosedListener: OnAdClosedListener) {
        Timber.tag("ads_max").d("showInterstitial")

        // Stored before the delay so the slot callbacks, which fire later, can reach it.
        onAdClosedListener = adClosedListener

        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(activity.getString(R.string.loading_ad))
        progressDialog.show()
        // Waits a fixed 2000 ms behind a non-cancelable dialog, then tries to show. The dialog is
        // dismissed right after the show call, not when the ad closes. Nothing is done if the
        // activity was destroyed (finished or rotated) during the wait.
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isDestroyed) return@postDelayed
            if (isOne) {
                showApplovinInter1(activity)
            } else {
                showApplovinInter2(activity)
            }
            progressDialog.dismiss()
        }, 2000)
    }

    /**
     * The listener captures this activity, so reloads started from its callbacks reuse the same
     * activity.
     */
    private fun loadApplovinInter1(activity: Activity) {
        Timber.tag("ads_max").d("loadApplovinInter 1")
        applovinInterstitialAd_1 = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID_1", activity)
        applovinInterstitialAd_1.setListener(object : MaxAdListener {

            override fun onAdClicked(ad: MaxAd) {

            }

            override fun onAdLoaded(ad: MaxAd) {
                Timber.tag("ads_max").d("onAdLoaded 1")
            }

            override fun onAdDisplayed(ad: MaxAd) {

            }

            override fun onAdHidden(ad: MaxAd) {
                Timber.tag("ads_max").d("onAdHidden 1")
                // Slot 1 is reloaded before the caller is notified, so a fresh ad is already
                // loading for the next show.
                loadInterstitial(isOneOnly = true, activity = activity)
                onAdClosedListener.onAdClosed()
            }

            // A failed load is only logged and not retried here, so the slot stays not ready until
            // something calls load again.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Timber.tag("ads_max").d("onAdLoadFailed 1")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Timber.tag("ads_max").d("onAdDisplayFailed 1")
                loadInterstitial(isOneOnly = true,activity = activity)
                onAdClosedListener.onAdClosed()
            }
        })
        applovinInterstitialAd_1.loadAd()
    }

    private fun showApplovinInter1(activity: Activity) {
        // When no ad is ready, the caller is notified right away so its flow does not stall, and
        // slot 1 starts loading again.
        if (applovinInterstitialAd_1.isReady) {
            Timber.tag("ads_max").d("applovinInterstitialAd.isReady 1")
            applovinInterstitialAd_1.showAd()
        } else {
            Timber.tag("ads_max").d("!applovinInterstitialAd.isReady 1")
            loadInterstitial(isOneOnly = true, activity = activity)
            onAdClosedListener.onAdClosed()
        }
    }

    /**
     * Same flow as loadApplovinInter1, for slot 2 with its own unit ID and the isTwoOnly reload
     * flag.
     */
    private fun loadApplovinInter2(activity: Activity) {
        Timber.tag("ads_max").d("loadApplovinInter 2")
        applovinInterstitialAd_2 = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID_2", activity)
        applovinInterstitialAd_2.setListener(object : MaxAdListener {

            override fun onAdClicked(ad: MaxAd) {

            }

            override fun onAdLoaded(ad: MaxAd) {
                Timber.tag("ads_max").d("onAdLoaded 2")
            }

            override fun onAdDisplayed(ad: MaxAd) {

            }

            override fun onAdHidden(ad: MaxAd) {
                Timber.tag("ads_max").d("onAdHidden 2")
                loadInterstitial(isTwoOnly = true, activity = activity)
                onAdClosedListener.onAdClosed()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Timber.tag("ads_max").d("onAdLoadFailed 2")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                Timber.tag("ads_max").d("onAdDisplayFailed 2")
                loadInterstitial(isTwoOnly = true, activity = activity)
                onAdClosedListener.onAdClosed()
            }
        })
        applovinInterstitialAd_2.loadAd()
    }

    private fun showApplovinInter2(activity: Activity) {
        if (applovinInterstitialAd_2.isReady) {
            Timber.tag("ads_max").d("applovinInterstitialAd.isReady 2")
            applovinInterstitialAd_2.showAd()
        } else {
            Timber.tag("ads_max").d("!applovinInterstitialAd.isReady 2")
            loadInterstitial(isTwoOnly = true, activity = activity)
            onAdClosedListener.onAdClosed()
        }
    }

    /**
     * Implemented by the caller to resume after the ad flow, whether or not an ad was actually
     * shown.
     */
    interface OnAdClosedListener {
        fun onAdClosed()
    }
}
