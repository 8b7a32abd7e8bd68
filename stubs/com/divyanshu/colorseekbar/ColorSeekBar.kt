// Replacement for the colour seek bar library, which no registry serves: a seek bar over a
// gradient whose position picks the colour that it tells the listener.
package com.divyanshu.colorseekbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.SeekBar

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
		val fraction = position - index
		val from = colors[index]
		val to = colors[index + 1]
		fun mix(shift: Int) = (((from shr shift) and 0xFF) * (1 - fraction) + ((to shr shift) and 0xFF) * fraction).toInt() shl shift
		return Color.BLACK or mix(16) or mix(8) or mix(0)
	}
}
