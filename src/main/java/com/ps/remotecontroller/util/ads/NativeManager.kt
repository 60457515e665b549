/*
 * Loads an AppLovin MAX native ad into a given frame through a view bound to the native_max
 * layout, and swaps out a placeholder text view when the load succeeds. A single shared field
 * keeps the last loaded ad, so a later successful load destroys the previous ad before storing the
 * new one. If the load fails, the frame is hidden and the placeholder keeps its current
 * visibility. Each call builds a new ad view and a new loader.
 */
package com.ps.remotecontroller.util.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ps.remotecontroller.R

object NativeManager {

    private var applovinNativeAd: MaxAd? = null

    fun loadNative(activity: Activity, nativeFrame: FrameLayout, nativeTemp: TextView) {
        loadApplovinNative(nativeFrame, nativeTemp,activity)
    }

    private fun loadApplovinNative(nativeFrame: FrameLayout, nativeTemp: TextView, activity: Activity) {
        // The binder maps the layout's view ids to the ad's title, body, advertiser, icon, media
        // and call-to-action parts.
        val nativeAdView = MaxNativeAdView(
            MaxNativeAdViewBinder.Builder(R.layout.native_max)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build(),
            activity
        )
        val applovinNativeAdLoader =
            MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", activity)
        applovinNativeAdLoader.loadAd(nativeAdView)
        applovinNativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdViewNullable: MaxNativeAdView?,
                ad: MaxAd
            ) {
                super.onNativeAdLoaded(nativeAdViewNullable, ad)

                // Clean up any pre-existing native ad to prevent memory leaks.
                applovinNativeAd?.let {
                    // The previous ad may come from an earlier call, but it is destroyed through
                    // this call's new loader.
                    applovinNativeAdLoader.destroy(it)
                }

                // Save ad for cleanup.
                applovinNativeAd = ad

                // Add ad view to view.
                nativeFrame.removeAllViews()
                nativeFrame.addView(nativeAdView)
                // The placeholder is hidden and the frame is made visible only after the ad view
                // has been attached.
                nativeTemp.visibility = View.GONE
                nativeFrame.visibility = View.VISIBLE
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // Only the frame is hidden here, and nativeTemp's visibility stays as it was.
                nativeFrame.visibility = View.GONE
            }

            override fun onNativeAdClicked(ad: MaxAd) {

            }
        })

    }
}
