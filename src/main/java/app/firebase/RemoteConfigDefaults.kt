/*
 * Reads the bundled remote-config defaults XML into an insertion-ordered map of key to string
 * value, for setDefaultsAsync at startup. A pull parser walks the events once: the tag currently
 * open decides whether text fills the key or the value, and the end of each entry stores the pair.
 * The parser is closed even if parsing throws.
 */
package app.firebase

import android.content.Context
import org.xmlpull.v1.XmlPullParser
import sms.app.messages.app.message.box.message.me.R

/**
 * The in-app remote-config defaults, shipped in res/xml/remote_config_defaults.xml in Firebase's
 * defaults format (`<defaultsMap><entry><key/><value/></entry>...</defaultsMap>`).
 */
object RemoteConfigDefaults {

    @JvmStatic
    fun getDefaultMap(context: Context): Map<String, Any> {
        val defaults = LinkedHashMap<String, Any>()
        val parser = context.resources.getXml(R.xml.remote_config_defaults)
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    // Text counts only while a key or value tag is open; the tag is reset at every
                    // end tag, so whitespace between elements is ignored.
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text.trim()
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) {
                            // An entry without a key is dropped. An empty value, such as
                            // <value></value>, produces no text event and is stored as "". For a
                            // repeated key the later value wins, but the first position is kept.
                            defaults[key] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return defaults
    }
}
