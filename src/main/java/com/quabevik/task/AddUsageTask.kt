/*
 * Records a beverage usage through ServiceDao off the main thread and reports the success flag to
 * a listener on the main thread.
 */
package com.quabevik.task

import android.content.Context
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The listener is a public mutable property instead of a setter, and it is read only after the
 * insert has finished.
 */
class AddUsageTask(private val context: Context, var listener: AddUsageListener? = null) {

    interface AddUsageListener {
        fun onFinishAddUsage(success: Boolean)
    }

    fun execute(beverage: Beverage) {
        CoroutineScope(Dispatchers.IO).launch {
            val success = add(beverage)
            withContext(Dispatchers.Main) {
                listener?.onFinishAddUsage(success)
            }
        }
    }

    /**
     * Any Exception from the insert is printed and becomes false.
     */
    private fun add(beverage: Beverage): Boolean {
        return try {
            ServiceDao.insertUsage(context, beverage)
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

}
