// Stand-in for the AppLovin MAX SDK's banner and interstitial (see ../Max.kt): a filled banner is a
// grey strip; a shown interstitial is a full-screen dialog that reports hidden when it is closed.
package com.applovin.mediation.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.answerLoad

/**
 * adUnitId is ignored here, while in the SDK it picks the ad unit that loads.
 */
class MaxAdView(adUnitId: String, activity: Activity) : FrameLayout(activity) {
    fun loadAd() = answerLoad({ setBackgroundColor(Color.LTGRAY) }, {})
}

class MaxInterstitialAd(private val adUnitId: String, private val activity: Activity) {
    private var listener: MaxAdListener? = null
    private val ad = object : MaxAd {}

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() = answerLoad({
        isReady = true
        listener?.onAdLoaded(ad)
    }, { listener?.onAdLoadFailed(adUnitId, it) })

    fun showAd() {
        isReady = false
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(TextView(activity).apply { text = "Ad"; gravity = Gravity.CENTER })
            setOnDismissListener { listener?.onAdHidden(ad) }
            show()
        }
        listener?.onAdDisplayed(ad)
    }
}
