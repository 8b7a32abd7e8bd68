// Stand-in for the ads SDK's MobileAds: no ad service is reached. It keeps the configuration
// that the app sets and reports initialisation as finished at once.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
	var requestConfiguration: RequestConfiguration? = null
		private set

	fun initialize(context: Context, listener: () -> Unit) {
		listener()
	}

	fun setRequestConfiguration(configuration: RequestConfiguration) {
		requestConfiguration = configuration
	}
}
