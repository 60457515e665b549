// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here: only the members that
// the app's ad managers call. Loads fill by default and call back on the main looper.
package com.applovin.mediation

import android.os.Handler
import android.os.Looper

/** The stand-in's one switch: set fill to false and every load fails with no fill. */
object MaxStandIn {
    @JvmField
    var fill = true
}

interface MaxAd

/**
 * Unlike the SDK's MaxError, which gives a code and a message, this error has no members.
 */
interface MaxError

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

/** Answers a load on the main looper: onFill, or onNoFill when MaxStandIn.fill is off. */
internal fun answerLoad(onFill: () -> Unit, onNoFill: (MaxError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (MaxStandIn.fill) onFill() else onNoFill(object : MaxError {})
    }
}
