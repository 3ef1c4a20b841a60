/*
 * A ConstraintLayout that inflates a radio-button preference row, tints its radio button by
 * checked state and fills the title, summary and an optional widget from XML attributes. The
 * constructor inflates the layout first, then wires the button, then reads the attributes. That
 * order is needed because the title and summary setters look up their text views on every
 * assignment, so those views must already exist.
 */
package sms.app.messages.app.message.box.message.me.presenter.contact.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import colors.resolveColor
import listeners.LongPressListener
import listeners.TouchListener
import rj.v_2
import sms.app.messages.app.message.box.message.me.R
import utils.getRadioBackground
import utils.resolveResourceColor
import views.ViewUtils

class RadioPreferenceView : ConstraintLayout {

    lateinit var titleView: TextView
    lateinit var summaryView: TextView
    var radioButton: AppCompatRadioButton

    /**
     * Each assignment looks up the title view again and sets its text; a null value leaves it
     * empty.
     */
    var title: String? = null
        set(value) {
            field = value
            titleView=findViewById(R.id.numberTitleView)
            if (isInEditMode) titleView.text = value
            else titleView.text = value
        }

    /**
     * The summary is hidden when null or empty; in edit mode, which is the layout preview, the
     * text goes to the summaryView id instead of numberSummaryView.
     */
    var summary: String? = null
        set(value) {
            field = value
            summaryView=findViewById(R.id.numberSummaryView)
            if (isInEditMode) {
                val previewView = findViewById<TextView>(R.id.summaryView)
                previewView.text = value
                ViewUtils.setVisible(previewView, value != null && value.isNotEmpty())
            } else {
                summaryView.text = value
                ViewUtils.setVisible(summaryView, value != null && value.isNotEmpty())
            }
        }

    var widgetFrame: FrameLayout

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.radio_preference_view, this)
        setBackgroundResource(getRadioBackground(context))

        // A negated attribute id matches the state where that attribute is false. So the two rows
        // give checked the app theme colour, and unchecked the theme's tertiary text colour, or 0
        // when the theme does not resolve it.
        val isChecked = intArrayOf(android.R.attr.state_checked)
        val isNotChecked = intArrayOf(-android.R.attr.state_checked)

        radioButton = findViewById(R.id.numberRadioButton)

        val tertiaryValue = TypedValue()
        radioButton.buttonTintList = ColorStateList(
            arrayOf(
                isChecked,
                isNotChecked
            ), intArrayOf(
                resolveColor(
                    context,
                    R.color.color_app_theme
                ),
                if (context.theme.resolveAttribute(android.R.attr.textColorTertiary, tertiaryValue, true))
                    resolveResourceColor(
                        tertiaryValue.resourceId,
                        context
                    )
                else 0
            )
        )

        // The long-press and touch listeners share this one state object.
        val state = v_2()
        radioButton.setOnLongClickListener(LongPressListener(state, 0))
        radioButton.setOnTouchListener(TouchListener(this, state))

        // attribute indices: summary = 0, title = 1, widget layout = 2
        val a = context.obtainStyledAttributes(attrs, R.styleable.RadioPreferenceView)
        title = a.getString(1)
        summary = a.getString(0)
        widgetFrame=findViewById(R.id.numberWidgetFrame)
        val resId = a.getResourceId(2, -1)
        if (resId != -1) {
            inflate(context, resId, widgetFrame)
        }
        a.recycle()
    }
}
