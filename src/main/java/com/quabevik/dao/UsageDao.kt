/*
 * Logs one row per beverage use, time-stamped at insertion, and summarizes uses per beverage over
 * a date range. readByDate loads built-in and custom beverages first. It then turns each grouped
 * count back into a Usage with the beverage's name and color. Inside that step, every code stored
 * in the usage table must still resolve to a known beverage.
 */
package com.quabevik.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.quabevik.model.Beverage
import com.quabevik.model.Usage
import com.quabevik.util.Beverages
import java.util.Date

class UsageDao {
    fun insert(context: Context, beverage: Beverage) {
        val values = setValues(beverage)
        val db = SQLiteHelper(context).dbConnection
        db.insert(SQLiteHelper.TABLE_USAGE, null, values)
        db.close()
    }

    /**
     * Inclusive cutoff: a row stamped exactly at date.time is removed.
     */
    fun deleteBeforeDate(context: Context, date: Date) {
        val db = SQLiteHelper(context).dbConnection
        db.delete(SQLiteHelper.TABLE_USAGE, SQLiteHelper.USAGE_DATE + "<=?", arrayOf(date.time.toString()))
        db.close()
    }

    fun deleteByBeverage(context: Context, beverageCode: String) {
        val db = SQLiteHelper(context).dbConnection
        db.delete(SQLiteHelper.TABLE_USAGE, SQLiteHelper.BEVERAGE_CODE + "=?", arrayOf(beverageCode))
        db.close()
    }

    fun readByDate(context: Context, iniDate: Date, finDate: Date): ArrayList<Usage> {
        val list = ArrayList<Usage>()

        val beverageList = getBeverages(context)

        // The bounds are inlined as epoch millisecond numbers, and both ends are inclusive. For
        // example, three uses of code A and one of code B in range yield rows (A, 3) then (B, 1).
        val sql = ("select " + SQLiteHelper.BEVERAGE_CODE + ", count(" + SQLiteHelper.USAGE_DATE + ") as QTT"
                + " from " + SQLiteHelper.TABLE_USAGE
                + " where " + SQLiteHelper.USAGE_DATE + " >= " + iniDate.time + " and " + SQLiteHelper.USAGE_DATE + " <= " + finDate.time
                + " group by " + SQLiteHelper.BEVERAGE_CODE
                + " order by qtt desc")
        val db = SQLiteHelper(context).dbConnection
        val cursor = db.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            list.add(setValues(cursor, beverageList, context))
        }
        cursor.close()
        db.close()
        return list
    }

    /**
     * Starts from the built-in list returned by Beverages and appends each custom beverage
     * converted by toBeverage. Custom entries therefore come after built-in ones when codes are
     * searched.
     */
    private fun getBeverages(context: Context): List<Beverage> {
        val beverageList: MutableList<Beverage> = Beverages(context).beverages

        for (customBeverage in ServiceDao.readAllCustomBeverages(context)) {
            beverageList.add(customBeverage.toBeverage())
        }
        return beverageList
    }

    private fun setValues(beverage: Beverage): ContentValues {
        val values = ContentValues()
        values.put(SQLiteHelper.BEVERAGE_CODE, beverage.code)
        // The timestamp is the moment of insertion, not a value taken from the beverage.
        values.put(SQLiteHelper.USAGE_DATE, Date().time)
        return values
    }

    private fun setValues(cursor: Cursor, beverages: List<Beverage>, context: Context): Usage {
        val usage = Usage()
        val code = cursor.getString(cursor.getColumnIndex(SQLiteHelper.BEVERAGE_CODE))
        // Throws NullPointerException when a logged code matches no built-in or custom beverage,
        // so usage rows must be removed before their beverage disappears.
        val beverage = getBeverage(beverages, code)!!
        usage.beverageName = beverage.name
        usage.beverageColor = beverage.getColor(context)
        usage.qtt = cursor.getInt(cursor.getColumnIndex("QTT"))
        return usage
    }

    /**
     * A linear scan that returns the first beverage whose code matches, or null when none does.
     */
    private fun getBeverage(beverages: List<Beverage>, beverageCode: String): Beverage? {
        for (beverage in beverages) {
            if (beverage.code == beverageCode) {
                return beverage
            }
        }
        return null
    }
}
