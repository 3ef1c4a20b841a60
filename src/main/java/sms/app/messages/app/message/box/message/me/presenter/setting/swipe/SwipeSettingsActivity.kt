/*
 * Lets the user set the conversation list's swipe action for each direction. Each row's click
 * opens an option dialog over the swipe_actions array, preselected at the stored value. A
 * non-negative pick is stored under that row's key. Both stored values then go to
 * ShortcutManager.updateShortcuts, and both summaries are redrawn. The shortcutManager field is
 * set through ShortcutInjector in inject, and choose uses it.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.swipe

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import app.core.PaywallSettings
import dialog.AlertDialogBuilder
import dialog.OptionDialog
import shortcuts.ShortcutInjector
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView
import zr.ShortcutManager

/**
 * Swipe actions of the conversation list (opened from Settings, premium): for each direction one
 * of none, archive, delete, call, mark read, mark unread, stored in "swipeRight" / "swipeLeft"
 * (default archive) and handed to the list's swipe helper at once.
 */
class SwipeSettingsActivity : MessageBaseActivity() {

    /**
     * Set by inject; read only in choose, after the user picks an action.
     */
    lateinit var shortcutManager: ShortcutManager

    private var injected = false

    private lateinit var right: PreferenceView
    private lateinit var left: PreferenceView

    /**
     * Injects through ShortcutInjector at most once per instance; later calls stop at the injected
     * flag.
     */
    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ShortcutInjector).injectSwipeSettingsActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swipe_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(PaywallSettings(this).getBackArrowIcon())
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<TextView>(R.id.toolbarTitle)?.setText(R.string.settings_swipe_actions)

        right = findViewById(R.id.swipeRightPreference)!!
        left = findViewById(R.id.swipeLeftPreference)!!
        // Both rows go through choose, differing only in the preference key and the dialog title.
        right.setOnClickListener { choose("swipeRight", R.string.settings_swipe_right) }
        left.setOnClickListener { choose("swipeLeft", R.string.settings_swipe_left) }
        updateSummaries()
    }

    private fun choose(key: String, title: Int) {
        val dialog = OptionDialog(this, AlertDialogBuilder(this), appPrefs) { which ->
            val action = which as Int
            // A negative value is neither stored nor passed on, so the preference and summaries
            // stay as they were.
            if (action >= 0) {
                appPrefs.putInt(action, key)
                // Both directions are read back with the same default 1 used elsewhere here, so
                // the manager always gets the full pair, not just the side that changed.
                shortcutManager.updateShortcuts(appPrefs.getInt(1, "swipeRight"), appPrefs.getInt(1, "swipeLeft"))
                updateSummaries()
            }
            Unit
        }
        dialog.adapter.setItems(R.array.swipe_actions, -1)
        // Preselects the key's stored index, or 1 if none is stored, the same default
        // updateSummaries uses.
        dialog.show(this, getString(title), appPrefs.getInt(1, key), false)
    }

    private fun updateSummaries() {
        val labels = resources.getStringArray(R.array.swipe_actions)
        // A stored index that the labels array doesn't have, e.g. 9 with a shorter array, shows
        // labels[1], the same label as the default 1.
        right.setSummary(labels.getOrElse(appPrefs.getInt(1, "swipeRight")) { labels[1] })
        left.setSummary(labels.getOrElse(appPrefs.getInt(1, "swipeLeft")) { labels[1] })
    }
}
