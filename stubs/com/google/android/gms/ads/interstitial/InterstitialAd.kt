// Stand-in for the ads SDK's interstitial: a load succeeds at once with an empty ad, and a show
// reports it as shown, then dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor(val adUnitId: String) {
	var fullScreenContentCallback: FullScreenContentCallback? = null

	fun show(activity: Activity) {
		fullScreenContentCallback?.onAdShowedFullScreenContent()
		fullScreenContentCallback?.onAdDismissedFullScreenContent()
	}

	companion object {
		fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
			callback.onAdLoaded(InterstitialAd(adUnitId))
		}
	}
}
