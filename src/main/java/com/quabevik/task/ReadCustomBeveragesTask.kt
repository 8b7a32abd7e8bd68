/*
 * Loads custom beverages, either those matching a search value or all of them, on the IO
 * dispatcher, sorts them, and delivers the list to the listener on the main thread. The listener
 * is read only at delivery, so a null one discards the result.
 */
package com.quabevik.task

import android.content.Context

import com.quabevik.dao.ServiceDao
import com.quabevik.model.CustomBeverage

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadCustomBeveragesTask(private val context: Context, private var listener: ReadCustomBeveragesListener? = null) {

    fun setListener(listener: ReadCustomBeveragesListener?) {
        this.listener = listener
    }

    fun execute(param: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = read(param)
            withContext(Dispatchers.Main) {
                listener?.onFinishReadCustomBeverages(result)
            }
        }
    }

    private fun read(param: String?): ArrayList<CustomBeverage> {
        // The list starts empty, so a failure returns an empty list rather than null.
        var beverages = ArrayList<CustomBeverage>()
        try {
            // Null or a one-character term falls back to reading all custom beverages; "ab" goes
            // to the by-value query unchanged.
            beverages = if (isValidParam(param)) {
                ServiceDao.readCustomBeveragesByValue(context, param!!)
            } else {
                ServiceDao.readAllCustomBeverages(context)
            }

            beverages.sort()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return beverages
    }

    /**
     * Shares the two-character threshold with ReadBeveragesTask, so both tasks switch to searching
     * at the same input length.
     */
    private fun isValidParam(param: String?): Boolean {
        return param != null && param.length >= 2
    }

    interface ReadCustomBeveragesListener {
        fun onFinishReadCustomBeverages(customBeverages: ArrayList<CustomBeverage>)
    }

}
