/*
 * Circular contact avatar. It shows a loaded photo, or else the first letter of the name, or else
 * a fallback icon. When the `"autoColor"` preference is on, its background tint comes from
 * `colors_dark` and is indexed by that letter; otherwise the app theme color is used.
 * `setRecipient` stores the contact fields and calls `updateView`, and `onFinishInflate` calls it
 * as well outside edit mode.
 */
package sms.app.messages.app.message.box.message.me.common.customviews

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlin.math.sign
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R
import xj.setBackgroundTint
import xp.BaseAvatarView
import xp.applyTextSize

class AvatarView(context: Context, attrs: AttributeSet?) : BaseAvatarView(context, attrs) {
    private var name: String? = null
    private var photoUri: String? = null
    private var icon: ImageView? = null
    private var photo: ImageView? = null
    private var initial: TextView? = null
    private var lastUpdated: Long? = null
    private var lookupKey: String? = null
    @Inject
    lateinit var appPreference: AppPreference

    /**
     * The child views are looked up once here, and `clipToOutline` with the circle background
     * clips the photo to a circle.
     */
    init {
        inflate(context, R.layout.avatar_view, this)
        setBackgroundResource(R.drawable.circle)
        clipToOutline = true
        initial = findViewById(R.id.initial)
        icon = findViewById(R.id.icon)
        photo = findViewById(R.id.photo)
    }

    fun updateView() {
        val colors = context.resources.getStringArray(R.array.colors_dark)
        // This is the fallback index when no initial is found. For example, a 20-entry array gives
        // 2.0, which becomes index 2.
        var colorPosition = (colors.size * 0.1)
        // The name goes through `gm.r_2.a1` and is split on spaces. The first character of each
        // word is kept when it is a letter, and only the first such letter is used.
        if (!name.isNullOrEmpty()) {
            (name?.let { gm.r_2.a1(it, ',') }?.split(" ") ?: emptyList())
                .filter { it.isNotEmpty() }
                .map { it[0] }
                .filter { it.isLetter() }
                .map { it.toString() }
                .let {
                    try {
                        if (it.isNotEmpty()) {
                            it.first().let { firstLetter ->
                                // Floored modulo, so the result takes the sign of the divisor
                                var position = (firstLetter[0].uppercaseChar().code.toDouble() % 5)
                                // A negative remainder is moved up by 5, keeping the index within
                                // 0..4.
                                if (position != 0.0 && position.sign != 5.0.sign) {
                                    position += 5
                                }
                                colorPosition = position
                                initial?.text = firstLetter
                                icon?.visibility = View.GONE
                            }
                        } else {
                            initial?.text = null
                            icon?.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        initial?.text = null
                        icon?.visibility = View.VISIBLE
                    }
                }
        } else {
            initial?.text = null
            icon?.visibility = View.VISIBLE
        }

        val color = if (appPreference.getBoolean("autoColor")) {
            // `toInt()` truncates the double. The index is 0..4 or the fallback, so the array
            // needs enough entries to cover it.
            Color.parseColor(colors[colorPosition.toInt()])
        } else {
            ContextCompat.getColor(context, R.color.color_app_theme)
        }
        setBackgroundTint(color)

        // The previous drawable is cleared first, so a reused view does not keep an old photo
        // while the new one loads or when there is none.
        photo?.setImageDrawable(null)
        if (!photoUri.isNullOrEmpty()) {
            photoUri?.let { uri ->
                Glide.with(photo!!).load(uri).into(photo!!)
            }
            // Without a photo only the initial is made visible, and the icon keeps whatever
            // visibility the name logic set.
            icon?.visibility = View.GONE
            initial?.visibility = View.GONE
        } else {
            initial?.visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            updateView()
        }
    }

    /**
     * Below API 26 this call changes nothing.
     */
    fun setMaxTextSize(size: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initial?.applyTextSize(size)
        }
    }

    fun setRecipient(recipient: Recipient?) {
        lookupKey = recipient?.contact?.lookupKey
        name = recipient?.displayName
        photoUri = recipient?.contact?.photoUri
        lastUpdated = recipient?.contact?.lastUpdate
        updateView()
    }
}
