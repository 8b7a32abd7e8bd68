/*
 * Inflates the custom beverages screen with no parent and finds its toolbar, grid, empty-list text
 * and ad banner once, at construction. Each lookup is stored in a non-null field, so a missing id
 * fails right away instead of at first use.
 */
package com.quabevik.activity.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.quabevik.activity.R

/**
 * View binding of layout/activity_custom_beverages, written by hand because no Gradle build
 * generates it here.
 */
class ActivityCustomBeveragesBinding private constructor(val root: View) {
    val toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val gridView: GridView = root.findViewById(R.id.grid_view)
    val emptyCustomBeverages: TextView = root.findViewById(R.id.empty_custom_beverages)
    val adBanner: FrameLayout = root.findViewById(R.id.ad_banner)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityCustomBeveragesBinding(inflater.inflate(R.layout.activity_custom_beverages, null, false))
    }
}
