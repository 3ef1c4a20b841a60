/*
 * A horizontal settings row that inflates its own layout and then fills the title, summary,
 * colors, icon, badge and optional trailing widget from XML attributes. Each property setter
 * writes straight into a child view, so setters only work after the constructor's inflate has run.
 * The constructor assigns the properties through those setters, which pushes the attribute values
 * into the views.
 */
package sms.app.messages.app.message.box.message.me.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import b5.CoroutineBuilders

import e0.ColorResources

import ko.ThemeColorSupplier

import sms.app.messages.app.message.box.message.me.R

import app.core.SafeCalls

import app.di.AttrIds

import xj.ViewUtils

class SettingsPreferenceView : LinearLayoutCompat {

    var title: String? = null
        set(value) {
            field = value;
            findViewById<TextView>(R.id.titleView).text = value;
        }

    /**
     * When the summary is null or empty, the summary view is hidden rather than left blank.
     */
    var summary: String? = null
        set(value) {
            field = value; val v = findViewById<TextView>(R.id.summaryView);
            v.text = value; ViewUtils.setVisibleOrGone(v, !value.isNullOrEmpty(), 8);
        }

    /**
     * Both this flag and messageDeliveredSwitch drive the same switch, so whichever is assigned
     * last sets its checked state.
     */
    var widgetView: Boolean = true
        set(value) {
            field = value; findViewById<MessagesSwitch>(R.id.messageSwitch).isChecked = value;
        }

    var messageDeliveredSwitch: Boolean = false
        set(value) {
            field = value; findViewById<MessagesSwitch>(R.id.messageSwitch).isChecked = value;
        }

    var colorSummery: Int = 0
        set(value) {
            field = value; findViewById<TextView>(R.id.summaryView).setTextColor(field);
        }

    /**
     * This targets a separate italic summary view; the plain summary color setter leaves that view
     * unchanged.
     */
    var colorSummeryItalic: Int = 0
        set(value) {
            field = value; findViewById<TextView>(R.id.summaryViewItalic).setTextColor(field);
        }

    var colorTitle: Int = 0
        set(value) {
            field = value; findViewById<TextView>(R.id.titleView).setTextColor(field);
        }

    var iconColor: Int = 0
        set(value) {
            field = value; ViewUtils.setImageTint(findViewById<ImageView>(R.id.icon),
            field);
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The inflate must come first, because every findViewById below and in the setters looks
        // up children of this layout.
        View.inflate(context, R.layout.settings_preference_view, this);
        setBackgroundResource(CoroutineBuilders.resolveBackgroundRes(context));
        orientation = HORIZONTAL;
        gravity = Gravity.CENTER_VERTICAL;
        val icon = findViewById<ImageView>(R.id.icon).apply {
            val value = TypedValue();
            // If the theme has no secondary text color, the resource id stays 0.
            val textColorRes = if (context.theme.resolveAttribute(android.R.attr.textColorSecondary, value, true))
                value.resourceId else 0;
            // If the call yields null, the icon tint falls back to black.
            imageTintList = SafeCalls.invokeOrNull(true, ThemeColorSupplier(textColorRes, 1, context)) as ColorStateList?
                ?: ColorStateList.valueOf(Color.BLACK);
        };
        // Attribute indices refer to the AttrIds.toolbarAttrs styleable array
        val a = context.obtainStyledAttributes(attrs, AttrIds.toolbarAttrs);
        title = a.getString(8);
        summary = a.getString(7);
        colorTitle = a.getInt(1,
            CoroutineBuilders.getDefaultTitleColor(context)
        );
        // Summary, italic summary and icon color all read index 0 with the same gray default, so
        // one attribute sets all three.
        colorSummery = a.getInt(0,
            ColorResources.resolveColor(context, R.color.textGray)
        );
        colorSummeryItalic = a.getInt(0,
            ColorResources.resolveColor(context, R.color.textGray)
        );
        iconColor = a.getInt(0,
            ColorResources.resolveColor(context, R.color.textGray)
        );
        val f = findViewById<FrameLayout>(R.id.widgetFrame);
        // A value of -1 means no widget layout was given; otherwise that layout is inflated into
        // widgetFrame, for example a MessagesSwitch.
        val l = a.getResourceId(9, -1);
        if (l != -1) {
            View.inflate(context, l, f);
        }
        val iconRes = a.getResourceId(2, -1);
        // The icon is only forced visible when an icon resource is supplied; otherwise its
        // visibility comes from the layout.
        if (iconRes != -1) {
            ViewUtils.setVisibleOrGone(findViewById<ImageView>(R.id.icon), true, 8);
            findViewById<ImageView>(R.id.icon).setImageResource(iconRes);
        }
        if (a.getBoolean(6, false)) {
            findViewById<TextView>(R.id.titleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pro, 0)
        }
        // If both flags are true, this call replaces the drawable set just above, so only
        // ic_game_free shows.
        if (a.getBoolean(5, false)) {
            findViewById<TextView>(R.id.titleView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_game_free,
                0
            )
        }
        // Recycling must come after the last attribute read, since the TypedArray cannot be used
        // afterwards.
        a.recycle();
    }
}
