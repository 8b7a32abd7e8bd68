// Stand-in for the ads SDK's AdRequest: keeps the network extras that the app adds, so the
// non-personalised flag can be seen.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
	fun getNetworkExtrasBundle(adapterClass: Class<*>): Bundle? = networkExtras[adapterClass]

	class Builder {
		private val networkExtras = mutableMapOf<Class<*>, Bundle>()

		fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = apply { networkExtras[adapterClass] = extras }

		fun build() = AdRequest(networkExtras.toMap())
	}
}
