/*
 * Shows the three theme modes as radio buttons. Each button's index in ids equals the stored mode
 * (0, 1, 2). On open, the stored value checks a button. A change passes the new index to
 * ThemeMode.select, which stores it and applies the night mode.
 */
package sms.app.messages.app.message.box.message.me.presenter.thememode

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.PaywallSettings
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R

/**
 * Theme choice (from Settings and the home drawer): follow the system, day or night. The choice is
 * stored in "themeMode" and applied at once.
 */
class ThemeModeActivity : MessageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_mode)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationIcon(PaywallSettings(this).getBackArrowIcon())
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<TextView>(R.id.toolbarTitle)?.setText(R.string.settings_theme)

        val group = findViewById<RadioGroup>(R.id.themeModes)!!
        val ids = intArrayOf(R.id.themeSystem, R.id.themeDay, R.id.themeNight)
        // A stored value outside 0..2, e.g. 5, checks the first button, matching ThemeMode, which
        // follows the system for it. This runs before the listener is set, so it doesn't trigger
        // select.
        group.check(ids[appPrefs.getInt(0, ThemeMode.KEY).takeIf { it in 0..2 } ?: 0])
        group.setOnCheckedChangeListener { _, checkedId ->
            val mode = ids.indexOf(checkedId)
            // An id missing from ids gives -1 and is ignored. Picking the mode already stored does
            // nothing, so the night mode isn't applied again.
            if (mode >= 0 && mode != appPrefs.getInt(0, ThemeMode.KEY)) {
                ThemeMode.select(appPrefs, mode)
            }
        }
    }
}
