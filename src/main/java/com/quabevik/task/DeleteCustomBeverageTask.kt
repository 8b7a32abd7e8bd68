/*
 * Deletes a custom beverage, then its storage and usage records keyed by the beverage id as a
 * string, on an IO-dispatcher coroutine, and reports a single success flag to the listener on the
 * main thread.
 */
package com.quabevik.task

import android.content.Context
import com.quabevik.dao.ServiceDao
import com.quabevik.model.CustomBeverage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteCustomBeverageTask(private val context: Context, private var listener: DeleteCustomBeverageListener? = null) {

    interface DeleteCustomBeverageListener {
        fun onFinishDeleteCustomBeverage(success: Boolean)
    }

    fun setListener(listener: DeleteCustomBeverageListener?) {
        this.listener = listener
    }

    fun execute(customBeverage: CustomBeverage) {
        CoroutineScope(Dispatchers.IO).launch {
            val success = delete(customBeverage)
            withContext(Dispatchers.Main) {
                listener?.onFinishDeleteCustomBeverage(success)
            }
        }
    }

    private fun delete(customBeverage: CustomBeverage): Boolean {
        // The three deletes run in order inside one try: if one throws, the earlier deletes stay
        // done, the later ones are skipped and the result is false.
        return try {
            ServiceDao.deleteCustomBeverage(context, customBeverage)
            ServiceDao.deleteStorageByBeverage(context, customBeverage.id.toString())
            ServiceDao.deleteUsageByBeverage(context, customBeverage.id.toString())
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

}
