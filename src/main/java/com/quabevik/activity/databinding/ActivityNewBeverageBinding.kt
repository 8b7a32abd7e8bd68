/*
 * Inflates the new beverage screen with no parent and finds its toolbar, colour seek bar and
 * colour preview, the name and capsule fields, the save button, a progress overlay and the ad
 * banner, all once at construction. Each field is non-null and typed, so inflate fails at once if
 * the layout lacks one of these ids or holds a different kind of view under it.
 */
package com.quabevik.activity.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import com.divyanshu.colorseekbar.ColorSeekBar
import com.quabevik.activity.R

/**
 * View binding of layout/activity_new_beverage, written by hand because no Gradle build generates
 * it here.
 */
class ActivityNewBeverageBinding private constructor(val root: View) {
    val toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
    /**
     * Typed as the library's ColorSeekBar, so the view under this id must be one.
     */
    val colorSeekBar: ColorSeekBar = root.findViewById(R.id.color_seek_bar)
    val viewNewBeverageColor: View = root.findViewById(R.id.view_new_beverage_color)
    val etNewBeverageName: EditText = root.findViewById(R.id.et_new_beverage_name)
    val etNewBeverageCapsule: EditText = root.findViewById(R.id.et_new_beverage_capsule)
    val btNewBeverageSave: Button = root.findViewById(R.id.bt_new_beverage_save)
    val progressLayout: FrameLayout = root.findViewById(R.id.progress_layout)
    val adBanner: FrameLayout = root.findViewById(R.id.ad_banner)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityNewBeverageBinding(inflater.inflate(R.layout.activity_new_beverage, null, false))
    }
}
