// Stand-in for the consent SDK's ConsentInformation: no server tells the user's location, so it
// is unknown and requests stay non-personalised.
package com.google.ads.consent

import android.content.Context

class ConsentInformation private constructor() {
	val testDevices = mutableListOf<String>()
	val isRequestLocationInEeaOrUnknown = true

	fun addTestDevice(deviceId: String) {
		testDevices.add(deviceId)
	}

	companion object {
		private val instance = ConsentInformation()

		fun getInstance(context: Context) = instance
	}
}
