/*
 * Runs the main screen, a grid of beverages with their stock quantities. Tapping a beverage opens
 * a picker dialog to set its stock. Long-pressing takes one off the stock and records a usage.
 * Storage changes run through task objects whose listeners are attached in onResume and detached
 * in onPause. Their finish callbacks read the beverages again so the grid shows the change. A
 * billing client connects at creation, looks up the remove_ads product and existing purchases, and
 * stores the result in preferences. That flag turns the banner, the drawer item and the timed
 * interstitial ad on or off.
 */
package com.quabevik.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.quabevik.activity.databinding.ActivityMainBinding
import com.quabevik.adapter.BeveragesAdapter
import com.quabevik.model.Beverage
import com.quabevik.task.AddStorageTask
import com.quabevik.task.AddUsageTask
import com.quabevik.task.DeleteStorageTask
import com.quabevik.task.DeleteUsageBeforeDateTask
import com.quabevik.task.ReadBeveragesTask
import com.quabevik.task.UpdateStorageTask
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Acts as its own listener for grid clicks, billing updates and every task result, so callbacks
 * land here only while the matching listener is attached.
 */
class MainActivity : BaseActivity(), PurchasesUpdatedListener, AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, ReadBeveragesTask.ReadBeveragesListener,
    AddStorageTask.AddStorageListener, UpdateStorageTask.UpdateStorageListener,
    DeleteStorageTask.DeleteStorageListener {
    private lateinit var adapter: BeveragesAdapter
    /**
     * The task objects are created once in onCreate and reused for every execute call during the
     * activity's life.
     */
    private lateinit var addStorageTask: AddStorageTask
    private lateinit var addUsageTask: AddUsageTask
    private lateinit var updateStorageTask: UpdateStorageTask
    private lateinit var deleteStorageTask: DeleteStorageTask
    private lateinit var readBeveragesTask: ReadBeveragesTask
    private lateinit var billingClient: BillingClient
    /**
     * Stays null until the product query succeeds. While it is null, the Remove Ads drawer item
     * shows the purchase error instead of starting a purchase.
     */
    private var removeAdsSKUDetails: SkuDetails? = null
    /**
     * Holds a loaded ad until it is shown, dismissed or fails to show. Each of those callbacks
     * sets it back to null, so the next check loads a fresh ad.
     */
    private var interstitialAd: InterstitialAd? = null

    private lateinit var binding: ActivityMainBinding

    private var searchView: SearchView? = null
    /**
     * Code of the beverage to scroll to when the next read finishes. It is consumed by that one
     * read.
     */
    private var beverageToScroll: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)

        // Init tasks
        readBeveragesTask = ReadBeveragesTask(this)
        addStorageTask = AddStorageTask(this)
        addUsageTask = AddUsageTask(this)
        updateStorageTask = UpdateStorageTask(this)
        deleteStorageTask = DeleteStorageTask(this)

        // Init activity stuffs
        initDrawer()
        setupInAppBilling()
        initComponents()
        setAdBanner(binding.adBanner)
        showStockInfo()
        // No listener is attached to this task, so its completion does not refresh the grid.
        DeleteUsageBeforeDateTask(this).execute()
    }

    override fun onResume() {
        super.onResume()

        // Attach listeners
        readBeveragesTask.setListener(this)
        addStorageTask.setListener(this)
        updateStorageTask.setListener(this)
        deleteStorageTask.setListener(this)

        // Show beverages
        readBeverages()

        // Check if an interstitial ad can be shown
        checkInterstitialAd()
    }

    override fun onPause() {
        // Detach listeners
        readBeveragesTask.setListener(null)
        addStorageTask.setListener(null)
        updateStorageTask.setListener(null)
        deleteStorageTask.setListener(null)

        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)

        val searchItem = menu?.findItem(R.id.action_search)
        searchView = searchItem?.actionView as SearchView
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke runs a new read with the current query, so the filtering happens
            // inside ReadBeveragesTask.
            override fun onQueryTextChange(newText: String): Boolean {
                readBeverages()
                return false
            }
        })
        // Returning false keeps SearchView's default close handling; the extra read refreshes the
        // grid for the closed search.
        searchView?.setOnCloseListener {
            readBeverages()
            false
        }

        // Change search icon
        searchView?.findViewById<ImageView>(androidx.appcompat.R.id.search_button)?.setImageResource(
            R.drawable.ic_action_search
        )

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when {
            // An OK result with a null list falls through to the else branch and shows the
            // purchase error.
            result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                // Pending purchases fail isRemoveAdsPurchase, so they neither remove ads nor get
                // acknowledged until they arrive as PURCHASED.
                val completed = purchases.filter { isRemoveAdsPurchase(it) }
                if (completed.isNotEmpty()) {
                    removeAds(true)
                }
                // Google Play refunds purchases that stay unacknowledged, so each completed
                // purchase not yet acknowledged is acknowledged here. The result of that call is
                // ignored.
                completed.filter { it.isAcknowledged.not() }.forEach { purchase ->
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { /*NOP*/ }
                }
            }
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> removeAds(false)
            result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> removeAds(true)
            result.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> removeAds(false)
            else -> showPurchaseError()
        }
    }

    override fun onFinishReadBeverages(beverages: ArrayList<Beverage>) {
        // Update beverages
        adapter.setItems(beverages)
        // Scrolling is only attempted when a save set a target. The target is cleared even if no
        // item matches, for example when the search filter hides it.
        if (TextUtils.isEmpty(beverageToScroll).not()) {
            // Find position to focus and scroll to
            for ((index, beverage) in adapter.items.withIndex()) {
                // Linear search by code; the first match wins.
                if (beverage.code == beverageToScroll) {
                    binding.gridView.smoothScrollToPosition(index)
                    break
                }
            }
            beverageToScroll = null
        }
    }

    override fun onFinishAddStorage(success: Boolean) {
        // Read beverages again to show storage update
        readBeverages()
    }

    override fun onFinishUpdateStorage(success: Boolean) {
        // Read beverages again to show storage update
        readBeverages()
    }

    override fun onFinishDeleteStorage(success: Boolean) {
        // Read beverages again to show storage update
        readBeverages()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val beverage = adapter.getItem(position)
        val dialog = AlertDialog.Builder(this)
        val contentView = View.inflate(this, R.layout.dialog_stock_edit, null)
        // The picker allows 0 to 99 and starts at the beverage's current quantity.
        val numberPicker = contentView.findViewById<NumberPicker>(R.id.np_stock_qtt).apply {
            maxValue = 99
            minValue = 0
            wrapSelectorWheel = true
            value = beverage.qtt
        }
        contentView.findViewById<TextView>(R.id.tv_stock_beverage).text = beverage.name
        dialog.setView(contentView)
        val alert = dialog.create()

        // Cancel button
        contentView.findViewById<TextView>(R.id.tvEditStockCancel).setOnClickListener {
            alert.dismiss()
            checkInterstitialAd()
        }

        // Save button
        contentView.findViewById<TextView>(R.id.tvEditStockSave).setOnClickListener {
            val currentQtt = numberPicker.value
            // The quantity is written onto the adapter's own Beverage object before any task runs.
            beverage.qtt = currentQtt

            var refresh = true
            // An id of 0 means the beverage has no storage row yet. Picking 3 adds a row. Picking
            // 0 saves nothing and skips the refresh. For a stored beverage, picking 5 updates its
            // row and picking 0 deletes it.
            if (beverage.id == 0L) {
                if (currentQtt > 0) {
                    // Add beverage to storage
                    addStorage(beverage)
                } else {
                    refresh = false
                }
            } else {
                if (currentQtt > 0) {
                    // Update beverage on storage
                    updateStorage(beverage)
                } else {
                    // Delete beverage from storage
                    deleteStorage(beverage)
                }
            }

            if (refresh) {
                // The grid scrolls back to the edited beverage once this read finishes. The write
                // task's finish callback also triggers another read when the write completes.
                beverageToScroll = beverage.code
                readBeverages()
            }
            alert.dismiss()
            checkInterstitialAd()
        }

        // Show dialog
        alert.show()
    }

    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
        val beverage = adapter.getItem(position)

        // Update beverage on storage
        if (beverage.id > 0) {
            beverage.removeOne()
            // The quantity left after removeOne decides the branch: above zero updates the row,
            // otherwise the row is deleted.
            if (beverage.qtt > 0) {
                // Update beverage on storage
                updateStorage(beverage)
            } else {
                // Delete beverage from storage
                deleteStorage(beverage)
            }

            Toast.makeText(this, R.string.beverage_removed, Toast.LENGTH_SHORT).show()
            readBeverages()
            // The usage is recorded from the same mutated Beverage object; AddUsageTask has no
            // listener attached.
            addUsage(beverage)
        }

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true
    }

    private fun initDrawer() {
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar.toolbar,
            R.string.app_name,
            R.string.app_name
        ).apply {
            binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
                override fun onDrawerOpened(drawerView: View) {}
                override fun onDrawerClosed(drawerView: View) {}

                // Any drawer movement collapses the search field to its icon and hides the
                // keyboard.
                override fun onDrawerStateChanged(newState: Int) {
                    searchView?.isIconified = true
                    hideKeyboard(searchView!!)
                }
            })
        }
        // Makes the toolbar's drawer icon match whether the drawer is currently open.
        toggle.syncState()
    }

    private fun initComponents() {
        // Drawer items
        binding.drawer.drawerItemRemoveAds.setOnClickListener {
            closeDrawer()
            // let returns the non-null BillingResult of launchBillingFlow, so the comparison with
            // null is true only when the product details are still missing. The purchase outcome
            // arrives later in onPurchasesUpdated.
            if (removeAdsSKUDetails?.let {
                    val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(it).build()
                    billingClient.launchBillingFlow(this, billingFlowParams)
                } == null) {
                showPurchaseError()
            }
        }

        binding.drawer.drawerItemAbout.setOnClickListener {
            // Close drawer
            closeDrawer()

            // Show About activity
            startActivity(Intent(this, AboutActivity::class.java))
        }

        binding.drawer.drawerItemUsage.setOnClickListener {
            // Close drawer
            closeDrawer()

            // Show Usage activity
            startActivity(Intent(this, UsageActivity::class.java))
        }

        binding.drawer.drawerCustomBeverages.setOnClickListener {
            // Close drawer
            closeDrawer()

            // Show Custom Beverages activity
            startActivity(Intent(this, CustomBeveragesActivity::class.java))
        }

        // Beverages list
        adapter = BeveragesAdapter(this)
        binding.gridView.adapter = adapter
        // The column count comes from a resource, so it can vary with the device configuration.
        binding.gridView.numColumns = resources.getInteger(R.integer.grid_columns)
        binding.gridView.onItemClickListener = this
        binding.gridView.onItemLongClickListener = this
        binding.gridView.emptyView = binding.tvEmpty
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    private fun readBeverages() {
        // The query is null before the options menu creates the SearchView, so the first reads run
        // without a filter.
        readBeveragesTask.execute(searchView?.query?.toString())
    }

    private fun addStorage(beverage: Beverage) {
        addStorageTask.execute(beverage)
    }

    private fun addUsage(beverage: Beverage) {
        addUsageTask.execute(beverage)
    }

    private fun updateStorage(beverage: Beverage) {
        updateStorageTask.execute(beverage)
    }

    private fun deleteStorage(beverage: Beverage) {
        deleteStorageTask.execute(beverage)
    }

    private fun setupInAppBilling() {
        // The listener set here routes every purchase result to onPurchasesUpdated.
        billingClient =
            BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Check only if it started successfully
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Query SKU details from Google Play
                    val skus = listOf(SKU_REMOVE_ADS)
                    val querySkuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build()
                    billingClient.querySkuDetailsAsync(querySkuDetailsParams) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // firstOrNull leaves the details null when Play does not return
                            // remove_ads.
                            removeAdsSKUDetails = skuDetailsList.firstOrNull { it.sku == SKU_REMOVE_ADS }
                        }
                    }

                    // Check for In-App purchases
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases ->
                        if (purchases.firstOrNull { isRemoveAdsPurchase(it) } != null) {
                            removeAds(true)
                        } else {
                            removeAds(false)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun checkInterstitialAd() {
        // Only load and show the interstitial ad if remove ads is not set
        if (preferences.removeAds.not()) {
            // Check if more than three hours have passed to show again the interstitial ad
            val currentTime = Date().time
            val lastInterstitialTime = preferences.lastInterstitial
            val timeDiff = currentTime - lastInterstitialTime
            // toHours truncates, so at least four full hours must pass. For example, 3 h 59 min
            // gives 3, which is not above 3. A gap of 4 h 10 min gives 4 and lets the ad show.
            val hours = TimeUnit.MILLISECONDS.toHours(timeDiff)
            if (hours > 3) {
                if (interstitialAd != null) {
                    interstitialAd?.show(this)
                } else {
                    // This call only starts loading. The loaded ad is shown by a later check, such
                    // as the next onResume or the closing of the edit dialog.
                    loadInterstitialAd()
                }
            }
        }
    }

    private fun loadInterstitialAd() {
        InterstitialAd.load(this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                // A failed load is not handled, so interstitialAd stays null and the next check
                // tries to load again.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@MainActivity.interstitialAd = interstitialAd
                    this@MainActivity.interstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback(){
                        override fun onAdDismissedFullScreenContent() {
                            this@MainActivity.interstitialAd = null
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            this@MainActivity.interstitialAd = null
                        }
                        override fun onAdShowedFullScreenContent() {
                            // The show time is recorded only when the ad is actually displayed,
                            // which restarts the waiting period checked in checkInterstitialAd.
                            preferences.setLastInterstitial()
                            this@MainActivity.interstitialAd = null
                        }
                    }
                }
            })
    }

    /**
     * A purchase counts only when it is both PURCHASED and contains the remove_ads product.
     */
    private fun isRemoveAdsPurchase(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.skus.contains(SKU_REMOVE_ADS)

    /**
     * The flag is stored in preferences first, so setAdBanner and later calls to
     * checkInterstitialAd see the new value.
     */
    private fun removeAds(remove: Boolean) {
        preferences.removeAds = remove
        setAdBanner(binding.adBanner)
        // Once ads are removed, the Remove Ads drawer item is hidden so it cannot be bought again
        // from the drawer.
        binding.drawer.drawerItemRemoveAds.visibility = if (remove) View.GONE else View.VISIBLE
    }

    private fun showPurchaseError() {
        // The OK button has no listener; it just closes the dialog.
        AlertDialog.Builder(this).setMessage(R.string.fail_billing).setPositiveButton("OK", null)
            .create().show()
    }

    private fun showStockInfo() {
        // Shown on the first creation only, since the flag is cleared before the dialog is built.
        // Closing the dialog in any way keeps it from coming back.
        if (preferences.showStockInfo()) {
            // Make sure that the info will be showed just once
            preferences.setShowStockInfo(false)

            // Build alert dialog
            val dialog = AlertDialog.Builder(this)
            val contentView = View.inflate(this, R.layout.alert, null)
            dialog.setView(contentView)
            val alert = dialog.create()

            // Set texts
            contentView.findViewById<TextView>(R.id.tvAlertTitle).text = getString(R.string.stock)
            contentView.findViewById<TextView>(R.id.tvAlertMessage).text =
                getString(R.string.stock_info)

            // OK button
            contentView.findViewById<TextView>(R.id.tvAlertOK).setOnClickListener {
                alert.dismiss()
            }

            // Show dialog
            alert.show()
        }
    }

    companion object {
        /**
         * This must match the product id registered in Google Play. It is used for the details
         * query, the purchase check and isRemoveAdsPurchase.
         */
        const val SKU_REMOVE_ADS = "remove_ads"
    }
}
