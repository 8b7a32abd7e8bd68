// Stand-in for the ads SDK's InterstitialAdLoadCallback.
package com.google.android.gms.ads.interstitial

abstract class InterstitialAdLoadCallback {
	open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}
