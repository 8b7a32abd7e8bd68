/*
 * Runs a CustomBeverage update through ServiceDao on an IO coroutine and reports success on the
 * main thread. The listener is read only when the result is posted, so setListener can still swap
 * or clear it while the update runs; with no listener the result is dropped.
 */
package com.quabevik.task

import android.content.Context
import com.quabevik.dao.ServiceDao
import com.quabevik.model.CustomBeverage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Task para ejecutar la actualización de un CustomBeverage en background.
 */
class UpdateCustomBeverageTask(
    private var context: Context,
    private var listener: UpdateCustomBeverageListener? = null
) {

    fun setListener(listener: UpdateCustomBeverageListener?) {
        this.listener = listener
    }

    fun execute(customBeverage: CustomBeverage) {
        CoroutineScope(Dispatchers.IO).launch {
            val success = update(customBeverage)
            withContext(Dispatchers.Main) {
                listener?.onFinishUpdateCustomBeverage(success)
            }
        }
    }

    private fun update(customBeverage: CustomBeverage): Boolean {
        return try {
            ServiceDao.updateCustomBeverage(context, customBeverage)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception becomes false, so the listener never sees the error itself.
            false
        }
    }

    interface UpdateCustomBeverageListener {
        fun onFinishUpdateCustomBeverage(success: Boolean)
    }

}
