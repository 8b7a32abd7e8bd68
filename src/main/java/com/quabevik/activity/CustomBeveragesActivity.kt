/*
 * Lists the user's custom beverages in a grid with a search field, an ad banner and a menu action
 * that opens NewBeverageActivity to create one. Tapping an item opens the same screen with that
 * beverage as the customBeverage extra. Reads go through ReadCustomBeveragesTask, which reports to
 * onFinishReadCustomBeverages; the activity is set as its listener in onResume and cleared in
 * onPause. Each read passes the current search query and is scheduled on a main-thread handler
 * that first drops any pending read.
 */
package com.quabevik.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.SearchView

import com.quabevik.activity.databinding.ActivityCustomBeveragesBinding
import com.quabevik.adapter.CustomBeveragesAdapter
import com.quabevik.model.CustomBeverage
import com.quabevik.task.ReadCustomBeveragesTask

class CustomBeveragesActivity : BaseActivity(), ReadCustomBeveragesTask.ReadCustomBeveragesListener, AdapterView.OnItemClickListener {
	private lateinit var binding: ActivityCustomBeveragesBinding
	private lateinit var adapter: CustomBeveragesAdapter
	private lateinit var searchHandler: Handler
	private lateinit var readCustomBeveragesTask: ReadCustomBeveragesTask
	/**
	 * Stays null until the options menu is created, and until then reads pass a null query.
	 */
	private var searchView: SearchView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityCustomBeveragesBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
		readCustomBeveragesTask = ReadCustomBeveragesTask(this)
		initComponents()

		setAdBanner(binding.adBanner)
	}

	override fun onResume() {
		super.onResume()
		readCustomBeveragesTask.setListener(this)
		// Reading on each resume refreshes the list after returning from NewBeverageActivity.
		readCustomBeverages()
	}

	override fun onPause() {
		readCustomBeveragesTask.setListener(null)
		super.onPause()
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.custom_beverage, menu)
		setSearchView(menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_new -> startActivity(Intent(this, NewBeverageActivity::class.java))
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onFinishReadCustomBeverages(customBeverages: ArrayList<CustomBeverage>) {
		adapter.setItems(customBeverages)
		// An empty query means there are no custom beverages at all; otherwise the query simply
		// matched nothing.
		binding.emptyCustomBeverages.text = when {
			TextUtils.isEmpty(searchView?.query?.toString()) -> getString(R.string.no_custom_beverages)
			else -> getString(R.string.no_beverages)
		}
	}

	override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
		val customBeverage = adapter.getItem(position)
		val intent = Intent(this, NewBeverageActivity::class.java)
		intent.putExtra("customBeverage", customBeverage)
		startActivity(intent)
	}

	private fun initComponents() {
		searchHandler = Handler(Looper.getMainLooper())
		adapter = CustomBeveragesAdapter(this)
		binding.gridView.adapter = adapter
		binding.gridView.numColumns = resources.getInteger(R.integer.grid_columns)
		// The grid shows this text whenever the adapter has no items.
		binding.gridView.emptyView = binding.emptyCustomBeverages
		binding.gridView.onItemClickListener = this
	}

	private fun setSearchView(menu: Menu?) {
		searchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
		searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String): Boolean {
				return false
			}

			override fun onQueryTextChange(newText: String): Boolean {
				// Typing three letters less than 500 ms apart cancels the first two scheduled
				// reads, so only the read for the full text runs.
				readCustomBeverages(500)
				return false
			}
		})
		// Closing the search reads at once; returning false lets the SearchView carry out its
		// default close behaviour.
		searchView?.setOnCloseListener {
			readCustomBeverages()
			false
		}
		searchView?.setMaxWidth(android.R.attr.width)
	}

	// Debounces reads so typing in the search field doesn't start a read per keystroke
	private fun readCustomBeverages(delay: Long = 0) {
		// A null token removes every pending callback on this handler, which in this class holds
		// only read requests.
		searchHandler.removeCallbacksAndMessages(null)
		// The query is taken when the runnable fires, not when it is posted, so the read uses the
		// latest text.
		searchHandler.postDelayed({ readCustomBeveragesTask.execute(searchView?.query?.toString()) }, delay)
	}
}
