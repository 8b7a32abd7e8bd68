package com.quabevik

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quabevik.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as its host here does: MyApplication, then the launcher activity, and prints
 * what its screen shows. Run with `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
	@Test
	fun start() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		settle()
		print(activity.window.decorView, "")
	}

	private fun print(view: View, indent: String) {
		if (view.visibility != View.VISIBLE) return
		val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
		println("$indent${view.javaClass.simpleName}$text")
		if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
	}
}
