/*
 * Persists storage rows, each holding a beverage code and quantity, in the storage table. Objects
 * are turned into ContentValues for writes and built back from a Cursor on reads. Every method
 * opens a writable connection through SQLiteHelper and closes it before returning.
 */
package com.quabevik.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.quabevik.model.Beverage

class StoreDao {
    fun insert(context: Context, beverage: Beverage) {

        // The id is left out of the values, so the autoincrement column assigns it on insert.
        val values = setValues(beverage)
        val db = SQLiteHelper(context).dbConnection
        db.insert(SQLiteHelper.TABLE_STORAGE, null, values)
        db.close()
    }

    fun delete(context: Context, id: Long) {
        val db = SQLiteHelper(context).dbConnection
        db.delete(SQLiteHelper.TABLE_STORAGE, SQLiteHelper.ID + "=?", arrayOf(id.toString()))
        db.close()
    }

    fun deleteByBeverage(context: Context, beverageCode: String) {
        val db = SQLiteHelper(context).dbConnection
        // Deletes every row for the code, so duplicate entries for one beverage all go together.
        db.delete(SQLiteHelper.TABLE_STORAGE, SQLiteHelper.BEVERAGE_CODE + "=?", arrayOf(beverageCode))
        db.close()
    }

    fun update(context: Context, beverage: Beverage) {
        val values = setValues(beverage)
        val db = SQLiteHelper(context).dbConnection
        // Only code and quantity change; the row is picked by beverage.id, so an object without a
        // stored id updates nothing.
        db.update(SQLiteHelper.TABLE_STORAGE, values, SQLiteHelper.ID + "=?", arrayOf(beverage.id.toString()))
        db.close()
    }

    /**
     * Returned in database order; an empty table gives an empty list.
     */
    fun readAll(context: Context): List<Beverage> {
        val list = ArrayList<Beverage>()
        val db = SQLiteHelper(context).dbConnection
        val cursor = db.rawQuery("select * from " + SQLiteHelper.TABLE_STORAGE, null)
        while (cursor.moveToNext()) {
            list.add(setValues(cursor))
        }
        cursor.close()
        db.close()
        return list
    }

    private fun setValues(beverage: Beverage): ContentValues {
        val values = ContentValues()
        values.put(SQLiteHelper.BEVERAGE_CODE, beverage.code)
        values.put(SQLiteHelper.BEVERAGE_QTT, beverage.qtt)
        return values
    }

    private fun setValues(cursor: Cursor): Beverage {
        val beverage = Beverage()

        beverage.id = cursor.getLong(cursor.getColumnIndex(SQLiteHelper.ID))
        beverage.code = cursor.getString(cursor.getColumnIndex(SQLiteHelper.BEVERAGE_CODE))
        beverage.qtt = cursor.getInt(cursor.getColumnIndex(SQLiteHelper.BEVERAGE_QTT))
        return beverage
    }
}
