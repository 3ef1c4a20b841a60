package sms.app.messages.app.message.box.message.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowRoleManager;

import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.splash.SplashActivity;
import stubs.providers.SystemProviders;

/**
 * The start command: starts the app as Android would on a fresh install. The Application comes
 * from the manifest, the launcher activity from the manifest's MAIN/LAUNCHER filter runs through
 * its lifecycle, and each activity it starts is followed in turn. Each screen is saved as a
 * screenshot under target/screens, and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    /** How long (app time) a screen may take to start the next one; the splash needs 1.5 s. */
    private static final Duration HAND_OVER_LIMIT = Duration.ofSeconds(30);
    private static final Duration STEP = Duration.ofMillis(100);
    private static final int MAX_SCREENS = 5;

    private Application app;

    @Before
    public void registerSystemProviders() {
        app = RuntimeEnvironment.getApplication();
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // The phone already holds two conversations in the system's SMS store.
        inbox("+16505551234", "See you at noon", System.currentTimeMillis() - 3_600_000L);
        inbox("+16505550000", "Your code is 4821", System.currentTimeMillis() - 60_000L);
    }

    private void inbox(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    @Test
    public void splashHandsOverToHome() throws Exception {
        assertTrue("the manifest's application is MessagesApplication", app instanceof MessagesApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertFalse("the manifest names a launcher activity", launchers.isEmpty());
        Intent next = new Intent(launch).setClassName(app, launchers.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        List<String> shown = new ArrayList<>();
        Activity last = null;
        List<String> handOvers = new ArrayList<>();
        for (int step = 0; next != null && step < MAX_SCREENS; step++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            last = activity;
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(type.getName());
            System.out.println("start: screen " + (step + 1) + " " + type.getSimpleName()
                    + " -> " + screenshot(activity, step));
            System.out.println("start:   shows " + texts(activity.getWindow().getDecorView()));

            next = awaitNextStartedActivity(activity);
            if (next == null) {
                System.out.println("start:   " + type.getSimpleName() + " stays"
                        + (activity.isFinishing() ? " (finishing)" : ""));
            } else {
                handOvers.add(next.getComponent().getClassName());
                System.out.println("start:   " + type.getSimpleName() + " hands over to "
                        + next.getComponent().getShortClassName()
                        + (activity.isFinishing() ? " and finishes" : ""));
                if (shown.contains(next.getComponent().getClassName())) {
                    break;
                }
            }
        }

        assertEquals("the launcher is the splash", SplashActivity.class.getName(), shown.get(0));
        assertFalse("the splash hands over", handOvers.isEmpty());
        assertEquals("the splash hands over to home", HomeActivity.class.getName(), handOvers.get(0));

        // On a fresh install Home asks to become the default SMS app; the user taps the banner and
        // the system grants the role. Home then syncs and lists the phone's conversations.
        HomeActivity home = (HomeActivity) last;
        home.getBinding().main.btnSetDefault.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        ShadowRoleManager roles = Shadow.extract(app.getSystemService(RoleManager.class));
        roles.addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS); // the SMS role comes with them
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        for (Duration waited = Duration.ZERO; waited.compareTo(HAND_OVER_LIMIT) < 0
                && !texts(home.getWindow().getDecorView()).contains("See you at noon"); waited = waited.plus(STEP)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
        }
        List<String> texts = texts(home.getWindow().getDecorView());
        System.out.println("start: as the default SMS app, Home -> " + screenshot(home, MAX_SCREENS));
        System.out.println("start:   shows " + texts);
        assertTrue("Home lists the phone's conversations", texts.contains("See you at noon") && texts.contains("Your code is 4821"));
    }

    /**
     * Lets the main looper and the app's background work run, in app time, until the activity
     * starts another one or the limit passes. Background coroutines post back to the main looper,
     * so each step also gives their threads a moment of real time.
     */
    private static Intent awaitNextStartedActivity(Activity activity) throws InterruptedException {
        for (Duration waited = Duration.ZERO; waited.compareTo(HAND_OVER_LIMIT) < 0; waited = waited.plus(STEP)) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screenshot(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, (step + 1) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertNotNull(file);
        return file.getPath();
    }

    /** The texts of the visible text views, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
