/*
 * Starts a fire-and-forget IO coroutine that purges usage records older than a cutoff computed
 * from the current time; with no listener, callers learn nothing of success or failure.
 */
package com.quabevik.task

import android.content.Context

import com.quabevik.dao.ServiceDao

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteUsageBeforeDateTask(private val context: Context) {

    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            delete()
        }
    }

    // Removes usage recorded before the last moment of the month four months ago
    private fun delete() {
        try {
            val date = Calendar.getInstance()
            date.add(Calendar.MONTH, -4)
            date[Calendar.HOUR_OF_DAY] = 23
            date[Calendar.MINUTE] = 59
            date[Calendar.SECOND] = 59
            // Set after the month shift, so whatever day add left behind, the cutoff becomes the
            // target month's last day, for example the 30th in a 30-day month.
            date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH))
            ServiceDao.deleteUsageBeforeDate(context, date.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
