/*
 * Keeps a CustomBeverage in sync with the bound views of the new-beverage screen. Setting
 * customBeverage fills the name field, the color swatch and the capsule field. Reading it copies
 * the edited text back into the held object. Color changes go straight to that object through
 * color, and customBeverageRaw returns it without reading any field.
 */
package com.quabevik.helper

import com.quabevik.activity.databinding.ActivityNewBeverageBinding
import com.quabevik.model.CustomBeverage

class NewCustomBeverageHelper(private val binding: ActivityNewBeverageBinding) {
    private var beverage = CustomBeverage()

    var customBeverage: CustomBeverage
        set(customBeverage) {
            beverage = customBeverage
            binding.etNewBeverageName.setText(customBeverage.name)
            binding.viewNewBeverageColor.setBackgroundColor(customBeverage.color)
            // A capsule of zero or less makes no setText call, so the capsule field keeps whatever
            // text it already holds.
            if (customBeverage.capsule > 0) {
                binding.etNewBeverageCapsule.setText(customBeverage.capsule.toString())
            }
        }
        /**
         * Copies the text fields into the held object and returns that same instance, not a copy;
         * the color set through color is kept.
         */
        get() {
            beverage.name = binding.etNewBeverageName.text.toString()
            beverage.capsule =
                parseInt(binding.etNewBeverageCapsule.text.toString())
            return beverage
        }

    var color: Int
        get() = beverage.color
        set(color) {
            beverage.color = color
        }

    val customBeverageRaw: CustomBeverage get() = beverage

    /**
     * Turns blank or non-numeric text, such as "12a", into 0 instead of throwing, so reading
     * customBeverage never fails on bad input.
     */
    private fun parseInt(value: String): Int {
        return try {
            value.toInt()
        } catch (e: Exception) {
            0
        }
    }
}
