/*
 * Gives the rest of the app one static entry point for storage, usage and custom beverage
 * persistence. Each function creates a new StoreDao, UsageDao or CustomBeverageDao and forwards
 * its arguments unchanged, so no state is kept between calls. Context is passed through each time
 * because every DAO opens its own database connection from it.
 */
package com.quabevik.dao

import android.content.Context
import com.quabevik.model.Beverage
import com.quabevik.model.CustomBeverage
import com.quabevik.model.Usage
import java.util.Date

class ServiceDao {
    companion object {
        fun insertStorage(context: Context, beverage: Beverage) {
            StoreDao().insert(context, beverage)
        }

        fun deleteStorage(context: Context, id: Long) {
            StoreDao().delete(context, id)
        }

        fun deleteStorageByBeverage(context: Context, beverageCode: String) {
            StoreDao().deleteByBeverage(context, beverageCode)
        }

        fun updateStorage(context: Context, beverage: Beverage) {
            StoreDao().update(context, beverage)
        }

        fun readAllStorage(context: Context): List<Beverage> {
            return StoreDao().readAll(context)
        }

        fun insertUsage(context: Context, beverage: Beverage) {
            UsageDao().insert(context, beverage)
        }

        /**
         * Removes usage rows stamped at or before the given instant, compared in epoch
         * milliseconds.
         */
        fun deleteUsageBeforeDate(context: Context, date: Date) {
            UsageDao().deleteBeforeDate(context, date)
        }

        fun deleteUsageByBeverage(context: Context, beverageCode: String) {
            UsageDao().deleteByBeverage(context, beverageCode)
        }

        /**
         * Both bounds are inclusive, and the result has one Usage per beverage code, sorted by
         * count with the highest first.
         */
        fun readUsageByDate(context: Context, iniDate: Date, finDate: Date): ArrayList<Usage> {
            return UsageDao().readByDate(context, iniDate, finDate)
        }

        fun insertCustomBeverage(context: Context, customBeverage: CustomBeverage) {
            CustomBeverageDao().insert(context, customBeverage)
        }

        fun deleteCustomBeverage(context: Context, customBeverage: CustomBeverage) {
            CustomBeverageDao().delete(context, customBeverage)
        }

        fun updateCustomBeverage(context: Context, customBeverage: CustomBeverage) {
            CustomBeverageDao().update(context, customBeverage)
        }

        fun readAllCustomBeverages(context: Context): ArrayList<CustomBeverage> {
            return CustomBeverageDao().readAll(context)
        }

        fun readCustomBeveragesByValue(context: Context, param: String): ArrayList<CustomBeverage> {
            return CustomBeverageDao().readByValue(context, param)
        }
    }
}
