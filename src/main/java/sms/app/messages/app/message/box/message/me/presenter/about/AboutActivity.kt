/*
 * Builds the screen from activity_about and sets the toolbar up as the action bar, with its own
 * back arrow and title text. It then fills in the version line from the package manager.
 */
package sms.app.messages.app.message.box.message.me.presenter.about

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.PaywallSettings
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R

/**
 * About screen (Settings "About"): the app's name and its installed version.
 */
class AboutActivity : MessageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The !! throws if activity_about has no toolbar view, while toolbarTitle below is
        // optional through ?.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        // The action bar's own title is hidden; the title goes into toolbarTitle instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(PaywallSettings(this).getBackArrowIcon())
        // Goes through the dispatcher so that any registered back callbacks run before the default
        // finish.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<TextView>(R.id.toolbarTitle)?.setText(R.string.settings_about)

        // versionName can be null, in which case about_version is formatted with an empty version.
        val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        findViewById<TextView>(R.id.aboutVersion)!!.text = getString(R.string.about_version, version)
    }
}
