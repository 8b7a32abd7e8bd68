package com.quabevik.activity.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * View binding of layout/toolbar, written by hand because no Gradle build generates it here.
 */
class ToolbarBinding private constructor(val root: Toolbar) {
    val toolbar: Toolbar = root

    companion object {
        fun bind(view: View) = ToolbarBinding(view as Toolbar)
    }
}
