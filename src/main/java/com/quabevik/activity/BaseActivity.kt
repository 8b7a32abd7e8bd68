/*
 * Shared base for the app's screens that creates the preferences helper in onCreate, so subclasses
 * must call super.onCreate before using preferences or setAdBanner. It closes the screen on the
 * toolbar home button, builds banner ads sized to their container and builds ad requests that ask
 * for non-personalized ads when consent info cannot rule out the EEA.
 */
package com.quabevik.activity

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.quabevik.util.PreferencesUtil

abstract class BaseActivity : AppCompatActivity() {
	protected lateinit var preferences: PreferencesUtil

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		preferences = PreferencesUtil(this)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> finish()
		}
		return super.onOptionsItemSelected(item)
	}

	protected fun setAdBanner(adBanner: FrameLayout) {
		// With removeAds set, the container is collapsed and no AdView is created or loaded.
		if (preferences.removeAds) {
			adBanner.visibility = View.GONE
		} else {
			val adView = AdView(this)
			adBanner.addView(adView)
			// Size and unit ID have to be set before loadAd is called.
			adView.adSize = adSize(adBanner)
			adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
			adView.loadAd(adRequest)
		}
	}

	protected val adRequest: AdRequest
		get() {
			val extras = Bundle()
			// The npa extra with value 1 requests non-personalized ads.
			if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown) {
				extras.putString("npa", "1")
			}
			return AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
		}

	protected fun hideKeyboard(view: View) {
		val inputMethodManager =
				getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
		inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
	}

	protected fun showAlert(title: String, message: String) {
		AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show()
	}

	private fun adSize(adBanner: FrameLayout): AdSize {
		val display = windowManager.defaultDisplay
		val outMetrics = DisplayMetrics()
		display.getMetrics(outMetrics)
		val density = outMetrics.density
		var adWidthPixels = adBanner.width.toFloat()
		// Width is 0 before the container has been laid out, so the screen width is used instead;
		// for example, 1080 px at density 2.625 gives 411 dp.
		if (adWidthPixels == 0f) {
			adWidthPixels = outMetrics.widthPixels.toFloat()
		}
		val adWidth = (adWidthPixels / density).toInt()
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
	}
}
