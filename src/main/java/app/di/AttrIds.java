package app.di;

import sms.app.messages.app.message.box.message.me.R;

/** Styleable attribute sets read by custom views. */
public final class AttrIds {
    private AttrIds() {
    }

    /** SettingsPreferenceView: indices as documented in res/values/screensB_attrs.xml. */
    public static final int[] toolbarAttrs = R.styleable.SettingsPreferenceView;
}
