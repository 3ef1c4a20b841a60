/*
 * Recolors a SwitchCompat from app color resources every time it is attached to a window, so thumb
 * and track tints follow the checked state instead of the theme defaults.
 */
package sms.app.messages.app.message.box.message.me.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.SwitchCompat

import e0.ColorResources

import sms.app.messages.app.message.box.message.me.R

class MessagesSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor preview sets isInEditMode, and this branch skips color resolving
        // there.
        if (!isInEditMode) {
            // Order matters: each color array is matched by index to these states, unchecked first
            // and checked second.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            );
            val thumbColors = intArrayOf(
                ColorResources.resolveColor(context, R.color.switchThumbDisabledLight),
                ColorResources.resolveColor(context, R.color.tools_theme)
            );
            val trackColors = intArrayOf(
                ColorResources.resolveColor(context, R.color.switchTrackDisabledLight),
                ColorResources.resolveColor(context, R.color.tools_theme_trans)
            );
            thumbTintList = ColorStateList(states, thumbColors);
            trackTintList = ColorStateList(states, trackColors);
        }
    }

}
