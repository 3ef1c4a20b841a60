package contact

import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity

/**
 * Base of the contact picker (its generated Hilt base in the original). Injection happens in
 * MessageBaseActivity's base, which calls the component's injectContactActivity. Adds the two
 * names the picker uses for the base's members.
 */
abstract class BaseContactActivity : MessageBaseActivity() {

    /** The preference store assigned by injection (appPrefs). */
    val appPreference: AppPreference
        get() = appPrefs

    /** Shows or hides the toolbar's up arrow. */
    fun showHomeAsUp(enabled: Boolean) {
        setActionBarEnabled(enabled)
    }
}
