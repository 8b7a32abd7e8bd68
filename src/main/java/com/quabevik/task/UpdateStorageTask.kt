/*
 * Saves a Beverage's storage through ServiceDao on an IO coroutine and posts success or failure to
 * the listener on the main thread. As the listener is read only when the result is posted, a null
 * listener simply drops the result.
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
 * Task para ejecutar la actualización de un almacén en background.
 */
class UpdateStorageTask(
    private var context: Context,
    private var listener: UpdateStorageListener? = null
) {

    fun setListener(listener: UpdateStorageListener?) {
        this.listener = listener
    }

    fun execute(beverage: Beverage) {
        CoroutineScope(Dispatchers.IO).launch {
            val success = update(beverage)
            withContext(Dispatchers.Main) {
                // This call runs on Dispatchers.Main, so the listener may update Android UI here;
                // a thrown DAO error arrives as false.
                listener?.onFinishUpdateStorage(success)
            }
        }
    }

    private fun update(beverage: Beverage): Boolean {
        return try {
            ServiceDao.updateStorage(context, beverage)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    interface UpdateStorageListener {
        fun onFinishUpdateStorage(success: Boolean)
    }

}
