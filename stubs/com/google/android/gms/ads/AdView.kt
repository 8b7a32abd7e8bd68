// Stand-in for the ads SDK's banner view: it serves no ads. It takes its size and unit and
// keeps the last request it was asked to load.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
	var adSize: AdSize? = null
	var adUnitId: String? = null
	var request: AdRequest? = null
		private set

	fun loadAd(request: AdRequest) {
		this.request = request
	}
}
