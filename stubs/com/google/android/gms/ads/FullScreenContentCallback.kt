// Stand-in for the ads SDK's FullScreenContentCallback: what a full-screen ad reports.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
	open fun onAdDismissedFullScreenContent() {}

	open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

	open fun onAdShowedFullScreenContent() {}
}
