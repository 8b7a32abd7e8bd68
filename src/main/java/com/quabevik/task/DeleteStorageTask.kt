/*
 * Removes a beverage's storage entry by its id on the IO dispatcher, then reports on the main
 * thread whether that removal succeeded. The listener is read only when the result arrives, so a
 * setListener call before the job finishes changes who is told, and a null listener drops the
 * result.
 */
package com.quabevik.task

import android.content.Context

import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteStorageTask(private val context: Context, private var listener: DeleteStorageListener? = null) {

    fun setListener(listener: DeleteStorageListener?) {
        this.listener = listener
    }

    fun execute(beverage: Beverage) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = delete(beverage)
            withContext(Dispatchers.Main) {
                listener?.onFinishDeleteStorage(result)
            }
        }
    }

    /**
     * True only when ServiceDao.deleteStorage returns without throwing; any exception is printed
     * and becomes false.
     */
    private fun delete(beverage: Beverage): Boolean {
        try {
            ServiceDao.deleteStorage(context, beverage.id)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    interface DeleteStorageListener {
        fun onFinishDeleteStorage(success: Boolean)
    }

}
