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
     * A null id yields the code "null". capsule becomes size (a vertuo capsule when above zero),
     * and color becomes customColor.
     */
    fun toBeverage(): Beverage {
        val beverage = Beverage()
        beverage.code = id.toString()
        beverage.name = name
        beverage.customColor = color
        beverage.size = capsule
        beverage.vertuo = capsule > 0

        return beverage
    }
}
