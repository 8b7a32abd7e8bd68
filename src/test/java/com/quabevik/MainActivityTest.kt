/*
 * Exercises the main screen under Robolectric. It covers the grid of all beverages with stocked
 * ones first, the one-time stock info dialog, the cleanup of old usage at start, search, setting
 * stock by tap, using a capsule by long press, the remove ads purchase flow, the banner and the
 * interstitial timing. Setup and checks go through ServiceDao and the shared helpers. Billing is
 * tested by swapping the activity's private billingClient for a recording stub and calling
 * onPurchasesUpdated directly.
 */
package com.quabevik

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.android.billingclient.api.*
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.quabevik.activity.CustomBeveragesActivity
import com.quabevik.activity.MainActivity
import com.quabevik.activity.R
import com.quabevik.dao.SQLiteHelper
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import com.quabevik.model.CustomBeverage
import com.quabevik.util.Beverages
import com.quabevik.util.PreferencesUtil
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
	private fun beverages(activity: Activity) = gridItems(activity).map { it as Beverage }

	private fun position(activity: Activity, code: String) = beverages(activity).indexOfFirst { it.code == code }

	private fun stock(code: String, qtt: Int) = ServiceDao.insertStorage(app, Beverage(code).apply { this.qtt = qtt })

	/**
	 * A tap on the grid cell opens a dialog with the np_stock_qtt picker; the value is set, then
	 * save is pressed, or the given button such as cancel.
	 */
	private fun editStock(activity: Activity, code: String, qtt: Int, button: Int = R.id.tvEditStockSave) {
		grid(activity).performItemClick(null, position(activity, code), 0)
		val dialog = ShadowAlertDialog.getLatestAlertDialog()
		dialog.findViewById<NumberPicker>(R.id.np_stock_qtt).value = qtt
		dialog.findViewById<View>(button).performClick()
		settle()
	}

	@Test
	fun startShowsSortedStockInfoOnceAndCleansOldUsage() {
		stock("roma", 3)
		// One usage at the epoch and one now; only the old one must be gone after launch.
		for (date in listOf(0L, Date().time)) insertUsageAt(date)
		val shown = beverages(launch(MainActivity::class.java).get())
		assertNotNull(MobileAds.requestConfiguration)
		assertEquals(Beverages(app).beverages.size, shown.size)
		// The stocked beverage comes first with its quantity, and every other one follows in name
		// order.
		assertEquals("roma" to 3, shown[0].code to shown[0].qtt)
		val names = shown.drop(1).map { it.name }
		assertEquals(names.sorted(), names)
		val info = ShadowAlertDialog.getLatestAlertDialog()
		assertEquals(app.getString(R.string.stock_info), info.findViewById<TextView>(R.id.tvAlertMessage).text)
		assertEquals(1L, count(SQLiteHelper.TABLE_USAGE))

		// A second launch must not show the stock info dialog again.
		ShadowAlertDialog.reset()
		launch(MainActivity::class.java)
		assertNull(ShadowAlertDialog.getLatestAlertDialog())
	}

	@Test
	fun searchNeedsTwoCharactersIgnoresAccentsAndCaseAndCloseShowsAll() {
		ServiceDao.insertCustomBeverage(app, CustomBeverage(name = "Mélange"))
		val activity = launch(MainActivity::class.java).get()
		val all = beverages(activity).size
		val search = searchView(activity)
		search.isIconified = false
		fun query(text: String): List<String> {
			search.setQuery(text, false)
			settle()
			return beverages(activity).map { it.name }
		}
		// One character does not filter, so the grid keeps every beverage.
		assertEquals(all, query("D").size)
		// Upper case without the accent still matches the accented name, and the custom beverage
		// is found the same way.
		assertEquals(listOf("Dulsão Brasil"), query("DULSAO"))
		assertEquals(listOf("Mélange"), query("melange"))
		// Closing the search view restores the full list.
		search.isIconified = true
		settle()
		assertEquals(all, beverages(activity).size)
	}

	@Test
	fun tapSetsStockAndCancelChangesNothing() {
		val activity = launch(MainActivity::class.java).get()
		editStock(activity, "roma", 5)
		assertEquals(mapOf("roma" to 5), storage())
		// Once stocked, roma moves to the first cell.
		assertEquals("roma" to 5, beverages(activity)[0].let { it.code to it.qtt })
		// Cancel leaves storage at 5 though the picker was set to 9.
		editStock(activity, "roma", 9, R.id.tvEditStockCancel)
		assertEquals(mapOf("roma" to 5), storage())
	}

	@Test
	fun saveUpdatesOrDeletesTheStoredRowAndAddsNothingAtZero() {
		stock("roma", 2)
		val activity = launch(MainActivity::class.java).get()
		editStock(activity, "roma", 7)
		// Saving over an existing row updates it, leaving one row, now at 7.
		assertEquals(listOf("roma" to 7), ServiceDao.readAllStorage(app).map { it.code to it.qtt })
		editStock(activity, "roma", 0)
		// Zero deletes roma's row, and zero on the unstocked arpeggio adds none.
		editStock(activity, "arpeggio", 0)
		assertEquals(emptyMap<String, Int>(), storage())
	}

	@Test
	fun longPressUsesOneCapsuleAndRecordsUsage() {
		stock("roma", 2)
		val activity = launch(MainActivity::class.java).get()
		// One long press takes 2 down to 1, updates the cell, shows beverage_removed and records
		// one usage.
		longPress(activity, "roma")
		assertEquals(mapOf("roma" to 1), storage())
		assertEquals(1, beverages(activity)[position(activity, "roma")].qtt)
		assertEquals(app.getString(R.string.beverage_removed), ShadowToast.getTextOfLatestToast())
		assertEquals(1L, count(SQLiteHelper.TABLE_USAGE))
	}

	@Test
	fun lastCapsuleDeletesTheRowAndUnstockedIgnoresLongPress() {
		stock("roma", 1)
		val activity = launch(MainActivity::class.java).get()
		longPress(activity, "roma")
		// The last capsule removes roma's row; the long press on unstocked arpeggio records no
		// usage, so one usage remains.
		longPress(activity, "arpeggio")
		assertEquals(emptyMap<String, Int>(), storage())
		assertEquals(1L, count(SQLiteHelper.TABLE_USAGE))
	}

	/** Records acknowledgements; only the tests hand it to the activity. */
	private class RecordingBillingClient : BillingClient() {
		val acknowledged = ArrayList<String>()
		override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
			acknowledged.add(params.purchaseToken)
		}
		/**
		 * Reports a client that is neither connected nor ready.
		 */
		override fun getConnectionState() = ConnectionState.DISCONNECTED
		/**
		 * These throw, so a test fails if the activity reaches them.
		 */
		override fun isFeatureSupported(feature: String) = throw UnsupportedOperationException()
		override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = throw UnsupportedOperationException()
		override fun queryPurchases(type: String) = throw UnsupportedOperationException()
		override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {}
		override fun endConnection() {}
		override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) {}
		override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) {}
		override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) {}
		override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {}
		override fun startConnection(listener: BillingClientStateListener) {}
		override fun isReady() = false
	}

	/**
	 * Replaces the activity's private billingClient field by reflection, so the field name must
	 * stay billingClient; acknowledgements that the activity sends afterwards land in the returned
	 * stub.
	 */
	private fun billing(activity: MainActivity) = RecordingBillingClient().also { client ->
		MainActivity::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(activity, client)
	}

	private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

	/**
	 * Builds a Purchase from its JSON with an empty signature; the defaults give a purchase of the
	 * remove ads SKU in state 1, not acknowledged, with the token "token".
	 */
	private fun purchase(state: Int = 1, sku: String = MainActivity.SKU_REMOVE_ADS, acknowledged: Boolean = false, token: String = "token") =
		Purchase("""{"purchaseState":$state,"productIds":["$sku"],"acknowledged":$acknowledged,"purchaseToken":"$token"}""", "")

	@Test
	fun removeAdsWithoutProductDetailsFailsAndAPaidPurchaseRemovesAdsAndIsAcknowledged() {
		val activity = launch(MainActivity::class.java).get()
		click(activity, R.id.drawer_item_remove_ads)
		// Before any product details are known, the drawer entry gives the fail_billing alert.
		assertEquals(app.getString(R.string.fail_billing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

		val client = billing(activity)
		// An OK result with an unacknowledged purchase hides the banner and the drawer entry,
		// saves removeAds and acknowledges its token.
		activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase()))
		assertEquals(View.GONE, activity.findViewById<View>(R.id.ad_banner).visibility)
		assertEquals(View.GONE, activity.findViewById<View>(R.id.drawer_item_remove_ads).visibility)
		assertTrue(PreferencesUtil(app).removeAds)
		assertEquals(listOf("token"), client.acknowledged)
	}

	@Test
	fun purchaseResultsSetOrClearRemoveAds() {
		val activity = launch(MainActivity::class.java).get()
		val client = billing(activity)
		// Cleared so that the null check below sees only dialogs raised by these updates.
		ShadowAlertDialog.reset()
		val entry = activity.findViewById<View>(R.id.drawer_item_remove_ads)
		fun update(code: Int, purchases: List<Purchase>?, visibility: Int) {
			activity.onPurchasesUpdated(result(code), purchases)
			assertEquals(visibility, entry.visibility)
		}
		// Trace: already owned hides the entry, and cancelled shows it. OK with only a state 4
		// purchase and one of another SKU shows it. OK with an already acknowledged purchase hides
		// it without a new acknowledgement, and not owned shows it again.
		update(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, null, View.GONE)
		update(BillingClient.BillingResponseCode.USER_CANCELED, null, View.VISIBLE)
		update(BillingClient.BillingResponseCode.OK, listOf(purchase(state = 4), purchase(sku = "other")), View.VISIBLE)
		update(BillingClient.BillingResponseCode.OK, listOf(purchase(acknowledged = true)), View.GONE)
		update(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, null, View.VISIBLE)
		assertEquals(emptyList<String>(), client.acknowledged)
		assertNull(ShadowAlertDialog.getLatestAlertDialog())
		// OK with no purchase list shows the entry and raises the fail_billing alert.
		update(BillingClient.BillingResponseCode.OK, null, View.VISIBLE)
		assertEquals(app.getString(R.string.fail_billing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
	}

	@Test
	fun bannerAsksNonPersonalisedAdsUnlessAdsAreRemoved() {
		val activity = launch(MainActivity::class.java).get()
		val banner = activity.findViewById<ViewGroup>(R.id.ad_banner).getChildAt(0) as AdView
		// The banner's request carries npa set to 1 in the AdMob network extras.
		assertEquals("1", banner.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))

		PreferencesUtil(app).removeAds = true
		val other = launch(CustomBeveragesActivity::class.java).get().findViewById<ViewGroup>(R.id.ad_banner)
		// With removeAds set, a newly launched screen's banner is hidden and gets no AdView.
		assertEquals(View.GONE to 0, other.visibility to other.childCount)
	}

	@Test
	fun interstitialShowsOnlyAfterMoreThanThreeHoursWithAds() {
		val preferences = PreferenceManager.getDefaultSharedPreferences(app)
		// Reads last_interstitial as the stored time in milliseconds, or 0 when it is absent.
		fun last() = preferences.getLong("last_interstitial", 0)
		fun resumeTwiceAfter(minutes: Long, controller: org.robolectric.android.controller.ActivityController<*>): Long {
			val before = Date().time - TimeUnit.MINUTES.toMillis(minutes)
			// commit writes synchronously, so the resumes read this stamp.
			preferences.edit().putLong("last_interstitial", before).commit()
			repeat(2) { controller.pause().resume() }
			// 0 means the stamp was not moved; otherwise the result is how far it moved forward.
			return last() - before
		}
		val controller = launch(MainActivity::class.java)
		// Launch itself sets the stamp.
		assertTrue(last() > 0)
		// 239 minutes is not enough and 240 is; the stamp then moves to about now, at least 240
		// minutes after the old one. With removeAds set, even 300 minutes moves nothing.
		assertEquals(0L, resumeTwiceAfter(239, controller))
		assertTrue(resumeTwiceAfter(240, controller) >= TimeUnit.MINUTES.toMillis(240))
		PreferencesUtil(app).removeAds = true
		assertEquals(0L, resumeTwiceAfter(300, controller))
	}
}
