package settingsscreens

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import members.ActivityMembersInjector
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.AppPreference
import qo.PreferenceRepository
import ro.PreferenceStore
import shortcuts.ShortcutInjector
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity
import sms.app.messages.app.message.box.message.me.presenter.thememode.ThemeModeActivity
import zr.ShortcutManager

/** The theme and swipe-action screens: what the user picks is stored where the app reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SettingsScreensTest.TestApp::class)
class SettingsScreensTest {

    class TestApp : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = Component()
    }

    /** Injects the screens the way ActivityComponentImpl does (the base fields, the shortcut manager). */
    class Component : GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponent,
        ActivityMembersInjector, ShortcutInjector {
        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedComponentBuilder { this }

        override fun activityComponentBuilder(): ActivityComponentBuilder {
            val component = this
            return object : ActivityComponentBuilder {
                override fun activity(activity: android.app.Activity): ActivityComponentBuilder = this
                override fun build(): ActivityComponent = component
            }
        }

        override fun injectMessageBaseActivity(activity: MessageBaseActivity) {
            val app = RuntimeEnvironment.getApplication()
            activity.appPrefs = AppPreference(app)
            activity.rxPref = PreferenceRepository(PreferenceStore(app.getSharedPreferences("app_preference", 0)))
        }

        override fun injectSwipeSettingsActivity(activity: SwipeSettingsActivity) {
            injectMessageBaseActivity(activity)
            activity.shortcutManager = ShortcutManager(RuntimeEnvironment.getApplication(), activity.appPrefs)
        }
    }

    private lateinit var preference: AppPreference

    @Before
    fun setUp() {
        preference = AppPreference(RuntimeEnvironment.getApplication())
        preference.init()
        AppPreference.instance!!.edit().clear().commit()
    }

    @Test
    fun pickingNightStoresItAndSwitchesTheAppToNightMode() {
        val activity = Robolectric.buildActivity(ThemeModeActivity::class.java).setup().get()

        activity.findViewById<RadioButton>(R.id.themeNight).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, preference.getInt(0, "themeMode"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun swipeRightChoiceIsStoredAndShown() {
        val activity = Robolectric.buildActivity(SwipeSettingsActivity::class.java).setup().get()
        val row = activity.findViewById<View>(R.id.swipeRightPreference)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = findList(dialog.window!!.decorView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, preference.getInt(1, "swipeRight"))
        val labels = activity.resources.getStringArray(R.array.swipe_actions)
        assertEquals(labels[2], row.findViewById<TextView>(R.id.summaryView).text.toString())
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
