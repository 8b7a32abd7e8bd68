/*
 * Builds the beverage list shown to the user: built-in beverages from Beverages, narrowed by a
 * search term when one is given, plus matching or all custom beverages, each tagged with its
 * stored id and quantity. Reading runs on the IO dispatcher and the sorted list is handed to the
 * listener on the main thread, which is read only at delivery time.
 */
package com.quabevik.task

import android.content.Context

import com.quabevik.dao.ServiceDao
import com.quabevik.model.Beverage
import com.quabevik.util.Beverages
import com.quabevik.util.StringUtil

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadBeveragesTask(private val context: Context, private var listener: ReadBeveragesListener? = null) {

    fun setListener(listener: ReadBeveragesListener?) {
        this.listener = listener
    }

    fun execute(param: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = read(param)
            withContext(Dispatchers.Main) {
                listener?.onFinishReadBeverages(result)
            }
        }
    }

    /**
     * If any DAO call throws, the exception is printed and the partly built list is still sorted
     * and returned, so the listener always receives a list.
     */
    private fun read(param: String?): ArrayList<Beverage> {
        var beverages = Beverages(context).beverages
        try {
            // Filtering needs at least two characters; null or "a" skips it and appends every
            // custom beverage instead. Built-in names and the term are both normalized before
            // matching, but the custom query gets the raw param.
            val search = if (isValidParam(param)) StringUtil.normalize(param!!) else null

            if (search != null) {
                beverages = ArrayList(beverages.filter {
                    StringUtil.normalize(it.name).contains(search)
                })

                val beveragesCustom = ServiceDao.readCustomBeveragesByValue(context, param!!)
                for (bevCustom in beveragesCustom) {
                    beverages.add(bevCustom.toBeverage())
                }
            } else {
                val beveragesCustom = ServiceDao.readAllCustomBeverages(context)
                for (bevCustom in beveragesCustom) {
                    beverages.add(bevCustom.toBeverage())
                }
            }

            // Copy stored id and quantity onto beverages with a matching code
            val listStorage = ServiceDao.readAllStorage(context)
            // The inner break lets the first storage row with a matching code win; beverages
            // without a match keep their own id and qtt.
            for (bev in beverages) {
                for (st in listStorage) {
                    if (bev.code == st.code) {
                        bev.id = st.id
                        bev.qtt = st.qtt
                        break
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        beverages.sort()
        return beverages
    }

    private fun isValidParam(param: String?): Boolean {
        return param != null && param.length >= 2
    }

    interface ReadBeveragesListener {
        fun onFinishReadBeverages(beverages: ArrayList<Beverage>)
    }
}
