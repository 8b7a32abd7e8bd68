/*
 * Shows a grid with one cell per beverage used in a date window, giving its name, colour and
 * count. onCreate builds the views and a single ReadUsagesTask, and attaches a UsageAdapter whose
 * empty view is tvEmpty. Each onResume registers the activity as the task's listener again and
 * runs the task from the first day of the month three months back up to now. onFinishReadUsages
 * hands the resulting list to the adapter, which redraws the grid, and onPause clears the
 * listener.
 */
package com.quabevik.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quabevik.activity.databinding.ActivityUsageBinding
import com.quabevik.activity.databinding.BeverageItemBinding
import com.quabevik.adapter.MyBaseAdapter
import com.quabevik.model.Usage
import com.quabevik.task.ReadUsagesTask

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Shows how many capsules of each beverage were used in the period that DeleteUsageBeforeDateTask
 * keeps, most used first.
 */
class UsageActivity : BaseActivity(), ReadUsagesTask.ReadUsagesListener {
	private lateinit var binding: ActivityUsageBinding
	private lateinit var adapter: UsageAdapter
	private lateinit var readUsagesTask: ReadUsagesTask

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityUsageBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
		// Created once here and run again by every onResume; its listener is set in onResume, not
		// here.
		readUsagesTask = ReadUsagesTask(this)

		adapter = UsageAdapter()
		binding.gridView.adapter = adapter
		binding.gridView.numColumns = resources.getInteger(R.integer.grid_columns)
		binding.gridView.emptyView = binding.tvEmpty
		setAdBanner(binding.adBanner)
	}

	override fun onResume() {
		super.onResume()
		readUsagesTask.listener = this
		// Older usage is deleted up to the last moment of the month four months ago, so the period
		// starts on the first day of the month after it.
		val start = Calendar.getInstance()
		start.add(Calendar.MONTH, -3)
		// Example: on 31 May, adding -3 months gives 28 or 29 February, and setting day 1 at
		// 00:00:00 gives 1 February at midnight; the milliseconds are cleared next.
		start.set(start[Calendar.YEAR], start[Calendar.MONTH], 1, 0, 0, 0)
		start[Calendar.MILLISECOND] = 0
		// The window ends at the moment of the call, so a capsule used just before opening the
		// screen is counted.
		readUsagesTask.execute(start.time, Date())
	}

	override fun onPause() {
		readUsagesTask.listener = null
		super.onPause()
	}

	override fun onFinishReadUsages(usages: ArrayList<Usage>) {
		adapter.setItems(usages)
	}

	private inner class UsageAdapter : MyBaseAdapter<Usage>(this) {
		override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
			// A recycled cell is rebound as it is; a new one is inflated against the grid for its
			// layout params but not attached, since the grid adds it itself.
			val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.beverage_item, parent, false)
			val item = BeverageItemBinding.bind(view)
			val usage = list[position]
			item.tvBeverageName.text = usage.beverageName
			item.tvBeverageColor.setBackgroundColor(usage.beverageColor)
			item.tvBeverageQtt.text = usage.qtt.toString()
			// Set on every call because the cell may be a reused view.
			item.tvBeverageType.visibility = View.GONE
			return view
		}
	}
}
