/*
 * Opens the subscription paywall from a plain Activity and checks what happens when billing offers
 * no plans. showPaywall first loads subscription data as the app's entry points do. A
 * PaywallDialogBuilder is then initialized, titled and launched, which starts PayWallActivity. The
 * test builds that activity from the started intent and checks the empty plan list, the no-plans
 * message and the disabled continue button. It then clicks continue and confirms that both
 * purchase flags and the ads-free flag stay false.
 */
package monet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.selrabex.common.utilities.subscription.activity.PayWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppUtilsKt;
import app.core.PaywallSettings;
import app.paywall.PaywallDialogBuilder;
import paywall.PrefKeysKt;
import sms.app.messages.app.message.box.message.me.R;

/** Opening the paywall with the billing stand-in: no plans are offered and the user stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaywallTest {

    @Test
    public void paywallOpensWithoutPlansAndUserStaysUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Load the subscription data as the app's entries do: billing connects, finds nothing.
        AppUtilsKt.showPaywall(host);
        // Idled, so the billing work that showPaywall posts has finished before the paywall is
        // launched.
        shadowOf(Looper.getMainLooper()).idle();

        PaywallDialogBuilder builder = new PaywallDialogBuilder(host);
        builder.initialize();
        builder.setMainTitle("Go premium");
        builder.launch("settings");
        // No idle comes first, so launch starts PayWallActivity during the call.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PayWallActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent, so the paywall receives the builder's extras; idling lets
        // the billing results reach the plan list.
        PayWallActivity paywall = Robolectric.buildActivity(PayWallActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) paywall.findViewById(R.id.rv_plans)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.tv_no_plans).getVisibility());
        assertFalse(paywall.findViewById(R.id.btn_continue).isEnabled());

        // Continue offers nothing to buy; the purchase flags and the gate stay unpaid.
        paywall.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the in-app and the subscription flags in the picture preferences, each read with a
        // default of false, stay false after the click.
        assertFalse(host.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0).getBoolean("inapp", false));
        assertFalse(host.getSharedPreferences(PrefKeysKt.getPicturePrefs(), 0).getBoolean("subs", false));
        assertFalse(new PaywallSettings(host).isAdsFree());
    }
}
