// Stand-in for the ads SDK's AdSize: a banner size in dp. The anchored adaptive height is the
// width's share of the screen, within 50 and 90 dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
	companion object {
		fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
				AdSize(width, (width * 0.15f).toInt().coerceIn(50, 90))
	}
}
