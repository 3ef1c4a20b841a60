package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.device.IntentHelpersKt;
import app.di.SingletonComponentImpl;
import app.sync.ContactRepository;
import bindings.ComposeBinding;
import kotlin.Unit;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;
import stubs.providers.SystemProviders;

/**
 * The conversation screen's jobs (issue 6) and the scheduled messages' (issue 8), through the
 * running app: MessagesApplication from the manifest (its own DI graph), the system providers'
 * stand-ins, ComposeActivity started with the intent openComposeScreen builds, clicks on its views.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeJobsTest {
    private static final String ANN = "+15550001111";
    private static final String BOB = "+15550002222";

    private Application app;
    private SingletonComponentImpl component;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        component = (SingletonComponentImpl) ((MessagesApplication) app).generatedComponent();
        new AppPreference(app).init();
        // No signature and no send delay: texts go out as typed, at once.
        AppPreference.putString("signature", "");
        AppPreference.putInt(0, "sendDelay");
    }

    // ---- jobs ----

    @Test
    public void openThreadShowsItsMessagesInOrderUnderItsTitle() throws Exception {
        long thread = seedThread(ANN, "first from Ann", "my answer", "second from Ann");

        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 3);

        assertEquals(Arrays.asList("first from Ann", "my answer", "second from Ann"), adapterTexts(activity));
        assertEquals(ANN, String.valueOf(b.toolbar.getTitle()));
        assertEquals(thread, ComposeActivity.getThreadId(activity));
    }

    @Test
    public void typedTextToOneRecipientIsSentStoredAndShown() throws Exception {
        long thread = seedThread(ANN, "hi there");
        ComposeActivity activity = open(thread);
        ComposeBinding b = ComposeActivity.getBinding(activity);
        await(() -> adapterTexts(activity).size() == 1);

        b.message.setText("see you at six");
        assertTrue("typing enables send", b.sendButton.isEnabled());
        b.sendButton.performClick();
        await(() -> lastSms() != null);

        ShadowSmsManager.TextSmsParams sent = lastSms();
        assertEquals(ANN, sent.getDestinationAddress());
        assertEquals("see you at six", sent.getText());
        List<ContentValues> rows = smsRows(thread);
        assertEquals(2, rows.size());
        assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, (int) rows.get(1).getAsInteger(Telephony.Sms.TYPE));

        // The radio reports it sent: SmsSentReceiver moves the row to the sent box.
        sent.getSentIntent().send(Activity.RESULT_OK);
        await(() -> Telephony.Sms.MESSAGE_TYPE_SENT == smsRows(thread).get(1).getAsInteger(Telephony.Sms.TYPE));
        await(() -> adapterTexts(activity).contains("see you at six"));
        assertEquals("", b.message.getText().toString());
    }

    // ---- helpers ----

    private ComposeActivity open(long threadId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelpersKt.openComposeScreen(host, threadId, null, 0L, false, null, false, false, "",
                new ArrayList<>(), new HashMap<>(), false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("openComposeScreen starts the conversation screen", intent);
        assertEquals(ComposeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ComposeActivity> controller = Robolectric.buildActivity(ComposeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Stores incoming (odd positions outgoing) texts from [address] in the provider and syncs the app's store. */
    private long seedThread(String address, String... texts) throws Exception {
        long thread = Telephony.Threads.getOrCreateThreadId(app, address);
        long date = System.currentTimeMillis() - 60_000L * texts.length;
        for (int i = 0; i < texts.length; i++) {
            ContentValues values = new ContentValues();
            values.put(Telephony.Sms.ADDRESS, address);
            values.put(Telephony.Sms.BODY, texts[i]);
            values.put(Telephony.Sms.DATE, date + 60_000L * i);
            values.put(Telephony.Sms.READ, 1);
            values.put(Telephony.Sms.SEEN, 1);
            values.put(Telephony.Sms.THREAD_ID, thread);
            values.put(Telephony.Sms.TYPE, i % 2 == 0 ? Telephony.Sms.MESSAGE_TYPE_INBOX : Telephony.Sms.MESSAGE_TYPE_SENT);
            assertNotNull(app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values));
        }
        sync();
        return thread;
    }

    /** The app's own sync (as Home runs it): messages, then threads, from the providers into the store. */
    private void sync() throws Exception {
        ContactRepository repo = (ContactRepository) SingletonComponentImpl.getSyncRepositoryProvider(component).get();
        AtomicBoolean conversations = new AtomicBoolean();
        AtomicBoolean messages = new AtomicBoolean();
        repo.syncMessages(() -> { messages.set(true); return Unit.INSTANCE; });
        await(messages::get);
        repo.syncConversations(() -> { conversations.set(true); return Unit.INSTANCE; }, progress -> Unit.INSTANCE);
        await(conversations::get);
    }

    private static List<String> adapterTexts(ComposeActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Message m : ComposeActivity.getMessagesAdapter(activity).getCurrentList()) {
            texts.add(m.getText());
        }
        return texts;
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private List<ContentValues> smsRows(long thread) {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                Telephony.Sms.THREAD_ID + " = ?", new String[]{String.valueOf(thread)}, Telephony.Sms.DATE + " ASC")) {
            while (c != null && c.moveToNext()) {
                ContentValues v = new ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(c, v);
                rows.add(v);
            }
        }
        return rows;
    }

    /** Runs the main looper (and gives background coroutines real time) until [done] holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
