package aq

import android.widget.TextView

import prefs.AppPreference

/**
 * Styles the app's text views (MessagesTextView, MessagesEditText) from the font settings.
 */
class FontRepository(
    private val appPreference: AppPreference,
    private val fontProvider: FontProvider,
) {

    /**
     * Gives the view the app font, keeping its style (bold, italic). With the "systemFont"
     * setting on, or without the app font, the view keeps the system font.
     */
    fun applyTypeface(textView: TextView) {
        if (appPreference.getBoolean("systemFont", false)) {
            return
        }
        val typeface = fontProvider.getTypeface() ?: return
        textView.setTypeface(typeface, textView.typeface?.style ?: 0)
    }
}
