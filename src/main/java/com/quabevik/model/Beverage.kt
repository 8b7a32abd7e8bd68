/*
 * Holds a beverage and its quantity, and orders beverages for display: starred ones first, then
 * those with a quantity above zero, then by name. getColor resolves color as a resource unless
 * customColor is nonzero.
 */
package com.quabevik.model

import android.content.Context
import androidx.core.content.ContextCompat

data class Beverage @JvmOverloads constructor(
        var code: String = "",
        var name: String = "",
        var color: Int = 0,  // color resource
        var size: Int = 0,
        var customColor: Int = 0,
) : Comparable<Beverage> {

    var id: Long = 0
    var qtt: Int = 0
    private var star: Boolean = false // starred beverages sort first
    /**
     * Set once from the constructor's size, so changing size later does not change it.
     */
    var vertuo: Boolean = size > 0

    override fun compareTo(other: Beverage): Int {
        val otherStar = other.star
        if (star && !otherStar) return -1
        if (!star && otherStar) return 1

        val otherQtt = other.qtt
        if (qtt > 0 && otherQtt == 0) return -1
        if (qtt == 0 && otherQtt > 0) return 1

        return name.compareTo(other.name)
    }

    fun removeOne() {
        qtt--
    }

    fun getColor(context: Context) : Int {
        return if (customColor == 0) {
            ContextCompat.getColor(context, color)
        } else {
            customColor
        }
    }
}
