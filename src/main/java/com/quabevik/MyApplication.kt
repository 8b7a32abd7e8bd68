/*
 * Initializes the Mobile Ads SDK when the process starts, then registers a fixed list of device
 * IDs as test devices for ad requests and one of those same IDs as a test device for the consent
 * library.
 */
package com.quabevik

import androidx.multidex.MultiDexApplication

import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class MyApplication : MultiDexApplication() {
	override fun onCreate() {
		super.onCreate()
		MobileAds.initialize(this) {

		}
		// Devices whose IDs appear in this list get test ads instead of live ones.
		val testDeviceIds = listOf(
				"B3EEABB8EE11C2BE770B684D95219ECB",
				"87F130BE332240052A1D8244A58FEDD1",
				"7F76EE3C770DEB72ED292DC5F71C03B2",
				"77288E42C24E626314EDF9B1B943627F",
				"8E99526CB168C7EC8122E23D317B7E0D",
				"4BAA42A049914FF16AAAE73257BF0AC3",
				"94B0C202F2DF79024F46FB64C97205DD"
		)
		val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
		MobileAds.setRequestConfiguration(configuration)

		ConsentInformation.getInstance(this).addTestDevice("8E99526CB168C7EC8122E23D317B7E0D")
	}
}
