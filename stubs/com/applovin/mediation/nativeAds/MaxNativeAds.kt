// Stand-in for the AppLovin MAX SDK's native ads (see ../Max.kt): the ad view is the binder's
// layout, inflated (the view ids are not bound); a filled load hands it to the listener.
package com.applovin.mediation.nativeAds

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.answerLoad

class MaxNativeAdViewBinder private constructor(val layoutResourceId: Int) {
    class Builder(private val layoutResourceId: Int) {
        fun setTitleTextViewId(id: Int) = this
        fun setBodyTextViewId(id: Int) = this
        fun setAdvertiserTextViewId(id: Int) = this
        fun setIconImageViewId(id: Int) = this
        fun setMediaContentViewGroupId(id: Int) = this
        fun setCallToActionButtonId(id: Int) = this
        fun build() = MaxNativeAdViewBinder(layoutResourceId)
    }
}

class MaxNativeAdView(binder: MaxNativeAdViewBinder, activity: Activity) : FrameLayout(activity) {
    init {
        LayoutInflater.from(activity).inflate(binder.layoutResourceId, this, true)
    }
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdLoader(private val adUnitId: String, activity: Activity) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) {
        this.listener = listener
    }

    /**
     * A fill here puts no ad content into the view, while the SDK renders the ad's assets into it.
     */
    fun loadAd(nativeAdView: MaxNativeAdView?) = answerLoad(
        { listener?.onNativeAdLoaded(nativeAdView, object : MaxAd {}) },
        { listener?.onNativeAdLoadFailed(adUnitId, it) })

    /** The stand-in holds nothing for an ad, so there is nothing to free. */
    fun destroy(ad: MaxAd) {}
}
