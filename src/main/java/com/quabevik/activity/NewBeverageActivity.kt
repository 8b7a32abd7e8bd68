/*
 * Screen for creating, editing or deleting one custom beverage. onCreate binds the layout, wraps
 * the binding in the helper, builds the add, update and delete tasks, and loads any beverage
 * passed in the intent so the form edits it. The activity is set as the tasks' listener only
 * between onResume and onPause. Saving checks the name, then runs the add task for a beverage
 * without an id or the update task otherwise. Each finish callback hides the progress layer, then
 * closes the screen on success or shows an alert on failure.
 */
package com.quabevik.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.divyanshu.colorseekbar.ColorSeekBar
import com.quabevik.activity.databinding.ActivityNewBeverageBinding
import com.quabevik.helper.NewCustomBeverageHelper
import com.quabevik.model.CustomBeverage
import com.quabevik.task.AddCustomBeverageTask
import com.quabevik.task.DeleteCustomBeverageTask
import com.quabevik.task.UpdateCustomBeverageTask

class NewBeverageActivity : BaseActivity(), AddCustomBeverageTask.AddCustomBeverageListener, UpdateCustomBeverageTask.UpdateCustomBeverageListener, DeleteCustomBeverageTask.DeleteCustomBeverageListener {
    private lateinit var addCustomBeverageTask: AddCustomBeverageTask
    private lateinit var updateCustomBeverageTask: UpdateCustomBeverageTask
    private lateinit var deleteCustomBeverageTask: DeleteCustomBeverageTask
    private lateinit var helper: NewCustomBeverageHelper
    private lateinit var binding: ActivityNewBeverageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewBeverageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)

        //instances
        helper = NewCustomBeverageHelper(binding)
        addCustomBeverageTask = AddCustomBeverageTask(this)
        updateCustomBeverageTask = UpdateCustomBeverageTask(this)
        deleteCustomBeverageTask = DeleteCustomBeverageTask(this)
        // The extra under "customBeverage" is optional; when absent the helper keeps its own
        // starting beverage, and when present it is cast, so it must be a CustomBeverage.
        val extraObject = intent?.extras?.getSerializable("customBeverage")
        extraObject?.let {
            helper.customBeverage = it as CustomBeverage
        }

        //init
        initComponents()
        setAdBanner(binding.adBanner)
    }

    override fun onResume() {
        super.onResume()
        // The listeners set here are cleared again in onPause.
        addCustomBeverageTask.setListener(this)
        updateCustomBeverageTask.setListener(this)
        deleteCustomBeverageTask.setListener(this)
    }

    override fun onPause() {
        // Clearing the listeners keeps a task that finishes while the screen is paused from
        // calling back into it.
        addCustomBeverageTask.setListener(null)
        updateCustomBeverageTask.setListener(null)
        deleteCustomBeverageTask.setListener(null)
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.new_beverage, menu)
        // A beverage with no id has not been stored yet, so there is nothing to delete and the
        // action is hidden.
        if (helper.customBeverageRaw.id == null) {
            menu?.findItem(R.id.action_delete)?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            deleteCustomBeverageTask.execute(helper.customBeverageRaw)
            // The progress layer stays up until onFinishDeleteCustomBeverage hides it.
            binding.progressLayout.visibility = View.VISIBLE
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onFinishAddCustomBeverage(success: Boolean) {
        binding.progressLayout.visibility = View.GONE

        if (success) {
            finish()
        } else {
            // Add and update failures share the same message.
            showAlert(getString(R.string.new_beverage), getString(R.string.fail_save_custom_beverage))
        }
    }

    override fun onFinishDeleteCustomBeverage(success: Boolean) {
        binding.progressLayout.visibility = View.GONE

        if (success) {
            finish()
        } else {
            showAlert(getString(R.string.new_beverage), getString(R.string.fail_delete_custom_beverage))
        }
    }

    override fun onFinishUpdateCustomBeverage(success: Boolean) {
        binding.progressLayout.visibility = View.GONE

        if (success) {
            finish()
        } else {
            showAlert(getString(R.string.new_beverage), getString(R.string.fail_save_custom_beverage))
        }
    }

    private fun initComponents() {
        binding.colorSeekBar.setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            // Each move of the bar updates the preview swatch and stores the picked color on the
            // helper.
            override fun onColorChangeListener(color: Int) {
                binding.viewNewBeverageColor.setBackgroundColor(color)
                helper.color = color
            }
        })

        binding.btNewBeverageSave.setOnClickListener {
            // Nothing is saved unless the name field passes the check below.
            if (checkMandatoryFields()) {
                validateName()
            }
        }
    }

    private fun checkMandatoryFields(): Boolean {
        // TextUtils.isEmpty only tests for zero length, so a name made only of spaces counts as
        // filled in.
        return if (TextUtils.isEmpty(binding.etNewBeverageName.text.toString())) {
            showAlert(getString(R.string.new_beverage), getString(R.string.inform_name))
            false
        } else {
            true
        }
    }

    private fun validateName() {
        val customBeverage = helper.customBeverage

        // A null id means a new beverage, which is added; any other id updates the existing
        // record.
        if (customBeverage.id == null) {
            addCustomBeverageTask.execute(customBeverage)
        } else {
            updateCustomBeverageTask.execute(customBeverage)
        }

        // The progress layer stays visible until the add or update callback hides it.
        binding.progressLayout.visibility = View.VISIBLE
    }
}
