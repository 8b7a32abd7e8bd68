// Stand-in for the ads SDK's RequestConfiguration: holds the test device ids that the app sets.
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
	class Builder {
		private var testDeviceIds = listOf<String>()

		fun setTestDeviceIds(testDeviceIds: List<String>) = apply { this.testDeviceIds = testDeviceIds }

		fun build() = RequestConfiguration(testDeviceIds)
	}
}
