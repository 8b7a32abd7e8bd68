/*
 * Wraps the app's default shared preferences to store whether ads are removed, when the last
 * interstitial was shown and whether stock info is shown. Writes use apply(), so they are saved in
 * the background.
 */
package com.quabevik.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.util.Date

class PreferencesUtil(context: Context) {
    private val preferences:SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    var removeAds: Boolean
        set(value) {
            preferences.edit().putBoolean("remove_ads", value).apply()
        }
        get() {
            return preferences.getBoolean("remove_ads", false)
        }

    fun setLastInterstitial() {
        preferences.edit().putLong("last_interstitial", Date().time).apply()
    }

    val lastInterstitial: Long get() {
        val value = preferences.getLong("last_interstitial", 0)

        // A stored 0 means no interstitial time was recorded yet, so the current time is saved and
        // returned, and the first read starts the interval from now.
        if (value == 0L) {
            setLastInterstitial()
            return Date().time
        }

        return value
    }

    fun setShowStockInfo(value:Boolean) {
        preferences.edit().putBoolean("stock_info", value).apply()
    }

    fun showStockInfo():Boolean {
        // Stock info is shown until turned off.
        return preferences.getBoolean("stock_info", true)
    }
}
