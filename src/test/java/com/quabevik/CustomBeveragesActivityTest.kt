/*
 * Exercises the custom beverage list and its edit screen under Robolectric, using ServiceDao for
 * setup and checks. The tests cover the list's name order, its search that waits before filtering,
 * and its two empty texts. They also cover the edit screen's refusal of an empty name, its save of
 * name, capsule size and seek bar colour, and update and delete after a grid tap. After writing to
 * the database, each test pauses and resumes a controller so that the grid reads the data again.
 */
package com.quabevik

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.quabevik.activity.CustomBeveragesActivity
import com.quabevik.activity.MainActivity
import com.quabevik.activity.R
import com.quabevik.dao.SQLiteHelper
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import com.quabevik.model.CustomBeverage
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomBeveragesActivityTest {
	private fun names(activity: Activity) = gridItems(activity).map { (it as CustomBeverage).name }

	private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

	@Test
	fun drawerOpensTheListWithDebouncedSearchAndEmptyTexts() {
		val main = launch(MainActivity::class.java).get()
		click(main, R.id.drawer_custom_beverages)
		val controller = startedBy(main)
		val list = controller.get()
		// Before any row exists, the empty view shows no_custom_beverages.
		assertEquals(app.getString(R.string.no_custom_beverages), text(list, R.id.empty_custom_beverages))

		for (name in listOf("Zeta", "Alpha")) ServiceDao.insertCustomBeverage(app, CustomBeverage(name = name))
		// Rows inserted after launch show up only after this resume; they come back sorted by
		// name, Alpha before Zeta, though Zeta was inserted first.
		controller.pause().resume()
		settle()
		assertEquals(listOf("Alpha", "Zeta"), names(list))

		searchView(list).setQuery("xyz", false)
		// 499 ms after the query the grid still holds both rows; one more millisecond, 500 in all,
		// lets the search run and empty the grid, and the empty view then shows no_beverages
		// instead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
		settle()
		assertEquals(2, names(list).size)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
		settle()
		assertEquals(emptyList<String>(), names(list))
		assertEquals(app.getString(R.string.no_beverages), text(list, R.id.empty_custom_beverages))
	}

	@Test
	fun newActionRefusesAnEmptyNameThenSavesTheSeekBarColourIntoBothGrids() {
		val mainController = launch(MainActivity::class.java)
		val listController = launch(CustomBeveragesActivity::class.java)
		shadowOf(listController.get()).clickMenuItem(R.id.action_new)
		val new = startedBy(listController.get()).get()
		click(new, R.id.bt_new_beverage_save)
		val alert = ShadowDialog.getLatestDialog()
		assertEquals(app.getString(R.string.inform_name), alert.findViewById<TextView>(android.R.id.message).text)
		// An empty name opens an inform_name alert and writes nothing.
		assertEquals(0L, ServiceDao.readAllCustomBeverages(app).size.toLong())

		alert.dismiss()
		new.findViewById<EditText>(R.id.et_new_beverage_name).setText("Mélange")
		new.findViewById<EditText>(R.id.et_new_beverage_capsule).setText("40")
		// Moving the seek bar repaints the preview; its colour is read back and must be the one
		// stored.
		new.findViewById<SeekBar>(R.id.color_seek_bar).progress = 500
		val colour = (new.findViewById<View>(R.id.view_new_beverage_color).background as ColorDrawable).color
		click(new, R.id.bt_new_beverage_save)
		assertTrue(new.isFinishing)
		// The first row gets id 1, and the name, colour and capsule 40 are stored as entered.
		assertEquals(listOf(CustomBeverage(1, "Mélange", "", colour, 40)), ServiceDao.readAllCustomBeverages(app))

		listController.pause().resume()
		mainController.pause().resume()
		settle()
		assertEquals(listOf("Mélange"), names(listController.get()))
		val main = mainController.get()
		val position = gridItems(main).indexOfFirst { (it as Beverage).name == "Mélange" }
		val cell = grid(main).adapter.getView(position, null, grid(main))
		// The main grid also lists custom beverages, with the type label built from the capsule
		// size, here Vertuo 40 ml.
		assertEquals("Vertuo 40 ml", cell.findViewById<TextView>(R.id.tv_beverage_type).text.toString())
	}

	@Test
	fun tapOpensTheFilledScreenThatUpdatesAndDeletesWithStorageAndUsage() {
		ServiceDao.insertCustomBeverage(app, CustomBeverage(name = "Mélange", capsule = 40))
		val stored = ServiceDao.readAllCustomBeverages(app)[0].toBeverage()
		// Both the custom beverage and roma get two capsules in storage and one usage, so the
		// delete below can be seen to touch only the custom one.
		for (beverage in listOf(stored, Beverage("roma"))) {
			ServiceDao.insertStorage(app, beverage.apply { qtt = 2 })
			ServiceDao.insertUsage(app, beverage)
		}
		val list = launch(CustomBeveragesActivity::class.java).get()
		fun open(): Activity {
			// Position 0 is the only custom beverage.
			grid(list).performItemClick(null, 0, 0)
			return startedBy(list).get()
		}
		val edit = open()
		assertEquals("Mélange" to "40", text(edit, R.id.et_new_beverage_name) to text(edit, R.id.et_new_beverage_capsule))
		edit.findViewById<EditText>(R.id.et_new_beverage_name).setText("Mélange Noir")
		click(edit, R.id.bt_new_beverage_save)
		assertTrue(edit.isFinishing)
		// The lowercase query noir finds the renamed row, so the lookup ignores case.
		assertEquals(listOf("Mélange Noir"), ServiceDao.readCustomBeveragesByValue(app, "noir").map { it.name })

		val delete = open()
		shadowOf(delete).clickMenuItem(R.id.action_delete)
		settle()
		assertTrue(delete.isFinishing)
		// Deleting removes the beverage and its storage row, while roma's storage of 2 and its
		// single usage stay.
		assertEquals(emptyList<CustomBeverage>(), ServiceDao.readAllCustomBeverages(app))
		assertEquals(mapOf("roma" to 2), storage())
		assertEquals(1L, count(SQLiteHelper.TABLE_USAGE))
	}
}
