/*
 * Creates and migrates the SQLite database that holds storage, usage and custom_beverage tables.
 * It also supplies the table and column names that every DAO uses in its queries. A fresh install
 * runs onCreate with all three tables, while older databases get the missing tables in onUpgrade.
 * Each DAO call takes a new writable connection through dbConnection and closes it itself.
 */
package com.quabevik.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SQLiteHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    companion object {
        private const val DB_NAME = "tres_control"
        /**
         * Raising this number triggers onUpgrade on existing installs, so a new branch must be
         * added there for the current version.
         */
        private const val DB_VERSION = 3

        const val TABLE_STORAGE = "storage"
        const val TABLE_USAGE = "usage"
        const val TABLE_CUSTOM_BEVERAGE = "custom_beverage"

        const val ID: String = "_id"
        const val CAPSULE_QTT = "capsule_qtt"
        const val BEVERAGE_CODE = "beverage_code"
        const val BEVERAGE_QTT = "beverage_qtt"
        const val BEVERAGE_NAME = "beverage_name"
        const val BEVERAGE_NORMALIZED_NAME = "beverage_normalized_name"
        const val BEVERAGE_COLOR = "beverage_color"
        const val USAGE_DATE = "usage_date"
    }

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        if(db != null && !db.isReadOnly){
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }

    /**
     * Builds the full current schema at once, so a new install never runs onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        for (script in scriptCreate) {
            db?.execSQL(script)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Each branch creates every table its old version lacks, taking it straight to version 3:
        // version 1 had only storage, and version 2 also had usage. Any other old version changes
        // nothing.
        when (oldVersion){
            1 -> {
                db?.execSQL("create table $TABLE_USAGE ($ID integer primary key autoincrement, $USAGE_DATE integer, $BEVERAGE_CODE text);")
                db?.execSQL("create table $TABLE_CUSTOM_BEVERAGE ($ID integer primary key autoincrement, $BEVERAGE_NAME text, $BEVERAGE_NORMALIZED_NAME text, $BEVERAGE_COLOR integer, $CAPSULE_QTT integer);")
            }
            2 -> db?.execSQL("create table $TABLE_CUSTOM_BEVERAGE ($ID integer primary key autoincrement, $BEVERAGE_NAME text, $BEVERAGE_NORMALIZED_NAME text, $BEVERAGE_COLOR integer, $CAPSULE_QTT integer);")
        }
    }

    /**
     * These statements must match the ones in onUpgrade, or fresh and upgraded databases would
     * differ. The getter builds a new array on each access.
     */
    private val scriptCreate: Array<String>
        get() = arrayOf(
                "create table $TABLE_STORAGE ($ID integer primary key autoincrement, $BEVERAGE_QTT integer, $BEVERAGE_CODE text);",
                "create table $TABLE_USAGE ($ID integer primary key autoincrement, $USAGE_DATE integer, $BEVERAGE_CODE text);",
                "create table $TABLE_CUSTOM_BEVERAGE ($ID integer primary key autoincrement, $BEVERAGE_NAME text, $BEVERAGE_NORMALIZED_NAME text, $BEVERAGE_COLOR integer, $CAPSULE_QTT integer);")

    /**
     * Every access opens, or reopens, a writable database; the caller must close it.
     */
    val dbConnection: SQLiteDatabase
        get() = this.writableDatabase
}
