/*
 * Checks AvatarView's two display states in a Robolectric activity. A recipient with a named
 * contact shows that name's first character in the initial view, hides the icon and takes a tint
 * from colors_dark while autoColor is on. A null recipient with autoColor off clears the initial,
 * shows the icon and uses the app theme colour.
 */
package screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.AvatarView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarViewTest {

    /** Initial of the contact's name, coloured from colors_dark when "autoColor" is on, the app colour when off. */
    @Test
    public void avatarShowsInitialInItsColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AvatarView avatar = new AvatarView(activity, null);
        AppPreference.putBoolean("autoColor", true);
        Contact contact = new Contact();
        // Only the first character of the name is shown, lowercase as written.
        contact.setName("bob smith, work");
        Recipient recipient = new Recipient();
        recipient.setAddress("5550100");
        recipient.setContact(contact);

        avatar.setRecipient(recipient);

        TextView initial = avatar.findViewById(R.id.initial);
        assertEquals("b", initial.getText().toString());
        assertEquals(View.GONE, avatar.findViewById(R.id.icon).getVisibility());
        // 'B' is 66, 66 % 5 = 1.
        assertEquals(Color.parseColor(activity.getResources().getStringArray(R.array.colors_dark)[1]),
                avatar.getBackgroundTintList().getDefaultColor());

        AppPreference.putBoolean("autoColor", false);
        avatar.setRecipient(null);
        // Empty text is mapped to null so assertNull passes only when the initial was cleared.
        assertNull(initial.getText().length() == 0 ? null : initial.getText());
        assertEquals(View.VISIBLE, avatar.findViewById(R.id.icon).getVisibility());
        // With autoColor off the tint is the theme colour rather than one from colors_dark.
        assertEquals(activity.getColor(R.color.color_app_theme), avatar.getBackgroundTintList().getDefaultColor());
    }
}
