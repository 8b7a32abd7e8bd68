/*
 * Fills one list row from a Beverage: the name, the resolved color, the quantity and a size label.
 * Rows with a size above zero show the label and let the name use one line. Other rows hide the
 * label and keep two lines for the name.
 */
package com.quabevik.holder

import android.content.Context
import android.view.View
import com.quabevik.activity.R
import com.quabevik.activity.databinding.BeverageItemBinding
import com.quabevik.model.Beverage

class BeverageViewHolder(itemView: View, private val context: Context) {
    private val binding = BeverageItemBinding.bind(itemView)

    fun setData(beverage: Beverage) {
        binding.tvBeverageName.text = beverage.name
        binding.tvBeverageColor.setBackgroundColor(beverage.getColor(context))
        binding.tvBeverageQtt.text = beverage.qtt.toString()
        if (beverage.size > 0) {
            binding.tvBeverageType.visibility = View.VISIBLE
            // For size 230 with vertuo set, the label reads the vertuo string, a space, then "230
            // ml".
            var type = "${beverage.size} ml"
            if (beverage.vertuo) {
                type = context.getString(R.string.vertuo) + " " + type
            }
            binding.tvBeverageType.text = type
            binding.tvBeverageName.setMinLines(1)
        } else {
            binding.tvBeverageType.visibility = View.GONE
            binding.tvBeverageName.setMinLines(2)
        }
    }
}
