package xj

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Small view helpers of the custom views. */
object ViewUtils {

    /** Shows [view] when [visible], otherwise gives it [hiddenVisibility] (GONE or INVISIBLE). */
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean, hiddenVisibility: Int) {
        view.visibility = if (visible) View.VISIBLE else hiddenVisibility
    }

    @JvmStatic
    fun setImageTint(imageView: ImageView, color: Int) {
        imageView.imageTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun setTextColorRes(textView: TextView, colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    /** The view [id] inside [root], or null. */
    @JvmStatic
    fun findChildView(root: View, id: Int): View? = root.findViewById(id)

    /** Focuses [editText] and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(editText: EditText) = xj.showKeyboard(editText)
}
