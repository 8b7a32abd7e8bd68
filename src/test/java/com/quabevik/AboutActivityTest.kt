/*
 * Checks the about screen under Robolectric. Opened from the main drawer, it must show the
 * package's versionName through the version string, show the privacy policy text in an alert, and
 * toast no_play when the rate link cannot be started. Its home arrow must finish it.
 */
package com.quabevik

import android.widget.TextView
import com.quabevik.activity.AboutActivity
import com.quabevik.activity.MainActivity
import com.quabevik.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
	@Test
	fun drawerAboutShowsVersionPrivacyPolicyAndRateWithoutStore() {
		val main = launch(MainActivity::class.java).get()
		click(main, R.id.drawer_item_about)
		val about = startedBy(main).get()
		// The expected text is built the same way the screen must build it, so the check follows
		// whatever versionName the build sets.
		val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
		assertEquals(app.getString(R.string.version, version), about.findViewById<TextView>(R.id.tv_about_version).text)
		click(about, R.id.bt_privacy_policy)
		assertEquals(app.getString(R.string.privacy_policy_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
		// No store app: starting the market link fails, as on a device without one.
		shadowOf(app).checkActivities(true)
		click(about, R.id.bt_rate)
		assertEquals(app.getString(R.string.no_play), ShadowToast.getTextOfLatestToast())
	}

	@Test
	fun homeArrowClosesTheScreen() {
		val about = launch(AboutActivity::class.java).get()
		// Sends the toolbar's up item as a menu selection, as a tap on the back arrow does.
		shadowOf(about).clickMenuItem(android.R.id.home)
		assertTrue(about.isFinishing)
	}
}
