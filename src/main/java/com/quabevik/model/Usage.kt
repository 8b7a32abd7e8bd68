/*
 * Records a beverage's name, color and a quantity, each with defaults.
 */
package com.quabevik.model

data class Usage @JvmOverloads constructor(var beverageName: String = "",
                 var beverageColor: Int = 0,
                 var qtt: Int = 0)
