package com.quabevik.task

import android.content.Context
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Usage
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Task para leer todos los usos entre dos fechas dadas.
 * Si se produce algún error se considera que no hay ningún uso entre las dos fechas dadas.
 */
class ReadUsagesTask(
    private var context: Context,
    var listener: ReadUsagesListener? = null
) {

    fun execute(startDate: Date, endDate: Date) {
        CoroutineScope(Dispatchers.IO).launch {
            val list = read(startDate, endDate)
            // The listener is read only after the query ends, on the main thread, so one set or
            // cleared after execute still applies.
            withContext(Dispatchers.Main) {
                listener?.onFinishReadUsages(list)
            }
        }
    }

    private fun read(startDate: Date, endDate: Date): ArrayList<Usage> {
        try {
            return ServiceDao.readUsageByDate(context, startDate, endDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only on failure, so an empty list cannot be told apart from a range with no
        // usages.
        return ArrayList()
    }

    interface ReadUsagesListener {
        fun onFinishReadUsages(usages: ArrayList<Usage>)
    }

}
