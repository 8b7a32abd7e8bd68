/*
 * Inflates the usage screen with no parent and finds its toolbar, grid, empty-list text and ad
 * banner once, at construction. UsageActivity uses all four, and any missing id makes construction
 * fail.
 */
package com.quabevik.activity.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import com.quabevik.activity.R

/**
 * View binding of layout/activity_usage, written by hand because no Gradle build generates it here.
 */
class ActivityUsageBinding private constructor(val root: View) {
    val toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val gridView: GridView = root.findViewById(R.id.grid_view)
    val tvEmpty: TextView = root.findViewById(R.id.tv_empty)
    val adBanner: FrameLayout = root.findViewById(R.id.ad_banner)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityUsageBinding(inflater.inflate(R.layout.activity_usage, null, false))
    }
}
