/*
 * Robolectric tests that drive the real application through its paywall, premium gating, settings
 * feedback, push notifications and rate-us dialog. They assert on the screens and intents that
 * result. setUp resets the shared preference store before each test. The helpers share the main
 * looper's clock: idle runs only what is already due, while awaitStarted and the slider test move
 * that clock forward. online() must run before launching any screen whose flow checks the network.
 * Started intents are read with getNextStartedActivity, which removes them, so each helper that
 * reads one consumes it for later calls.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.messaging.RemoteMessage;
import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;
import com.selrabex.common.utilities.subscription.activity.PayWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.core.AppUtils;
import app.core.PaywallSettings;
import app.paywall.SliderPagerAdapter;
import com.selrabex.common.utilities.subscription.customview.PageIndicatorView;
import slider.SliderFragment;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.AppPreference;
import ratingdialog.RateUsDialog;
import services.ApiClient;
import sms.app.messages.app.message.box.message.firebase_module.cloud_notifications.FirebaseMessagingService;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;
import sms.app.messages.app.message.box.message.me.presenter.firebasenotifications.FirebaseNotificationActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.splash.SplashActivity;
import stubs.providers.SystemProviders;

/** Paywall, premium dialog, feedback and deep links, run through the real app (MessagesApplication and its DI graph). */
@RunWith(RobolectricTestRunner.class)
public class MonetJobsTest {
    /**
     * The application Robolectric created for this test, used as the context for system services,
     * preferences and PaywallSettings.
     */
    private MessagesApplication app;

