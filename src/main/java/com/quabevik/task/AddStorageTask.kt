/*
 * Records a beverage in storage through ServiceDao on an IO-dispatcher coroutine and hands the
 * success flag to the listener on the main thread.
 */
package com.quabevik.task

import android.content.Context
import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddStorageTask(private val context: Context, private var listener: AddStorageListener? = null) {

    interface AddStorageListener {
        fun onFinishAddStorage(success: Boolean)
    }

    fun setListener(listener: AddStorageListener?) {
        this.listener = listener
    }

    fun execute(beverage: Beverage) {
        // Each call builds a fresh scope that nothing cancels, so the insert runs to completion
        // even if the caller goes away; a null listener at that point drops the result.
        CoroutineScope(Dispatchers.IO).launch {
            val success = add(beverage)
            withContext(Dispatchers.Main) {
                listener?.onFinishAddStorage(success)
            }
        }
    }

    private fun add(beverage: Beverage): Boolean {
        return try {
            ServiceDao.insertStorage(context, beverage)
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

}
