package monet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sms.app.messages.app.message.box.message.me.presenter.firebaseinappmessaging.DeepLinkRedirectActivity;

/** Each deep-link path opens its screen, then the router closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkTest {
    /**
     * Package prefix shared by the expected activity class names.
     */
    private static final String P = "sms.app.messages.app.message.box.message.me.presenter.";

    /**
     * Returns the router's next started intent; if nothing was started this is null, and the
     * caller's getComponent call fails.
     */
    private Intent route(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeepLinkRedirectActivity activity = Robolectric.buildActivity(DeepLinkRedirectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The router must close itself whatever the target.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPathResolvesToItsScreen() {
        assertEquals(P + "setting.SettingsActivity", route("smsmessages://open/SettingsActivity").getComponent().getClassName());
        assertEquals(P + "setting.notification.NotificationSettingsActivity", route("smsmessages://open/NotificationSettingsActivity").getComponent().getClassName());
        assertEquals(P + "block.activity.BlockingActivity", route("smsmessages://open/BlockActivity").getComponent().getClassName());
        assertEquals(P + "locale.activity.AppLanguageActivity", route("smsmessages://open/AppLanguageActivity").getComponent().getClassName());
        assertEquals(P + "home.activity.HomeActivity", route("smsmessages://open/PayWallActivity").getComponent().getClassName());
        assertEquals(P + "home.activity.HomeActivity", route("smsmessages://open/Unknown").getComponent().getClassName());
    }

    @Test
    public void externalUrlOpensTheLinkedAddressOrGoesHome() {
        Intent browser = route("smsmessages://open/ExternalURL?url=https%3A%2F%2Fexample.org%2Fnews");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The url parameter is percent-decoded before it becomes the intent's data.
        assertEquals("https://example.org/news", browser.getDataString());
        assertEquals(P + "home.activity.HomeActivity", route("smsmessages://open/ExternalURL").getComponent().getClassName());
    }
}