    @Before
    public void setUp() {
        app = (MessagesApplication) RuntimeEnvironment.getApplication();
        // Each authority/provider pair returned by SystemProviders.attach is registered with the
        // shadow content resolver, so the app's queries to those authorities reach these
        // providers.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // init comes first because the next line reads AppPreference.instance.
        new AppPreference(app).init();
        // The store is process-wide; each test starts from a fresh install's settings.
        AppPreference.instance.edit().clear().commit();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, so delayed
        // tasks such as slider ticks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A validated network, as the paywall, ad and premium paths ask for. */
    private void online() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to whatever getActiveNetwork returns, so code that asks
        // about the active network sees it as validated.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper (app time) and background threads (real time) until the activity starts another. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls at most 300 rounds; each sleeps 20 ms of real time for background threads and
        // moves the looper clock 100 ms. That gives about 6 s real and 30 s app time, then one
        // last check; null means nothing was started.
        for (int i = 0; i < 300; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the started paywall: it offers no plans, Continue buys nothing, and the user stays unpaid. */
    private void assertPaywallWithoutPlans(Intent started) {
        assertNotNull("the paywall was opened", started);
        assertEquals(PayWallActivity.class.getName(), started.getComponent().getClassName());
        // A fresh paywall is built from the started intent, since Robolectric does not launch it
        // by itself.
        PayWallActivity paywall = Robolectric.buildActivity(PayWallActivity.class, started).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) paywall.findViewById(R.id.rv_plans)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.tv_no_plans).getVisibility());
        assertFalse(paywall.findViewById(R.id.btn_continue).isEnabled());
        // The click is dispatched even though the button is disabled, and the check below shows it
        // left the user unpaid.
        paywall.findViewById(R.id.btn_continue).performClick();
        idle();
        // A new PaywallSettings over the app context is read, not the paywall's own object.
        assertFalse(new PaywallSettings(app).isAdsFree());
    }

    /**
     * Depth-first, pre-order search returning the first view of the given type; a non-null adapter
     * also requires that view's adapter to be that exact object. The cast means an adapter may
     * only be passed when type is a RecyclerView. Returns null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type, Object adapter) {
        if (type.isInstance(root) && (adapter == null || ((RecyclerView) root).getAdapter() == adapter)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    private HomeActivity openHome() {
        // setup() takes the activity through create, start, resume and visible before the queued
        // work is drained.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Taps item [index] of the home drawer's menu. */
    private static void tapDrawerItem(HomeActivity home, int index) {
        RecyclerView menu = find(home.getWindow().getDecorView(), RecyclerView.class, home.getNavMenuAdapter());
        // An unlaid-out RecyclerView binds no items, and findViewHolderForAdapterPosition would
        // return null; a tall exact size binds the far positions used here too, such as 12.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        menu.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    /** The premium dialog shown last, if it is showing. */
    private static Dialog premiumDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other latest dialog, a dismissed one or none at all gives null; the unlock button
        // marks it as the premium dialog.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_unlock_all) != null ? dialog : null;
    }

    /** Splash, with a network and no purchase: the splash hands over to the paywall, which sells nothing. */
    @Test
    public void splashOpensThePaywall() throws Exception {
        online();
        // A launcher intent, as the home screen would send, so the splash takes its normal start
        // path.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The hand-off happens after work the test cannot idle directly, hence awaitStarted rather
        // than one idle.
        Intent started = awaitStarted(splash);
        assertPaywallWithoutPlans(started);
        // Closing the paywall opened from the splash goes on to the home screen.
        PayWallActivity paywall = Robolectric.buildActivity(PayWallActivity.class, started).setup().get();
        paywall.findViewById(R.id.iv_close).performClick();
        idle();
        assertTrue(paywall.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The paywall's slider: one page per slider entry with its dots, moving on by itself every
     * AUTO_SCROLL_MS of the main looper's clock, held while a page is pressed; both plan lists are
     * empty, since billing lists no products, and the user stays unpaid.
     */
    @Test
    public void paywallShowsItsSliderAndNoPlans() throws Exception {
        online();
        HomeActivity home = openHome();
        home.findViewById(R.id.tvGoPro).performClick();
        Intent started = awaitStarted(home);
        PayWallActivity paywall = Robolectric.buildActivity(PayWallActivity.class, started).setup().get();
        idle();

        ViewPager2 pager = paywall.findViewById(R.id.viewpager);
        PageIndicatorView dots = paywall.findViewById(R.id.indicator);
        assertTrue(pager.getAdapter() instanceof SliderPagerAdapter);
        // The adapter may hold more pages than the three dots, so only a lower bound is checked
        // here.
        assertTrue(pager.getAdapter().getItemCount() >= 3);
        assertEquals(3, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, dots.getSelected());
        assertEquals(0, PayWallActivity.getSliderAdapter(paywall).getFragmentAt(0).getShownPosition());

        // Moving the clock by exactly one AUTO_SCROLL_MS advances the slider from page 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PayWallActivity.AUTO_SCROLL_MS));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, dots.getSelected());
        SliderFragment shown = PayWallActivity.getSliderAdapter(paywall).getFragmentAt(1);
        assertEquals(1, shown.getShownPosition());

        // A pressed page holds the slider; released, it moves on 1.5 s later.
        View page = shown.requireView();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        // Two whole periods would move it twice if the press did not hold it; it stays on page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * PayWallActivity.AUTO_SCROLL_MS));
        assertEquals(1, pager.getCurrentItem());
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0));
        // After the release, 1500 ms is enough to move from page 1 to 2, independent of
        // AUTO_SCROLL_MS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, dots.getSelected());

        assertEquals(0, ((RecyclerView) paywall.findViewById(R.id.rv_plans)).getAdapter().getItemCount());
        // The offers list is empty like the plans list, since both come from the same empty
        // product listing.
        assertEquals(0, ((RecyclerView) paywall.findViewById(R.id.rv_offers)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.tv_no_plans).getVisibility());
        assertFalse(new PaywallSettings(app).isAdsFree());
    }

    /** Home drawer's "go pro": the paywall opens, sells nothing. */
    @Test
    public void drawerGoProOpensThePaywall() throws Exception {
        online();
        HomeActivity home = openHome();
        home.findViewById(R.id.tvGoPro).performClick();
        assertPaywallWithoutPlans(awaitStarted(home));

        // The drawer's "rate us" opens the app's store page.
        tapDrawerItem(home, 12);
        // awaitStarted already consumed the paywall intent, so the next started activity is the
        // one from the rate item.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store address is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    /** Settings' premium row: the premium dialog's "unlock all" opens the paywall, which sells nothing. */
    @Test
    public void settingsPremiumDialogOpensThePaywall() throws Exception {
        online();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The signature row is gated: the click shows the premium dialog instead of an editor.
        settings.findViewById(R.id.signature).performClick();
        idle();
        Dialog dialog = premiumDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_unlock_all).performClick();
        assertPaywallWithoutPlans(awaitStarted(settings));
        assertFalse(dialog.isShowing());
        // The signature preference stays empty as setUp left it, so the gated row changed nothing.
        assertEquals("", AppPreference.getString("signature"));
    }

    /**
     * Schedule and backup (drawer) and a conversation's custom notifications are behind the premium
     * dialog for unpaid users; the reward ad finds no fill and unlocks nothing. Paid users go straight
     * to the screens.
     */
    @Test
    public void premiumDialogGatesScheduleBackupAndCustomNotifications() throws Exception {
        online();
        HomeActivity home = openHome();
        // Positions 2 and 8 are the schedule and backup items checked by name further down.
        for (int item : new int[]{2, 8}) {
            tapDrawerItem(home, item);
            Dialog dialog = premiumDialog();
            assertNotNull("premium dialog for drawer item " + item, dialog);
            dialog.findViewById(R.id.btn_watch_ad).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // With no ad fill nothing may start, so the full wait of about 6 s runs and must
            // return null.
            Intent started = awaitStarted(home);
            assertNull("no screen opens for drawer item " + item, started);
        }

        new PaywallSettings(app).setAdsFree(true);
        tapDrawerItem(home, 2);
        assertNull(premiumDialog());
        // The regex strips everything up to the last dot, e.g. ".a.b.ScheduleActivity" becomes
        // "ScheduleActivity", so only the simple name is compared.
        assertEquals("ScheduleActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        tapDrawerItem(home, 8);
        assertEquals("BackupActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));

        // Custom notifications of a conversation (its info screen's notifications row).
        new PaywallSettings(app).setAdsFree(false);
        // Thread id 4 is passed in and later checked on the notification settings intent.
        ConversationInfoActivity info = Robolectric.buildActivity(ConversationInfoActivity.class,
                new Intent().putExtra("threadId", 4L)).setup().get();
        idle();
        // The click handler is called directly instead of through a view.
        info.onNotificationsClick();
        idle();
        Dialog dialog = premiumDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_watch_ad).performClick();
        idle();
        assertNull(shadowOf(info).getNextStartedActivity());
        new PaywallSettings(app).setAdsFree(true);
        info.onNotificationsClick();
        idle();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(NotificationSettingsActivity.class.getName(), started.getComponent().getClassName());
        // The thread id reaches the notification settings screen unchanged.
        assertEquals(4L, started.getLongExtra("threadId", 0));
    }

    /** Feedback from Settings: the feedback screen gets a token and categories from the server and posts the text. */
    @Test
    public void feedbackPostsToTheServerAndShowsItsAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        // MockWebServer answers in queue order, not by path: the token, then the categories, then
        // the submission.
        server.enqueue(new MockResponse().setBody("{\"status\":\"true\",\"message\":\"ok\",\"token\":\"tok-9\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"true\",\"data\":[{\"id\":\"c1\",\"name\":\"Bugs\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"true\",\"message\":\"saved\"}"));
        server.start();
        try {
            // Stored before any screen is built, so the API client sends its requests to the mock
            // server.
            AppPreference.putString(ApiClient.BASE_URL_KEY, server.url("/api/").toString());
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.feedback).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());

            FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();
            // takeRequest waits up to 5 s and returns null on timeout, which then fails at
            // getPath.
            RecordedRequest token = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/api/v1/token/createToken", token.getPath());
            RecordedRequest categories = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/api/v1/feedback/categories", categories.getPath());
            // The token from the first response is sent as the Authorization header as it stands,
            // with no prefix.
            assertEquals("tok-9", categories.getHeader("Authorization"));
            // Up to 600 rounds of 20 ms, about 12 s, while the category list is empty; idling each
            // round runs results posted to the main thread.
            for (int i = 0; i < 600 && FeedBackActivity.getCategories(feedback).isEmpty(); i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("Bugs", FeedBackActivity.getCategories(feedback).get(0).getName());

            FeedBackActivity.getBinding(feedback).etFeedback.setText("Sending is slow");
            FeedBackActivity.getBinding(feedback).btnSubmit.performClick();
            RecordedRequest posted = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/api/v2/feedback/addFeedback", posted.getPath());
            String body = posted.getBody().readUtf8();
            assertTrue(body.contains("Sending is slow"));
            assertTrue(body.contains("c1"));
            // (?s) lets dots span lines: a multipart part named version, any header lines, a blank
            // line, then the value 1.0.
            assertTrue("the app's version is sent", body.matches("(?s).*name=\"version\"\r\n([^\r\n]+\r\n)*\r\n1\\.0\r\n.*"));
            for (int i = 0; i < 600 && !feedback.isFinishing(); i++) {
                Thread.sleep(20);
                idle();
            }
            assertTrue(feedback.isFinishing());
            assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        } finally {
            // The server is shut down even when an assertion fails.
            server.shutdown();
        }
    }

    /**
     * A push with [data] arrives through the messaging service once the app's start work is done;
     * its notification is clicked as the system delivers it. Returns what the click started.
     */
    private Intent clickPush(String... data) throws Exception {
        // The Job of the app's background scope; waiting up to 500 × 10 ms for it to have no
        // children lets start work finish before the push arrives.
        kotlinx.coroutines.Job start = kotlinx.coroutines.JobKt.getJob(AppUtils.getBackgroundScope().getCoroutineContext());
        for (int i = 0; i < 500 && start.getChildren().iterator().hasNext(); i++) Thread.sleep(10);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing old notifications makes the wait below see only this push's notification.
        manager.cancelAll();
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "News");
        push.putString("gcm.n.body", "Tap to see");
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) push.putString(data[i], data[i + 1]);
        // The service is created and handed the message directly, as the messaging library would
        // deliver it.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // Waits up to 5 s for notification id 4 to be posted, since posting may happen off the
        // main thread.
        for (int i = 0; i < 500 && shadowOf(manager).getNotification(4) == null; i++) Thread.sleep(10);
        // Earlier starts are cleared so the result below is the click's own start.
        shadowOf(app).clearNextStartedActivities();
        // Sending the content PendingIntent is the same as the user tapping the notification.
        shadowOf(manager).getNotification(4).contentIntent.send();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A push naming a screen the phone lacks opens the app's launcher screen. */
    @Test
    public void pushNamingAMissingScreenOpensTheLauncher() throws Exception {
        Intent started = clickPush("activity_name", "sms.app.messages.NoSuchActivity", "package_name", app.getPackageName());
        // The named class does not exist, so the click falls back to the splash screen.
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Pushes for feedback and for a web page open them through the push trampoline. */
    @Test
    public void pushesForFeedbackAndAWebPageOpenThem() throws Exception {
        Intent feedback = clickPush("activity_name", "FeedbackActivity");
        // The trampoline carries a from extra, 1 here and 2 for the web page; the -1 default makes
        // a missing extra fail.
        assertEquals(1, feedback.getIntExtra("from", -1));
        assertEquals(FeedBackActivity.class.getName(), openedBy(feedback).getComponent().getClassName());

        Intent page = clickPush("activity_name", "ExternalURL", "url", "https://example.com/offer");
        assertEquals(2, page.getIntExtra("from", -1));
        Intent view = openedBy(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offer", view.getDataString());
    }

    /** Runs the push trampoline the click started; returns what it opens. */
    private Intent openedBy(Intent trampoline) {
        assertEquals(FirebaseNotificationActivity.class.getName(), trampoline.getComponent().getClassName());
        // The trampoline is built from the click's intent; what it starts in turn is returned.
        FirebaseNotificationActivity activity = Robolectric.buildActivity(FirebaseNotificationActivity.class, trampoline).setup().get();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Home's back offers the rate-us dialog: five separate stars, the picked number filled. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rateUsStarsFillUpToThePick() throws Exception {
        HomeActivity home = openHome();
        // Back on home shows the rate-us dialog rather than leaving.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        RateUsDialog dialog = (RateUsDialog) ShadowDialog.getLatestDialog();
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        bar.setRating(3f);
        View decor = dialog.getWindow().getDecorView();
        // Exact width, unspecified height, so the decor takes the height its content asks for; the
        // bitmap then matches that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The PNG is kept under target/screens for inspection; the test does not read it back.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/rate-us.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Across the bar's middle: one run of star colour per star, filled (amber) then empty (grey).
        int[] location = new int[2];
        // Window coordinates suit the bitmap, which is a drawing of this same dialog window.
        bar.getLocationInWindow(location);
        StringBuilder runs = new StringBuilder();
        char last = ' ';
        for (int x = location[0]; x < location[0] + bar.getWidth(); x++) {
            int pixel = shot.getPixel(x, location[1] + bar.getHeight() / 2);
            // Only exact amber or grey pixels count; every other colour, including edge blending,
            // is a gap.
            char kind = pixel == Color.parseColor("#FFC107") ? 'F' : pixel == Color.parseColor("#BDBDBD") ? 'E' : ' ';
            // Letters are added only when the kind changes to a star colour, so each star's pixels
            // collapse to one letter. Amber, gap, amber gives FF; two stars with no gap between
            // them would merge into one letter.
            if (kind != last && kind != ' ') runs.append(kind);
            last = kind;
        }
        // A rating of 3 gives three filled runs and then two empty ones.
        assertEquals("FFFEE", runs.toString());
    }
}
