/*
 * Binds CustomBeverage rows through a CustomBeverageViewHolder, recycling row views by storing
 * each holder in the view's tag. It inflates the same beverage_item layout as the built-in
 * beverage list, so both lists share one row design.
 */
package com.quabevik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quabevik.activity.R
import com.quabevik.holder.CustomBeverageViewHolder
import com.quabevik.model.CustomBeverage

class CustomBeveragesAdapter(context: Context) : MyBaseAdapter<CustomBeverage>(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: CustomBeverageViewHolder
        // The cast below assumes every recycled view came from this adapter, since only this
        // branch sets the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.beverage_item, parent, false)
            holder = CustomBeverageViewHolder(view, context)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as CustomBeverageViewHolder
        }

        holder.setData(list[position])
        return view
    }
}
