package com.quabevik

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** The tasks read on Dispatchers.IO and answer on the main thread: runs both until they settle. */
fun settle() {
	repeat(15) {
		Thread.sleep(20)
		shadowOf(Looper.getMainLooper()).idle()
	}
}
