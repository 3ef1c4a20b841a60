/*
 * Drives the notification settings activity through Robolectric against the app's real singletons
 * and checks the preference keys each row writes. setUp takes the repository and NotificationImpl
 * from the Hilt-generated component and wipes the shared preference store. open builds the
 * activity, optionally for one thread, and keeps its controller so a test can pause and resume it.
 * choose completes an option dialog that a row click opened. Room writes go through offMain, and
 * one test then asks NotificationImpl to post for a seeded unread thread.
 */
package notif

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.di.SingletonComponentImpl
import app.repository.ConversationRepository
import dagger.hilt.internal.GeneratedComponentManager
import dq.NotificationImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity

/**
 * The notification settings screen (app-wide and for one conversation): each choice is stored
 * under the key NotificationImpl reads, and NotificationImpl posts accordingly.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    private lateinit var app: Application
    private lateinit var conversations: ConversationRepository
    private lateinit var notifications: NotificationImpl
    private lateinit var preference: AppPreference
    private var controller: ActivityController<NotificationSettingsActivity>? = null

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The application here is the Hilt-generated one, so its component hands out the same
        // repository and NotificationImpl instances the activity uses.
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as SingletonComponentImpl
        conversations = SingletonComponentImpl.getSmsRepositoryProvider(component).get()
        notifications = SingletonComponentImpl.getNotificationsManagerProvider(component).get() as NotificationImpl
        preference = AppPreference(app)
        // init comes first; the clear goes through AppPreference.instance, whose !! throws if
        // nothing has set it yet.
        preference.init()
        // The store is process-wide; each test starts from a fresh install's settings.
        AppPreference.instance!!.edit().clear().commit()
    }

    @After
    fun tearDown() {
        // ShadowSettings keeps the overlay flag between tests, so it is put back to the
        // no-permission state that some tests start from.
        ShadowSettings.setCanDrawOverlays(false)
    }

    /**
     * A null threadId opens the app-wide screen; a value adds the "threadId" extra for
     * per-conversation mode. Idling the main looper runs work the activity posted during setup
     * before the test reads its views.
     */
    private fun open(threadId: Long? = null): NotificationSettingsActivity {
        val intent = Intent(app, NotificationSettingsActivity::class.java)
        if (threadId != null) intent.putExtra("threadId", threadId)
        controller = Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    private fun NotificationSettingsActivity.row(id: Int): PreferenceView = findViewById(id)

    private fun summary(row: PreferenceView): String =
        row.findViewById<android.widget.TextView>(R.id.summaryView).text.toString()

    /** Picks [position] in the option dialog the last click opened and confirms it. */
    private fun choose(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(Looper.getMainLooper()).idle()
        // The list is looked for first under android.R.id.custom, then anywhere in the dialog's
        // decor view; the !! fails the test when neither holds a RecyclerView.
        val list = dialog.findViewById<RecyclerView>(android.R.id.custom)?.let { findList(it) }
            ?: findList(dialog.window!!.decorView)!!
        // Measuring and laying the list out in a 1000-wide, up to 2000-tall box creates its view
        // holders; without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 2000)
        // The row click only marks the choice; the positive button confirms it, and the final idle
        // lets posted results land before assertions.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search returning the first RecyclerView in child order, or null when the subtree
     * holds none.
     */
    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /** Room refuses the main thread: the app's own store is written and read on a worker. */
    private fun offMain(work: () -> Unit) = kotlin.concurrent.thread { work() }.join()

    /**
     * Seeds a thread whose id doubles as the recipient id, with one unread SMS (read = false) so
     * NotificationImpl has something to post for it.
     */
    private fun unreadThread(id: Long) = offMain {
        val recipient = Recipient().apply { this.id = id; address = "+16505551234" }
        conversations.saveRecipients(listOf(recipient))
        conversations.saveConversation(sms.app.messages.app.message.box.message.base_module.model.Conversation().apply {
            this.id = id; recipients = arrayListOf(recipient); date = 1_000L; snippet = "Lunch?"
        })
        conversations.saveMessage(Message().apply {
            threadId = id; address = "+16505551234"; body = "Lunch?"; date = 1_000L; type = "sms"; read = false
        })
    }

    @Test
    fun wakeScreenRowTogglesTheAppWideSetting() {
        val activity = open()
        val wake = activity.row(R.id.v)
        // After the clear the key is absent and reads false; each click flips it.
        assertFalse(preference.getBoolean("notification_wake"))

        wake.performClick()
        assertTrue(preference.getBoolean("notification_wake"))
        wake.performClick()
        assertFalse(preference.getBoolean("notification_wake"))
    }

    @Test
    fun quickReplyWithoutOverlayPermissionAsksForItAndStaysOff() {
        val activity = open()
        activity.row(R.id.m).performClick()

        // Without overlay permission the click opens the system overlay screen for this package
        // for a result instead of changing the setting.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        assertEquals("package:${app.packageName}", asked.intent.dataString)
        assertEquals(111, asked.requestCode)
        assertFalse(preference.getBoolean("notification_quick_reply"))

        // Coming back with the permission granted switches it on.
        ShadowSettings.setCanDrawOverlays(true)
        // Delivering the result back to the activity, with the shadow now reporting permission, is
        // what stores true.
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null)
        assertTrue(preference.getBoolean("notification_quick_reply"))
    }

    @Test
    fun quickReplyAndDismissRowsToggleWithThePermission() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = open()

        activity.row(R.id.m).performClick()
        assertTrue(preference.getBoolean("notification_quick_reply"))
        // Dismiss after reply starts on.
        activity.row(R.id.o).performClick()
        // Read with a default of true, the key comes back false, so one click wrote false over the
        // starting state.
        assertFalse(preference.getBoolean("notification_quick_reply_dismiss", true))

        // Without the permission the screen switches quick reply off again when shown.
        ShadowSettings.setCanDrawOverlays(false)
        // Pausing and resuming reruns the screen's resume-time permission check, which clears the
        // quick-reply key once the shadow reports no permission.
        controller!!.pause().resume()
        assertFalse(preference.getBoolean("notification_quick_reply"))
    }

    @Test
    fun previewChoiceIsStoredAndHidesTheMessageInTheNotification() {
        val activity = open()
        activity.row(R.id.k).performClick()
        // Position 2 is the third entry of notification_preview_options; both the stored int and
        // the row summary must follow it.
        choose(2)

        assertEquals(2, preference.getInt(0, "notification_previews"))
        assertEquals(app.resources.getStringArray(R.array.notification_preview_options)[2], summary(activity.row(R.id.k)))

        unreadThread(7L)
        // POST_NOTIFICATIONS is granted before update, which runs on a worker because it reads
        // Room; the notification then appears under id 7, the thread id, titled with the app name.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        offMain { notifications.update(7L) }
        shadowOf(Looper.getMainLooper()).idle()
        val manager = app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).getNotification(7)
        assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence("android.title").toString())
    }

    @Test
    fun actionButtonChoiceIsStoredPerSlot() {
        val activity = open()
        activity.row(R.id.c).performClick()
        choose(4)

        // Option 4 lands under notificationAction3 only; slot 1 read with default 1 still gives 1,
        // and its row summary shows labels[1].
        assertEquals(4, preference.getInt(0, "notificationAction3"))
        // The other slots keep their defaults (mark read, reply).
        assertEquals(1, preference.getInt(1, "notificationAction1"))
        val labels = app.resources.getStringArray(R.array.notification_actions)
        assertEquals(labels[4], summary(activity.row(R.id.c)))
        assertEquals(labels[1], summary(activity.row(R.id.a)))
    }

    @Test
    fun conversationModeHidesAppWideRowsAndOpensTheChannelScreen() {
        val activity = open(threadId = 7L)
        // With a threadId these app-wide rows are GONE while the row bound to R.id.v stays
        // visible.
        for (id in listOf(R.id.a, R.id.b, R.id.c, R.id.m, R.id.o, R.id.e, R.id.g, R.id.n, R.id.p)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
        assertEquals(View.VISIBLE, activity.row(R.id.v).visibility)

        // In conversation mode this row opens the system channel settings for
        // NotificationImpl.DEFAULT_CHANNEL_ID of this package.
        activity.row(R.id.j).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(NotificationImpl.DEFAULT_CHANNEL_ID, opened.getStringExtra(Settings.EXTRA_CHANNEL_ID))
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
