/*
 * Inserts a custom beverage through ServiceDao on an IO-dispatcher coroutine, then reports the
 * outcome to an optional listener on the main thread. The listener is read only when the result
 * arrives, so setListener may replace or clear it in the meantime.
 */
package com.quabevik.task

import android.content.Context
import com.quabevik.dao.ServiceDao
import com.quabevik.model.CustomBeverage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddCustomBeverageTask(private val context: Context, private var listener: AddCustomBeverageListener? = null) {

    interface AddCustomBeverageListener {
        fun onFinishAddCustomBeverage(success: Boolean)
    }

    fun setListener(listener: AddCustomBeverageListener?) {
        this.listener = listener
    }

    fun execute(customBeverage: CustomBeverage) {
        CoroutineScope(Dispatchers.IO).launch {
            val success = add(customBeverage)
            withContext(Dispatchers.Main) {
                listener?.onFinishAddCustomBeverage(success)
            }
        }
    }

    /**
     * Returns true once the insert call returns; any Exception it throws is printed and turned
     * into false, so the coroutine itself never fails.
     */
    private fun add(customBeverage: CustomBeverage): Boolean {
        return try {
            ServiceDao.insertCustomBeverage(context, customBeverage)
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

}
