package base

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity

/**
 * Injecting base of the screens that extend it (ScheduleActivity, NotificationSettingsActivity):
 * the Hilt base under MessageBaseActivity finds the screen's inject method on the activity
 * component, so this base only adds what those screens call on it.
 */
abstract class BaseActivity : MessageBaseActivity() {

    /** Shows the toolbar's up button (the action bar set with setSupportActionBar). */
    fun showBackButton(show: Boolean) {
        setActionBarEnabled(show)
    }
}
