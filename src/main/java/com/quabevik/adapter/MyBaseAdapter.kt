package com.quabevik.adapter

import android.content.Context
import android.widget.BaseAdapter

/**
 * Holds the list that a grid shows. setItems replaces it and redraws the grid.
 */
abstract class MyBaseAdapter<T>(protected val context: Context) : BaseAdapter() {
    protected var list: List<T> = ArrayList()

    val items: List<T>
        get() = list

    fun setItems(items: List<T>) {
        list = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): T = list[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
