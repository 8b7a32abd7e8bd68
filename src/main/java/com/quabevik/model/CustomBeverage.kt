package com.quabevik.model

import android.graphics.Color
import java.io.Serializable

data class CustomBeverage(
    var id: Long? = null,
    var name: String = "",
    var normalizedName: String = "",
    var color: Int = Color.BLACK,
    var capsule: Int = 0,
) : Comparable<CustomBeverage>, Serializable {

    /**
     * Orders by name only, case-sensitive.
     */
    override fun compareTo(other: CustomBeverage): Int {
        return name.compareTo(other.name)
    }

    /**
     * A null id yields the code "null". capsule becomes size, passed to the constructor so
     * that a capsule above zero makes it vertuo, and color becomes customColor.
     */
    fun toBeverage(): Beverage {
        val beverage = Beverage(size = capsule)
        beverage.code = id.toString()
        beverage.name = name
        beverage.customColor = color

        return beverage
    }
}
