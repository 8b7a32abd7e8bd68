// Replacement for the colour seek bar library, which no registry serves: a seek bar over a
// gradient whose position picks the colour that it tells the listener.
package com.divyanshu.colorseekbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.core.graphics.ColorUtils

class ColorSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
	private val colors = intArrayOf(Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.WHITE)

	interface OnColorChangeListener {
		fun onColorChangeListener(color: Int)
	}

	init {
		max = 1000
		progressDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
	}

	fun setOnColorChangeListener(listener: OnColorChangeListener) {
		setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				listener.onColorChangeListener(colorAt(progress))
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}

			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})
	}

	private fun colorAt(progress: Int): Int {
		val position = progress.toFloat() / max * (colors.size - 1)
		val index = position.toInt().coerceAtMost(colors.size - 2)
		return ColorUtils.blendARGB(colors[index], colors[index + 1], position - index)
	}
}
