/*
 * Checks, under Robolectric, the usage screen's order of beverages and the date cut-off of the
 * usage cleanup.
 */
package com.quabevik

import androidx.core.content.ContextCompat
import com.quabevik.activity.MainActivity
import com.quabevik.activity.R
import com.quabevik.dao.SQLiteHelper
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import com.quabevik.model.Usage
import com.quabevik.task.DeleteUsageBeforeDateTask
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UsageActivityTest {
	@Test
	fun drawerUsageShowsEachBeverageUsedMostFirst() {
		for (code in listOf("roma", "arpeggio")) ServiceDao.insertStorage(app, Beverage(code).apply { qtt = 3 })
		val main = launch(MainActivity::class.java).get()
		// Three long presses leave roma used twice and arpeggio once.
		for (code in listOf("arpeggio", "roma", "roma")) longPress(main, code)
		click(main, R.id.drawer_item_usage)
		val usage = startedBy(main).get()
		// Usage holds name, colour and count; 2 - i gives roma 2, then arpeggio 1, the order the
		// grid must show.
		val expected = listOf(R.string.roma to R.color.roma, R.string.arpeggio to R.color.arpeggio).mapIndexed { i, (name, colour) ->
			Usage(app.getString(name), ContextCompat.getColor(app, colour), 2 - i)
		}
		assertEquals(expected, gridItems(usage))
	}

	@Test
	fun cleanupDeletesUsageUpToTheEndOfTheMonthFourMonthsAgo() {
		// A day of 0 stands for the last day of the shifted month, and the seconds are zeroed.
		fun at(months: Int, day: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
			add(Calendar.MONTH, months)
			set(get(Calendar.YEAR), get(Calendar.MONTH), if (day > 0) day else getActualMaximum(Calendar.DAY_OF_MONTH), hour, minute, 0)
		}.timeInMillis
		// If today is in May, these are 31 January 23:59 and 1 February 00:01; the task must
		// delete the first and keep the second.
		for (date in listOf(at(-4, 0, 23, 59), at(-3, 1, 0, 1))) insertUsageAt(date)
		DeleteUsageBeforeDateTask(app).execute()
		settle()
		assertEquals(1L, count(SQLiteHelper.TABLE_USAGE))
	}
}
