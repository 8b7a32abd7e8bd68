/*
 * Checks that opening a database written with an older schema upgrades it. The storage row
 * survives, usage and custom beverages can be written, and a version 2 usage row is kept.
 */
package com.quabevik

import android.content.Context
import com.quabevik.dao.SQLiteHelper
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import com.quabevik.model.CustomBeverage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SQLiteHelperTest {
	/** Writes a database of [version] with a storage row (and a usage row from version 2), then opens it. */
	private fun upgradeFrom(version: Int) {
		// use closes the raw connection before ServiceDao opens the file through the helper.
		app.openOrCreateDatabase("tres_control", Context.MODE_PRIVATE, null).use { db ->
			db.execSQL("create table storage (_id integer primary key autoincrement, beverage_qtt integer, beverage_code text)")
			db.execSQL("insert into storage (beverage_qtt, beverage_code) values (3, 'roma')")
			if (version == 2) {
				db.execSQL("create table usage (_id integer primary key autoincrement, usage_date integer, beverage_code text)")
				db.execSQL("insert into usage (usage_date, beverage_code) values (1, 'roma')")
			}
			// Stored as the database's user version, which the helper compares with its own to run
			// its upgrade.
			db.version = version
		}
		assertEquals(mapOf("roma" to 3), storage())
		ServiceDao.insertUsage(app, Beverage("roma"))
		ServiceDao.insertCustomBeverage(app, CustomBeverage(name = "Mélange"))
		// Version 1 had no usage table, so only the new row counts; version 2 keeps its old row,
		// which makes two.
		assertEquals(version.toLong(), count(SQLiteHelper.TABLE_USAGE))
		assertEquals(1, ServiceDao.readAllCustomBeverages(app).size)
	}

	@Test
	fun upgradeFromVersion1KeepsStorage() = upgradeFrom(1)

	@Test
	fun upgradeFromVersion2KeepsStorageAndUsage() = upgradeFrom(2)
}
