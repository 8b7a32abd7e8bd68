/*
 * Shows the about screen, with a toolbar and up button, the installed version name, a privacy
 * policy dialog and a button that opens the app's store listing, falling back to a toast when no
 * app can open it.
 */
package com.quabevik.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import com.quabevik.activity.databinding.ActivityAboutBinding

class AboutActivity : BaseActivity() {
	private lateinit var binding: ActivityAboutBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityAboutBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
		initComponents()
	}

	private fun initComponents() {
		binding.btPrivacyPolicy.setOnClickListener { showPrivacyPolicy() }
		binding.btRate.setOnClickListener { openRate() }

		// Flag 0 asks for no extra package data; only versionName is read, and it fills the
		// placeholder in the version string.
		val pInfo = packageManager.getPackageInfo(packageName, 0)
		binding.tvAboutVersion.text = String.format(getString(R.string.version), pInfo.versionName)
	}

	private fun showPrivacyPolicy() {
		AlertDialog.Builder(this)
				.setTitle(R.string.privacy_policy)
				.setMessage(R.string.privacy_policy_content)
				.setPositiveButton(R.string.close, null)
				.create()
				.show()
	}

	private fun openRate() {
		// startActivity throws when no installed app handles the market scheme, and the catch
		// turns that into a toast instead of a crash.
		try {
			val intent = Intent(Intent.ACTION_VIEW)
			intent.data = Uri.parse("market://details?id=com.quabevik.activity")
			startActivity(intent)
		} catch (e: Exception) {
			Toast.makeText(this, R.string.no_play, Toast.LENGTH_LONG).show()
		}
	}
}
