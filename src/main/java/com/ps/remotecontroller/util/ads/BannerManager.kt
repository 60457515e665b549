/*
 * Creates an AppLovin MAX banner view at the app's banner height dimension, adds it to a
 * caller-supplied frame and starts loading an ad into it.
 */
package com.ps.remotecontroller.util.ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView
import com.ps.remotecontroller.R

object BannerManager {

    fun loadBanner(activity: Activity, bannerFrame: FrameLayout) {
        loadApplovinBanner(bannerFrame, activity)
    }

    private fun loadApplovinBanner(bannerFrame: FrameLayout, activity: Activity) {
        val adView = MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity)
        val height = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
        adView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        // The view is attached before loading, and each call adds one more banner view to the
        // frame without removing earlier ones.
        bannerFrame.addView(adView)
        adView.loadAd()
    }
}
