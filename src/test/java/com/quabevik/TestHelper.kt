package com.quabevik

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.database.DatabaseUtils
import android.os.Looper
import android.view.View
import android.widget.GridView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.quabevik.activity.R
import com.quabevik.dao.SQLiteHelper
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

val app: Application get() = RuntimeEnvironment.getApplication()

/** The tasks read on Dispatchers.IO and answer on the main thread: runs both until they settle. */
fun settle() {
	repeat(15) {
		Thread.sleep(20)
		shadowOf(Looper.getMainLooper()).idle()
	}
}

fun <T : Activity> launch(type: Class<T>): ActivityController<T> =
	Robolectric.buildActivity(type).setup().also { settle() }

/** Starts the activity that [from] asked for, with its intent, as the system would. */
@Suppress("UNCHECKED_CAST")
fun startedBy(from: Activity): ActivityController<Activity> {
	val intent = shadowOf(from).nextStartedActivity
	val type = Class.forName(intent.component!!.className) as Class<Activity>
	return Robolectric.buildActivity(type, intent).setup().also { settle() }
}

fun click(activity: Activity, id: Int) {
	activity.findViewById<View>(id).performClick()
	settle()
}

fun grid(activity: Activity): GridView = activity.findViewById(R.id.grid_view)

fun gridItems(activity: Activity): List<Any> = grid(activity).adapter.let { a -> (0 until a.count).map { a.getItem(it) } }

/** Long-presses the grid's beverage of [code], as a user uses one capsule. */
fun longPress(activity: Activity, code: String) {
	val position = gridItems(activity).indexOfFirst { (it as Beverage).code == code }
	grid(activity).onItemLongClickListener.onItemLongClick(grid(activity), null, position, 0)
	settle()
}

fun searchView(activity: Activity): SearchView =
	activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView

fun storage(): Map<String, Int> = ServiceDao.readAllStorage(app).associate { it.code to it.qtt }

fun count(table: String): Long = DatabaseUtils.queryNumEntries(SQLiteHelper(app).dbConnection, table)

/** A usage row of roma at [date], which the app itself always stamps with the present. */
fun insertUsageAt(date: Long) {
	SQLiteHelper(app).dbConnection.insert(SQLiteHelper.TABLE_USAGE, null,
		ContentValues().apply { put(SQLiteHelper.USAGE_DATE, date); put(SQLiteHelper.BEVERAGE_CODE, "roma") })
}
