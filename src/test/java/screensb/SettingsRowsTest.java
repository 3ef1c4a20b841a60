/*
 * Builds one settings row inside a Robolectric activity from a hand-made attribute set and checks
 * that the title comes from the title attribute, that the summary stays hidden until a summary is
 * set, and that the switch inflated from the widget layout follows both switch setters.
 */
package screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.widget.MessagesSwitch;
import sms.app.messages.app.message.box.message.me.widget.SettingsPreferenceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsRowsTest {

    /** A settings row from its attributes: title, summary shown only when set, switch from the widget layout. */
    @Test
    public void settingsRowReadsItsAttributesAndDrivesItsSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is applied before the row is constructed, so the row's views are
        // inflated under that theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // The widget attribute is a layout reference string, which the row inflates to get the
        // switch looked up below; no summary attribute is given, which is what the GONE check
        // relies on.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.prefTitle, "Delivery confirmations")
                .addAttribute(R.attr.prefWidget, "@layout/settings_switch_widget")
                .build();
        SettingsPreferenceView row = new SettingsPreferenceView(activity, attrs);

        assertEquals("Delivery confirmations", ((TextView) row.findViewById(R.id.titleView)).getText().toString());
        TextView summary = row.findViewById(R.id.summaryView);
        assertEquals(View.GONE, summary.getVisibility());
        // Setting text at runtime is what turns the summary on, so GONE before and VISIBLE after
        // shows the visibility follows the summary and not the layout default.
        row.setSummary("Confirm that messages were sent successfully");
        assertEquals(View.VISIBLE, summary.getVisibility());

        MessagesSwitch toggle = row.findViewById(R.id.messageSwitch);
        assertNotNull(toggle);
        // The two setters are called with opposite values, so each one has to change the checked
        // state for both assertions to pass.
        row.setMessageDeliveredSwitch(true);
        assertTrue(toggle.isChecked());
        row.setWidgetView(false);
        assertFalse(toggle.isChecked());
    }
}
