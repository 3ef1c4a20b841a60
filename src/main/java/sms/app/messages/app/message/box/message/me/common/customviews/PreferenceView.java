package sms.app.messages.app.message.box.message.me.common.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import prefs.AppPreference;
import sms.app.messages.app.message.box.message.me.R;

/**
 * One settings row: an optional icon, a title, a summary shown only when set, and a switch in the
 * widget frame once setupWidget or one of the switch setters is called. The title and summary can
 * be given in the layout with android:title and android:summary.
 */
public class PreferenceView extends LinearLayout {
    /** Set by the view component (ViewComponentImpl.injectPreferenceView). */
    public AppPreference E;

    private final ImageView icon;
    private final TextView titleView;
    private final TextView summaryView;
    private final FrameLayout widgetFrame;
    private SwitchCompat widgetSwitch;
    private boolean visible = true;

    public PreferenceView(Context context) {
        this(context, null);
    }

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        LayoutInflater.from(context).inflate(R.layout.settings_preference_view, this, true);
        setClickable(true);
        setFocusable(true);
        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.titleView);
        summaryView = findViewById(R.id.summaryView);
        widgetFrame = findViewById(R.id.widgetFrame);
        if (attrs != null) {
            // Sorted by attribute id: android:title comes before android:summary.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title, android.R.attr.summary});
            setTitle(a.getString(0));
            setSummary(a.getString(1));
            a.recycle();
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null || summary.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setColorTitle(int color) {
        titleView.setTextColor(color);
    }

    public void setColorSummery(int color) {
        summaryView.setTextColor(color);
    }

    public void setBoldTitle(boolean bold) {
        titleView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** Greys the icon out when disabled. */
    public void setIconEnable(boolean enable) {
        icon.setEnabled(enable);
        icon.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * A flag only, not the row's visibility: the callers set it false on rows they have just made
     * VISIBLE (conversation info's settings, Android 8's channel entry) and mean them to show.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Puts a switch into the widget frame (once). */
    public void setupWidget() {
        if (widgetSwitch == null) {
            widgetSwitch = new SwitchCompat(getContext());
            widgetSwitch.setClickable(false);
            widgetSwitch.setFocusable(false);
            widgetFrame.addView(widgetSwitch);
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    /** Sets the row's switch, adding it first if needed. */
    public void setWidget(boolean checked) {
        setupWidget();
        widgetSwitch.setChecked(checked);
    }

    public void setWidgetView(boolean checked) {
        setWidget(checked);
    }

    public void setMessageDeliveredSwitch(boolean checked) {
        setWidget(checked);
    }
}
