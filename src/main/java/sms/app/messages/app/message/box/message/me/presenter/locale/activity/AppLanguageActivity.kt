package sms.app.messages.app.message.box.message.me.presenter.locale.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.core.logEventWithPrefix
import prefs.AppPreference
import settings.languageChangeIntentConfig
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import java.util.Locale

/**
 * The app's language: one row per language the app offers (R.array.app_language_codes), each
 * named in its own language. Picking one stores it as `localeCountryCode` and applies it; opened
 * with `comeFrom` = "from_splash" (the drawer), the app starts again at Home in the new language,
 * otherwise (Settings) the screen closes.
 */
class AppLanguageActivity : MessageBaseActivity() {

    private lateinit var codes: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_language)
        setActionBarEnabled(true)

        codes = resources.getStringArray(R.array.app_language_codes)
        val names = codes.map { code ->
            val locale = Locale.forLanguageTag(code)
            locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
        }
        val list = findViewById<ListView>(R.id.languageList)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, names)
        val current = currentLanguage()
        val selected = codes.indexOf(current)
        if (selected >= 0) list.setItemChecked(selected, true)
        list.setOnItemClickListener { _, _, position, _ -> selectLanguage(codes[position]) }
    }

    /** The stored language, or English when none was chosen yet. */
    private fun currentLanguage(): String = AppPreference.getString("localeCountryCode").ifEmpty { "en" }

    fun selectLanguage(code: String) {
        val changed = code != currentLanguage()
        logEventWithPrefix("app_lang_$code", "click", "app_lang", true)
        AppPreference.putString("localeCountryCode", code)
        if (changed) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
        }
        if (changed && intent.getStringExtra("comeFrom") == "from_splash") {
            val home = Intent(this, HomeActivity::class.java)
            languageChangeIntentConfig(home)
            startActivity(home)
        }
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
