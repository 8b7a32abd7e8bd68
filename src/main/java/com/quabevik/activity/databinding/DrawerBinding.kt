package com.quabevik.activity.databinding

import android.view.View
import android.widget.TextView
import com.quabevik.activity.R

/**
 * View binding of layout/drawer, written by hand because no Gradle build generates it here.
 */
class DrawerBinding private constructor(val root: View) {
    val drawerItemRemoveAds: TextView = root.findViewById(R.id.drawer_item_remove_ads)
    val drawerItemAbout: TextView = root.findViewById(R.id.drawer_item_about)
    val drawerItemUsage: TextView = root.findViewById(R.id.drawer_item_usage)
    val drawerCustomBeverages: TextView = root.findViewById(R.id.drawer_custom_beverages)

    companion object {
        fun bind(view: View) = DrawerBinding(view)
    }
}
