/*
 * Inflates the about screen's layout with no parent and looks up its toolbar, privacy policy and
 * rate buttons and version text once, in the constructor. Each field is non-null, so construction
 * fails at once if an id is missing.
 */
package com.quabevik.activity.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.quabevik.activity.R

/**
 * View binding of layout/activity_about, written by hand because no Gradle build generates it here.
 */
class ActivityAboutBinding private constructor(val root: View) {
    /**
     * ToolbarBinding casts this view to Toolbar, so the id must name one.
     */
    val toolbar = ToolbarBinding.bind(root.findViewById(R.id.toolbar))
    val btPrivacyPolicy: Button = root.findViewById(R.id.bt_privacy_policy)
    val btRate: Button = root.findViewById(R.id.bt_rate)
    val tvAboutVersion: TextView = root.findViewById(R.id.tv_about_version)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityAboutBinding(inflater.inflate(R.layout.activity_about, null, false))
    }
}
