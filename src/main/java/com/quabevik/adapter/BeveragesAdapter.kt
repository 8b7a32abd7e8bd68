/*
 * Fills each list row with one Beverage from the inherited list. A row view is inflated once and
 * then recycled, with its BeverageViewHolder stored in the view's tag so later calls skip the
 * lookup and only rebind data.
 */
package com.quabevik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quabevik.activity.R
import com.quabevik.holder.BeverageViewHolder
import com.quabevik.model.Beverage

class BeveragesAdapter(context: Context) : MyBaseAdapter<Beverage>(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: BeverageViewHolder
        // A null convertView means no recycled row exists yet, so a new one is inflated and tagged
        // with a new holder; otherwise the tag set here earlier is cast back and reused.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.beverage_item, parent, false)
            holder = BeverageViewHolder(view, context)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as BeverageViewHolder
        }

        holder.setData(list[position])
        return view
    }
}
