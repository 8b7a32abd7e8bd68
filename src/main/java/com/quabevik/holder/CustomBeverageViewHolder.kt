/*
 * Fills the same row layout from a CustomBeverage and always hides the quantity. A capsule above
 * zero shows as an "ml" label and lets the name use one line. Otherwise the label is hidden and
 * the name keeps two lines.
 */
package com.quabevik.holder

import android.content.Context
import android.view.View
import com.quabevik.activity.databinding.BeverageItemBinding
import com.quabevik.model.CustomBeverage

class CustomBeverageViewHolder(itemView: View, private val context: Context) {
    private val binding = BeverageItemBinding.bind(itemView)

    fun setData(beverage: CustomBeverage) {
        binding.tvBeverageName.text = beverage.name
        // The stored color is passed straight on as a color value, not resolved as a resource.
        binding.tvBeverageColor.setBackgroundColor(beverage.color)
        binding.tvBeverageQtt.visibility = View.GONE
        if (beverage.capsule > 0) {
            binding.tvBeverageType.visibility = View.VISIBLE
            binding.tvBeverageType.text = "${beverage.capsule} ml"
            binding.tvBeverageName.setMinLines(1)
        } else {
            binding.tvBeverageType.visibility = View.GONE
            binding.tvBeverageName.setMinLines(2)
        }
    }
}
