package com.quabevik.activity.databinding

import android.view.View
import android.widget.TextView
import com.quabevik.activity.R

/**
 * View binding of layout/beverage_item, written by hand because no Gradle build generates it here.
 */
class BeverageItemBinding private constructor(val root: View) {
    val tvBeverageName: TextView = root.findViewById(R.id.tv_beverage_name)
    val tvBeverageColor: TextView = root.findViewById(R.id.tv_beverage_color)
    val tvBeverageQtt: TextView = root.findViewById(R.id.tv_beverage_qtt)
    val tvBeverageType: TextView = root.findViewById(R.id.tv_beverage_type)

    companion object {
        fun bind(view: View) = BeverageItemBinding(view)
    }
}
