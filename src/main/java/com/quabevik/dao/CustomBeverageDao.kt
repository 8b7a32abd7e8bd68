/*
 * Stores user-defined beverages in the custom_beverage table and maps them to CustomBeverage
 * objects in both directions. Writes pass through the ContentValues setValues overload and reads
 * through the Cursor overload. Before each insert or update, the normalized name is rebuilt from
 * the display name, so substring search by readByValue matches what was last saved.
 */
package com.quabevik.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.quabevik.model.CustomBeverage
import com.quabevik.util.StringUtil

/**
 * Each call opens its own SQLiteHelper and writable connection and closes it before returning.
 * Nothing is cached between calls.
 */
class CustomBeverageDao {
    fun insert(context: Context, customBeverage: CustomBeverage) {
        // Recomputed on every write so the searchable column never drifts from name, whatever the
        // caller left in normalizedName.
        customBeverage.normalizedName = StringUtil.normalize(customBeverage.name)
        val values = setValues(customBeverage)
        val db = SQLiteHelper(context).dbConnection
        db.insert(SQLiteHelper.TABLE_CUSTOM_BEVERAGE, null, values)
        db.close()
    }

    fun delete(context: Context, customBeverage: CustomBeverage) {
        val db = SQLiteHelper(context).dbConnection
        // Rows are matched by _id only, so the object needs a stored id; an id with no row deletes
        // nothing.
        db.delete(SQLiteHelper.TABLE_CUSTOM_BEVERAGE, SQLiteHelper.ID + "=?", arrayOf(customBeverage.id.toString()))
        db.close()
    }

    fun update(context: Context, customBeverage: CustomBeverage) {
        customBeverage.normalizedName = StringUtil.normalize(customBeverage.name)
        val values = setValues(customBeverage)
        val db = SQLiteHelper(context).dbConnection
        db.update(SQLiteHelper.TABLE_CUSTOM_BEVERAGE, values, SQLiteHelper.ID + "=?", arrayOf(customBeverage.id.toString()))
        db.close()
    }

    /**
     * Returns rows in the order the database yields them, with no sorting; an empty table gives an
     * empty list.
     */
    fun readAll(context: Context): ArrayList<CustomBeverage> {
        val list = ArrayList<CustomBeverage>()
        val db = SQLiteHelper(context).dbConnection
        val cursor = db.rawQuery("select * from " + SQLiteHelper.TABLE_CUSTOM_BEVERAGE, null)
        while (cursor.moveToNext()) {
            list.add(setValues(cursor))
        }
        cursor.close()
        db.close()
        return list
    }

    /**
     * Matches value anywhere inside the normalized name, case-insensitively. For example, value
     * "ca" becomes the pattern "%ca%" and matches a stored "cappuccino". The value itself is not
     * normalized here.
     */
    fun readByValue(context: Context, value: String): ArrayList<CustomBeverage> {
        val list = ArrayList<CustomBeverage>()
        val db = SQLiteHelper(context).dbConnection
        val cursor = db.query(
                SQLiteHelper.TABLE_CUSTOM_BEVERAGE, null,
                SQLiteHelper.BEVERAGE_NORMALIZED_NAME + " like ? collate nocase", arrayOf("%$value%"), null, null, null, null)
        while (cursor.moveToNext()) {
            list.add(setValues(cursor))
        }
        cursor.close()
        db.close()
        return list
    }

    private fun setValues(customBeverage: CustomBeverage): ContentValues {
        val values = ContentValues()
        // The id column is written too, so update also rewrites _id with the same value it filters
        // on.
        values.put(SQLiteHelper.ID, customBeverage.id)
        values.put(SQLiteHelper.BEVERAGE_NAME, customBeverage.name)
        values.put(SQLiteHelper.BEVERAGE_NORMALIZED_NAME, customBeverage.normalizedName)
        values.put(SQLiteHelper.BEVERAGE_COLOR, customBeverage.color)
        values.put(SQLiteHelper.CAPSULE_QTT, customBeverage.capsule)
        return values
    }

    /**
     * normalizedName is not read back and stays at its default on returned objects; it is rebuilt
     * from name on the next write.
     */
    private fun setValues(cursor: Cursor): CustomBeverage {
        val customBeverage = CustomBeverage()

        customBeverage.id = cursor.getLong(cursor.getColumnIndex(SQLiteHelper.ID))
        customBeverage.name = cursor.getString(cursor.getColumnIndex(SQLiteHelper.BEVERAGE_NAME))
        customBeverage.color = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.BEVERAGE_COLOR))
        customBeverage.capsule = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.CAPSULE_QTT))
        return customBeverage
    }
}
