package com.quabevik.helper

import com.quabevik.activity.databinding.ActivityNewBeverageBinding
import com.quabevik.model.CustomBeverage

class NewCustomBeverageHelper(private val binding: ActivityNewBeverageBinding) {
    private var customBeverage = CustomBeverage()

    /**
     * A null argument keeps the current beverage and leaves every field untouched.
     */
    fun setCustomBeverage(customBeverage: CustomBeverage?) {
        if (customBeverage != null) {
            this.customBeverage = customBeverage
            binding.etNewBeverageName.setText(customBeverage.name)
            binding.viewNewBeverageColor.setBackgroundColor(customBeverage.color)
            // A capsule of 0 means unset, so the field stays empty instead of showing "0".
            if (customBeverage.capsule > 0) {
                binding.etNewBeverageCapsule.setText(customBeverage.capsule.toString())
            }
        }
    }

    fun setColor(color: Int) {
        customBeverage.color = color
    }

    /**
     * Copies the text fields into the held object and returns that same instance, not a copy; the
     * color set through setColor is kept.
     */
    fun getCustomBeverage(): CustomBeverage {
        customBeverage.name = binding.etNewBeverageName.text.toString()
        customBeverage.capsule =
            parseInt(binding.etNewBeverageCapsule.text.toString())
        return customBeverage
    }

    /**
     * Skips reading the fields, so name and capsule may lag behind the user's edits.
     */
    fun getCustomBeverageRaw(): CustomBeverage = customBeverage

    /**
     * Empty, non-numeric or out-of-range input such as "", "12a" or "99999999999" yields 0, read
     * as no capsule.
     */
    private fun parseInt(value: String): Int {
        return try {
            value.toInt()
        } catch (e: Exception) {
            0
        }
    }
}
