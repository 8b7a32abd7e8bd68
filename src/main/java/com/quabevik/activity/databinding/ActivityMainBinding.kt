/*
 * Inflates the main screen and finds its toolbar, drawer, grid, empty text and ad banner once, at
 * construction. The layout's root must be a DrawerLayout, or the cast in inflate throws, and any
 * missing id makes construction fail because every field is non-null.
 */
package com.quabevik.activity.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.quabevik.activity.R

/**
 * View binding of layout/activity_main, written by hand because no Gradle build generates it here.
 */
class ActivityMainBinding private constructor(val root: DrawerLayout) {
    /**
     * The same view as root, under a second name.
     */
    val drawerLayout: DrawerLayout = root
    val toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
    /**
     * Nested binding for the drawer's entries, bound to the view with id drawer.
     */
    val drawer = DrawerBinding.bind(root.findViewById(R.id.drawer))
    val gridView: GridView = root.findViewById(R.id.grid_view)
    val tvEmpty: TextView = root.findViewById(R.id.tv_empty)
    val adBanner: FrameLayout = root.findViewById(R.id.ad_banner)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout)
    }
}
