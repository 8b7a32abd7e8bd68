// Stand-in for the ads SDK's AdError.
package com.google.android.gms.ads

class AdError(val code: Int, val message: String)
