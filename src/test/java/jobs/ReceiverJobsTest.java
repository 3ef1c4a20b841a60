/*
 * Drives the app's receivers, push service and reply screens under Robolectric, then checks what
 * the SMS/MMS provider, the app's own store and the notification shade hold. setUp registers the
 * provider tables, grants permissions and the SMS role, takes the repositories from the
 * application's DI component, and resets state shared across tests. Each test then sends a
 * broadcast or fires a pending intent and polls with waitFor until the expected outcome shows.
 * Store reads and writes go through offMain or get on one background executor, because the store
 * refuses the main thread; views and the looper stay on the test thread. insertSms and
 * storedMessage make matching provider and store rows under thread 7, and tearDown closes any open
 * Home screen and stops the executor.
 */
package jobs;

import static testsupport.Phone.waitFor;
import static testsupport.Phone.deliverPdu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.RemoteInput;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.ConversationAdapter;
import app.actions.MessageSender;
import app.di.SingletonComponentImpl;
import app.notification.ActivityTrackingSettings;
import app.repository.ConversationRepository;
import app.sync.ContactRepository;
import dagger.hilt.internal.GeneratedComponentManager;
import messages.MessagesRepository;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.data_module.receiver.SendSmsReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsDeliveredReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.ActionCallReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MarkReadReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MmsReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MmsUpdatedReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.NotifyFailedReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.RemoteMessagingReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;
import sms.app.messages.app.message.box.message.firebase_module.cloud_notifications.FirebaseMessagingService;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import stubs.providers.SystemProviders;

/**
 * The background jobs as Android starts them in the running app: MessagesApplication from the
 * manifest builds the DI graph, the system providers are the stand-ins, broadcasts go through the
 * manifest-registered receivers, and what the provider, the app's store and the notification
 * shade hold afterwards is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverJobsTest {
    /**
     * Sender address written by insertSms into every provider row the helpers create, so those
     * rows all belong to this sender and to thread 7.
     */
    private static final String ANN = "5550100";
    /**
     * A second sender, used where a test needs a distinct author or a group member next to ANN.
     */
    private static final String BOB = "5550111";

    /**
     * Robolectric builds this application from the manifest; setUp asserts its class so the
     * component cast below can rely on it.
     */
    private Application app;
    /**
     * The application's generated singleton component, used to get repositories and to create a
     * MessageSender or a NotificationsManager the same way the app does.
     */
    private SingletonComponentImpl component;
    /**
     * Read through offMain or get only, since its calls hit the store; tests use it for last
     * messages, thread state, contacts and saving conversations.
     */
    private ConversationRepository conversations;
    private MessagesRepository messages;
    /**
     * Its shadow lists posted notifications by id, and tests read those ids to check what the user
     * would see.
     */
    private NotificationManager manager;
    /**
     * Set only by openHome; tearDown destroys it when non-null, so a Home screen opened by a test
     * does not outlive it.
     */
    private ActivityController<HomeActivity> home;

    /** The app's store refuses the main thread (the test's thread), as on a device. */
    private final ExecutorService store = Executors.newSingleThreadExecutor();

    /**
     * Runs before each test, in this order: providers, permissions and role first, then the DI
     * lookups, then reset of shared state.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cast of the application to GeneratedComponentManager a few lines down depends on
        // this being the manifest's application class.
        assertTrue(app instanceof MessagesApplication);
        // Registering each provider with the shadow resolver makes app.getContentResolver() reach
        // it, both from app code and from the queries in these tests.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // Grants the runtime permissions the receivers and senders need. READ_CONTACTS is left out
        // and granted only by the contact test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // Holding the SMS role makes the app the default SMS app, which the platform requires
        // before it hands SMS_DELIVER and WAP_PUSH_DELIVER broadcasts to an app.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        // Hilt's generated application exposes its component through GeneratedComponentManager;
        // the cast to SingletonComponentImpl gives access to the static provider getters.
        component = (SingletonComponentImpl) ((GeneratedComponentManager<?>) app).generatedComponent();
        conversations = SingletonComponentImpl.getSmsRepositoryProvider(component).get();
        messages = SingletonComponentImpl.getMessagesRepositoryProvider(component).get();
        manager = app.getSystemService(NotificationManager.class);
        // The sent-id collection is static and survives between tests, so without clearing it ids
        // from an earlier test could satisfy or break the contains and frequency checks below.
        SmsSentReceiver.getSentMessageIds().clear();
        testsupport.Phone.forgetFileProviderPaths();
        // The store is process-wide; each test starts from a fresh install's settings.
        AppPreference.instance.edit().clear().commit();
    }

    /**
     * Runs after each test, including a failed one.
     */
    @After
    public void tearDown() {
        if (home != null) {
            // Walks Home through pause, stop and destroy, so its observers and posted work end
            // with the test.
            home.pause().stop().destroy();
        }
        // shutdownNow also interrupts store work still running, such as a call left behind by a
        // test that failed mid-wait.
        store.shutdownNow();
    }

    // ---- push notifications --------------------------------------------------------------

    @Test
    public void pushMessageIsShownAndItsClickOpensTheNamedScreen() throws Exception {
        // A bundle laid out as a delivered push notification; RemoteMessage takes title and body
        // from the gcm.n keys, and the two custom keys name the screen the test expects a click to
        // open.
        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "New stickers");
        payload.putString("gcm.n.body", "Open to see them");
        payload.putString("activity_name", HomeActivity.class.getName());
        payload.putString("package_name", app.getPackageName());
        // The app's start work names the screens a click may open.
        waitFor(() -> !ActivityTrackingSettings.getTickerText().isEmpty());

        // Building through Robolectric runs the service's onCreate, as the system would before
        // delivering a message.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(payload));
        // The service posts this push under id 4; waitFor polls because posting may happen off the
        // test thread.
        waitFor(() -> shadowOf(manager).getNotification(4) != null);

        Notification shown = shadowOf(manager).getNotification(4);
        assertEquals("New stickers", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Open to see them", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel is checked by id after the post, which means the service has created it by
        // this point.
        assertNotNull(manager.getNotificationChannel("1"));

        // Fires the content intent as a tap in the shade would; idling the main looper lets the
        // resulting activity start be recorded before getNextStartedActivity reads it.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());

        // Messages dropped on the server take the shown push notification with them.
        service.onDeletedMessages();
        // No waitFor here, so the notification is expected to be gone as soon as onDeletedMessages
        // returns.
        assertNull(shadowOf(manager).getNotification(4));
    }

    // ---- failure notification --------------------------------------------------------------

    @Test
    public void failedSendBroadcastTellsUserWhichConversationFailed() throws Exception {
        // A failed provider row for ANN in thread 7, paired on the next line with a store message
        // that points at the same row.
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_FAILED, "Running late");
        // storedMessage runs on the store thread; 7 and ANN match what insertSms wrote, so both
        // sides describe the same thread.
        Message message = offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_FAILED, true));

        // The broadcast is addressed to the receiver by component, and notificationId carries the
        // store message's id.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, NotifyFailedReceiver.class))
                .putExtra("notificationId", message.getId()));
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        // Only one notification is expected, so the first one in the list is the failure notice.
        Notification failed = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_failed_title),
                failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is expected to name the conversation by its address, since ANN is not a contact
        // in this test.
        assertTrue(failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(ANN));
    }

    @Test
    public void retryBroadcastSendsTheFailedTextAgain() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_FAILED, "Running late");
        Message message = offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_FAILED, true));
        // Subscription 0 matches the sub_id extra below. Clearing the last params means only a
        // send caused by this broadcast can satisfy the wait.
        ShadowSmsManager sim = shadowOf(SmsManager.getSmsManagerForSubscriptionId(0));
        sim.clearLastSentTextMessageParams();

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, SendSmsReceiver.class))
                .putExtra("id", message.getId()).putExtra("sub_id", 0));
        waitFor(() -> sim.getLastSentTextMessageParams() != null);

        ShadowSmsManager.TextSmsParams sent = sim.getLastSentTextMessageParams();
        assertEquals(ANN, sent.getDestinationAddress());
        // getBody is "body" from storedMessage, not the provider's "Running late", so the resend
        // is expected to take its text from the app's store.
        assertEquals(message.getBody(), sent.getText());
    }

    // ---- MMS status ----------------------------------------------------------------------------

    @Test
    public void mmsSendResultMovesMessageToSentBox() throws Exception {
        // A fresh sender from the component, wired as the app's own compose screen would get it.
        MessageSender sender = component.createMessageSender();
        // Two recipients make a group message, which the assertion below expects to go out through
        // sendMultimediaMessage; the call runs on the store thread and returns the thread id.
        long thread = offMain(() -> sender.sendMessage(0L, Arrays.asList(ANN, "5550111"), "Photos tonight", -1, true,
                Collections.emptyList(), 0, "compose"));
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.SendMultimediaMessageParams sent = sms.getLastSentMultimediaMessageParams();
        assertNotNull("the MMS was handed to SmsManager", sent);
        // The pending MMS row's URI comes from the store's last message in the thread, so provider
        // and store checks follow the same message.
        Uri row = Uri.parse(offMain(() -> conversations.getLastMessage(thread)).getUri());

        // Fires the sent PendingIntent with RESULT_OK as the platform reports a finished send. The
        // wait needs both the provider row and the store to show the sent box, because either may
        // update later than the other.
        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        waitFor(() -> mmsBox(row) == Telephony.Mms.MESSAGE_BOX_SENT
                && get(() -> conversations.getLastMessage(thread).getBoxId() == Telephony.Mms.MESSAGE_BOX_SENT));
    }

    @Test
    public void mmsSendFailureMarksMessageFailed() throws Exception {
        MessageSender sender = component.createMessageSender();
        long thread = offMain(() -> sender.sendMessage(0L, Arrays.asList(ANN, "5550111"), "Photos tonight", -1, true,
                Collections.emptyList(), 0, "compose"));
        ShadowSmsManager.SendMultimediaMessageParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams();
        Uri row = Uri.parse(offMain(() -> conversations.getLastMessage(thread)).getUri());

        // A platform MMS error code as the result takes the failure path, and both the provider
        // and the store must end in the failed box.
        sent.getSentIntent().send(app, SmsManager.MMS_ERROR_IO_ERROR, null);
        waitFor(() -> mmsBox(row) == Telephony.Mms.MESSAGE_BOX_FAILED
                && get(() -> conversations.getLastMessage(thread).getBoxId() == Telephony.Mms.MESSAGE_BOX_FAILED));
    }

    @Test
    public void mmsUpdatedBroadcastRereadsTheRow() throws Exception {
        MessageSender sender = component.createMessageSender();
        long thread = offMain(() -> sender.sendMessage(0L, Arrays.asList(ANN, "5550111"), "Photos tonight", -1, true,
                Collections.emptyList(), 0, "compose"));
        Uri row = Uri.parse(offMain(() -> conversations.getLastMessage(thread)).getUri());
        ContentValues sentBox = new ContentValues();
        sentBox.put(Telephony.Mms.MESSAGE_BOX, Telephony.Mms.MESSAGE_BOX_SENT);
        // The row is changed directly in the provider without the app knowing; the broadcast below
        // is the only thing that tells the app to re-read it.
        app.getContentResolver().update(row, sentBox, null, null);

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, MmsUpdatedReceiver.class)).putExtra("uri", row.toString()));
        // The store has to pick up the sent box from the provider row named in the uri extra.
        waitFor(() -> get(() -> conversations.getLastMessage(thread).getBoxId() == Telephony.Mms.MESSAGE_BOX_SENT));
    }

    @Test
    public void incomingMmsIsDownloadedStoredWithItsPartsNotifiedAndListedOnHome() throws Exception {
        // Home is opened before anything arrives, so the later check sees it update live; the
        // decor view is kept so its texts can be searched.
        View shown = openHome().getWindow().getDecorView();
        long thread = receiveMms(ANN, "See the photo");

        Message stored = offMain(() -> conversations.getLastMessage(thread));
        assertEquals("mms", stored.getType());
        assertEquals(Telephony.Mms.MESSAGE_BOX_INBOX, stored.getBoxId());
        // Two parts, the text and the JPEG that retrieveConf composed.
        assertEquals(2, stored.getParts().size());
        try (Cursor parts = app.getContentResolver().query(Uri.parse(stored.getUri() + "/part"), null, null, null, null)) {
            StringBuilder types = new StringBuilder();
            // Builds the parts' content types in row order, each followed by a space, and checks
            // the text part's stored text on the way.
            while (parts.moveToNext()) {
                types.append(parts.getString(parts.getColumnIndexOrThrow(Telephony.Mms.Part.CONTENT_TYPE))).append(' ');
                if ("text/plain".equals(parts.getString(parts.getColumnIndexOrThrow(Telephony.Mms.Part.CONTENT_TYPE)))) {
                    assertEquals("See the photo", parts.getString(parts.getColumnIndexOrThrow(Telephony.Mms.Part.TEXT)));
                }
            }
            // Expected order matches the order retrieveConf added the parts, text first; the
            // trailing space comes from the last append.
            assertEquals("text/plain image/jpeg ", types.toString());
        }
        try (Cursor inbox = app.getContentResolver().query(Telephony.Mms.Inbox.CONTENT_URI, null, null, null, null)) {
            // After a good download the inbox holds only the message, so the notification-ind row
            // inserted on push is expected to be replaced.
            assertEquals("the notification row made way for the message", 1, inbox.getCount());
        }
        // The message notification is posted under the thread id cast to int.
        Notification notified = shadowOf(manager).getNotification((int) thread);
        assertTrue(notified.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains(ANN));
        assertEquals("See the photo", notified.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A second sender's MMS notifies with its own text, and the open Home lists both.
        long second = receiveMms(BOB, "Dinner at eight");
        // The second sender's notification sits under its own thread id and shows its own text.
        assertEquals("Dinner at eight", shadowOf(manager).getNotification((int) second).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Both texts must appear in Home's views, which shows that the open screen lists the new
        // threads without being reopened.
        waitFor(() -> texts(shown).contains("Dinner at eight") && texts(shown).contains("See the photo"));
    }

    /** An MMS with a text and a photo from [from], pushed and handed over by the carrier; returns its thread once notified. */
    private long receiveMms(String from, String text) throws Exception {
        // Sends the WAP push and returns the download the app asked SmsManager for.
        ShadowSmsManager.DownloadMultimediaMessageParams download = pushMmsNotification(from);
        // The location is made per sender, so this shows the app downloads the location the push
        // gave.
        assertEquals("http://mmsc.test/" + from, download.getLocationUrl());
        // The carrier hands over the message: its retrieve-conf goes into the file the app named.
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(download.getContentUri())) {
            out.write(retrieveConf(from, text, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        }
        // Fired only after the file is written and closed, because the app reads that file on
        // RESULT_OK.
        download.getDownloadedIntent().send(app, Activity.RESULT_OK, null);
        // Gives the thread the provider keeps for this sender, which is where the stored message
        // and its notification are expected.
        long thread = Telephony.Threads.getOrCreateThreadId(app, from);
        waitFor(() -> shadowOf(manager).getNotification((int) thread) != null);
        return thread;
    }

    @Test
    public void failedMmsDownloadKeepsTheWaitingRowAndStoresNothing() throws Exception {
        // The push creates the waiting row and leads to a download request, as in receiveMms.
        ShadowSmsManager.DownloadMultimediaMessageParams download = pushMmsNotification(ANN);

        // The carrier could not deliver: the file stays empty.
        download.getDownloadedIntent().send(app, SmsManager.MMS_ERROR_HTTP_FAILURE, null);
        // A failed download changes nothing visible, so a fixed wait gives the app time to finish
        // before the checks.
        waitForBackground();

        try (Cursor inbox = app.getContentResolver().query(Telephony.Mms.Inbox.CONTENT_URI, null, null, null, null)) {
            assertTrue(inbox.moveToFirst());
            assertEquals(130, inbox.getInt(inbox.getColumnIndexOrThrow(Telephony.Mms.MESSAGE_TYPE))); // m-notification-ind
        }
        // No message for ANN's thread may reach the store when the download failed.
        assertNull(offMain(() -> conversations.getLastMessage(Telephony.Threads.getOrCreateThreadId(app, ANN))));
    }

    /** The WAP push of an MMS from [from], as the system delivers it; returns the download it led to. */
    private ShadowSmsManager.DownloadMultimediaMessageParams pushMmsNotification(String from) throws InterruptedException {
        // The same default SmsManager shadow that records the download request.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        sms.clearLastDownloadedMultimediaMessageParams(); // kept from earlier tests
        // The system delivers the push to the default SMS app's receiver by name.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
                .setType("application/vnd.wap.mms-message").setComponent(new ComponentName(app, MmsReceiver.class))
                .putExtra("data", notificationInd(from, "http://mmsc.test/" + from)));
        // Returns once the app has parsed the push and asked for the download.
        waitFor(() -> sms.getLastDownloadedMultimediaMessageParams() != null);
        return sms.getLastDownloadedMultimediaMessageParams();
    }

    /** An m-notification-ind (OMA-MMS-ENC 1.2) from [from] announcing the message at [location]. */
    private static byte[] notificationInd(String from, String location) {
        // Builds a minimal notification PDU with the header fields in the order the line comments
        // give.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x8C); out.write(0x82);                          // X-Mms-Message-Type: m-notification-ind
        text(out, 0x98, "T1");                                      // X-Mms-Transaction-ID
        out.write(0x8D); out.write(0x92);                          // X-Mms-MMS-Version: 1.2
        byte[] address = (from + "/TYPE=PLMN").getBytes();
        // The value length covers the token byte, the address and the closing zero, hence + 2; for
        // 5550100/TYPE=PLMN that is 17 + 2 = 19.
        out.write(0x89); out.write(address.length + 2); out.write(0x80); // From: Address-present-token
        out.write(address, 0, address.length); out.write(0);
        out.write(0x8A); out.write(0x80);                          // X-Mms-Message-Class: Personal
        out.write(0x8E); out.write(0x02); out.write(0x04); out.write(0x00); // X-Mms-Message-Size: 1024
        out.write(0x88); out.write(0x04); out.write(0x81); out.write(0x02); out.write(0x0E); out.write(0x10); // X-Mms-Expiry: +3600 s
        // The location is the last header; the app is expected to hand it to the download as its
        // location URL.
        text(out, 0x83, location);                                  // X-Mms-Content-Location
        return out.toByteArray();
    }

    /**
     * Writes one text-string header: the header byte, the value's bytes and a terminating zero;
     * "T1" under 0x98 becomes 0x98, 'T', '1', 0.
     */
    private static void text(ByteArrayOutputStream out, int header, String value) {
        out.write(header);
        byte[] bytes = value.getBytes();
        out.write(bytes, 0, bytes.length);
        out.write(0);
    }

    /** An m-retrieve-conf from [from] with a text part and a JPEG part, made by the framework's composer. */
    private byte[] retrieveConf(String from, String text, byte[] jpeg) throws Exception {
        // Builds the retrieve-conf with the framework's PDU classes, so its encoding comes from
        // the composer and not from bytes written here.
        com.google.android.mms.pdu.RetrieveConf conf = new com.google.android.mms.pdu.RetrieveConf();
        conf.setFrom(new com.google.android.mms.pdu.EncodedStringValue(from));
        // The PDU date is in seconds, hence the division of milliseconds by 1000.
        conf.setDate(System.currentTimeMillis() / 1000);
        conf.setContentType("application/vnd.wap.multipart.related".getBytes());
        conf.setMessageId("M1".getBytes());
        // Uses the same transaction id as the notification that notificationInd builds.
        conf.setTransactionId("T1".getBytes());
        com.google.android.mms.pdu.PduBody body = new com.google.android.mms.pdu.PduBody();
        // The text part is added first and the image part second; the part-order assertion in the
        // MMS test relies on this order.
        com.google.android.mms.pdu.PduPart words = new com.google.android.mms.pdu.PduPart();
        words.setContentType("text/plain".getBytes());
        words.setCharset(com.google.android.mms.pdu.CharacterSets.UTF_8);
        words.setContentLocation("text.txt".getBytes());
        words.setContentId("<text>".getBytes());
        words.setData(text.getBytes("UTF-8"));
        body.addPart(words);
        com.google.android.mms.pdu.PduPart image = new com.google.android.mms.pdu.PduPart();
        image.setContentType("image/jpeg".getBytes());
        image.setContentLocation("photo.jpg".getBytes());
        image.setContentId("<photo>".getBytes());
        image.setData(jpeg);
        body.addPart(image);
        conf.setBody(body);
        // The assertion stops the test here if make returns null, which would otherwise write an
        // empty download file.
        byte[] made = new com.google.android.mms.pdu.PduComposer(app, conf).make();
        assertNotNull("the composer makes retrieve-conf PDUs", made);
        return made;
    }

    /**
     * Reads the message box of an MMS row that the caller knows exists; the cursor holds that
     * single row.
     */
    private int mmsBox(Uri row) {
        try (Cursor cursor = app.getContentResolver().query(row, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Mms.MESSAGE_BOX));
        }
    }

    // ---- incoming SMS and its sent/delivered reports ----------------------------------------------

    @Test
    public void receivedSmsIsStoredAndNotified() throws Exception {
        // Ann is a contact on the phone, stored by the app's contact sync.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contact goes into the contacts provider; the sync on the next line copies it into
        // the app's store.
        testsupport.Phone.addContact(app.getContentResolver(), "Ann Lee", ANN);
        ((ContactRepository) SingletonComponentImpl.getSyncRepositoryProvider(component).get()).syncContacts(() -> kotlin.Unit.INSTANCE);
        // Sync finishes in the background, so the SMS is sent only after the store knows the
        // contact and can name the thread.
        waitFor(() -> get(() -> conversations.getContact(ANN) != null));
        // An implicit SMS_DELIVER broadcast reaches whichever receiver the manifest registers for
        // it.
        app.sendBroadcast(smsDeliver(ANN, "Hello from Ann"));
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        long threadId;
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, null, null, null, null)) {
            // Exactly one inbox row, so the app wrote the incoming text once.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(ANN, cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)));
            assertEquals("Hello from Ann", cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY)));
            // The provider's thread id is what the store and the notification are keyed by below.
            threadId = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.THREAD_ID));
        }
        Message stored = offMain(() -> conversations.getLastMessage(threadId));
        assertEquals("Hello from Ann", stored.getBody());
        assertEquals(Telephony.Sms.MESSAGE_TYPE_INBOX, stored.getBoxId());
        assertTrue(offMain(() -> conversations.getConversation(threadId)).getUnread());
        // The title comes from the synced contact name and not from the raw address.
        assertEquals("the thread goes by the sender's name", "Ann Lee", ConversationAdapter.titleOf(offMain(() -> conversations.getConversation(threadId))));
        // The notification id is again the thread id cast to int.
        assertNotNull(shadowOf(manager).getNotification((int) threadId));
    }

    @Test
    public void deliveryReportMarksMessageDelivered() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_SENT, "Are you there?");
        Message message = offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_SENT, true));
        // Extras name the store message, its thread and the provider row to update.
        Intent report = new Intent().setComponent(new ComponentName(app, SmsDeliveredReceiver.class))
                .putExtra("id", message.getId()).putExtra("threadId", 7L).putExtra("msg_uri", row.toString());

        // An ordered broadcast with RESULT_OK as the initial code lets the receiver read the
        // delivery result through getResultCode.
        app.sendOrderedBroadcast(report, null, null, null, Activity.RESULT_OK, null, null);
        // Waits on the store, then the provider row is checked for the same status.
        waitFor(() -> get(() -> messages.getMessageById(message.getId()).getDeliveryStatus() == Telephony.Sms.STATUS_COMPLETE));

        try (Cursor cursor = app.getContentResolver().query(row, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(Telephony.Sms.STATUS_COMPLETE, cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.STATUS)));
        }
    }

    @Test
    public void sentReportMovesSmsToSentBoxAndAFailureMarksItFailedAndTellsUser() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_OUTBOX, "On my way");
        Message message = offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_OUTBOX, true));
        // The first report succeeds and the second, below, fails, which covers both result-code
        // paths of the same receiver.
        app.sendOrderedBroadcast(sentReport(message, row), null, null, null, Activity.RESULT_OK, null, null);
        // The id appears in the sent set once the success has been handled; the row type is
        // checked after that.
        waitFor(() -> SmsSentReceiver.getSentMessageIds().contains(message.getId()));
        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, smsType(row));

        Uri failedRow = insertSms(Telephony.Sms.MESSAGE_TYPE_OUTBOX, "Running late");
        Message failed = offMain(() -> storedMessage(7L, ANN, failedRow, Telephony.Sms.MESSAGE_TYPE_OUTBOX, true));
        // A radio error as the result code takes the failure path.
        app.sendOrderedBroadcast(sentReport(failed, failedRow), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        // The user is told last, once the message is marked failed.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, smsType(failedRow));
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, offMain(() -> messages.getMessageById(failed.getId())).getBoxId());
        // A failed send must not be counted among sent ids.
        assertFalse(SmsSentReceiver.getSentMessageIds().contains(failed.getId()));
    }

    /**
     * Builds a sent report for a message, taking the thread id from the message itself (7 for the
     * helpers' rows).
     */
    private Intent sentReport(Message message, Uri row) {
        return new Intent().setComponent(new ComponentName(app, SmsSentReceiver.class))
                .putExtra("id", message.getId()).putExtra("threadId", message.getThreadId()).putExtra("msg_uri", row.toString());
    }

    /**
     * Reads the TYPE column of a row the caller inserted.
     */
    private int smsType(Uri row) {
        try (Cursor cursor = app.getContentResolver().query(row, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.TYPE));
        }
    }

    // ---- SMS sent analytics ----------------------------------------------------------------------

    @Test
    public void sentReportIsCountedOnceAndFinishesTheBroadcast() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_OUTBOX, "On my way");
        Message message = offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_OUTBOX, true));
        // The messageFrom extra names where the send started; the receiver counts the report once
        // per message id.
        Intent report = new Intent().setComponent(new ComponentName(app, SmsSentReceiver.class))
                .putExtra("id", message.getId()).putExtra("threadId", 7L).putExtra("msg_uri", row.toString())
                .putExtra("messageFrom", "noti_reply");
        // A one-element array, so the anonymous receiver can increment a count the test thread
        // reads.
        int[] finished = {0};
        // As the ordered broadcast's result receiver, it runs only after the receiver under test
        // has finished the broadcast, so the count proves it was finished.
        android.content.BroadcastReceiver last = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                finished[0]++;
            }
        };

        app.sendOrderedBroadcast(report, null, last, null, Activity.RESULT_OK, null, null);
        waitFor(() -> finished[0] == 1);
        assertTrue(SmsSentReceiver.getSentMessageIds().contains(message.getId()));

        // A second report for the same message is finished too, and the id is kept once.
        app.sendOrderedBroadcast(report, null, last, null, Activity.RESULT_OK, null, null);
        waitFor(() -> finished[0] == 2);
        // Counting occurrences shows the second report did not add the id again.
        assertEquals(1, Collections.frequency(SmsSentReceiver.getSentMessageIds(), message.getId()));
    }

    // ---- notification actions through the app's graph ---------------------------------------------

    @Test
    public void inlineReplyGoesOutOnTheConversationsSim() throws Exception {
        // Makes the package manager report SMS messaging support.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Lunch?");
        // Stores the thread with SIM 2 on the store thread before any reply is sent.
        offMain(() -> {
            storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
            Conversation conversation = conversations.getConversation(7L);
            conversation.setSimId(2);
            conversations.saveConversation(conversation);
            return null;
        });
        // The same intent a notification reply action would deliver to the receiver for thread 7.
        Intent reply = new Intent().setComponent(new ComponentName(app, RemoteMessagingReceiver.class)).putExtra("threadId", 7L);
        Bundle typed = new Bundle();
        typed.putCharSequence("body", "Sure, at noon");
        // Attaches the typed text under the key "body", as the system does when the user replies
        // inline.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("body").build()}, reply, typed);

        app.sendBroadcast(reply);
        // The reply must be stored as the last message, and the thread must be marked read.
        waitFor(() -> get(() -> "Sure, at noon".equals(conversations.getLastMessage(7L).getBody())
                && !conversations.getConversation(7L).getUnread()));

        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                Telephony.Sms.BODY + " = ?", new String[]{"Sure, at noon"}, null)) {
            assertTrue(cursor.moveToFirst());
            // The sent row's subscription is the conversation's SIM 2, not the default.
            assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.SUBSCRIPTION_ID)));
        }
    }

    // ---- quick-reply popup -------------------------------------------------------------------------

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickReplyFromTheNotificationShowsTheThreadAndSendsTheReplyWithoutDialing() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // Turns on quick reply, so the notification's reply action opens the popup instead of the
        // inline field.
        AppPreference.putBoolean("notification_quick_reply", true);
        app.sendBroadcast(smsDeliver(ANN, "Lunch?"));
        long thread = Telephony.Threads.getOrCreateThreadId(app, ANN);
        // The notification is posted under the thread id that the provider gives the sender.
        waitFor(() -> shadowOf(manager).getNotification((int) thread) != null);
        // Fires the reply action found by its title; idling the looper records the activity it
        // starts.
        action(thread, R.string.notification_action_reply).send();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the popup from the intent the action started, so it gets exactly the extras the
        // notification gave.
        MessagesReplyActivity popup = Robolectric.buildActivity(MessagesReplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = popup.findViewById(R.id.messages);
        // One list row for the one received message.
        waitFor(() -> list.getChildCount() == 1);
        // Opening the popup must not start any activity, such as a call.
        assertNull("opening the popup dials nobody", shadowOf(popup).getNextStartedActivity());
        String title = ConversationAdapter.titleOf(offMain(() -> conversations.getConversation(thread)));
        // Matching title + "|" takes a whole view text ending in the title, so the header shows
        // the same title as Home.
        assertTrue("the title Home shows", texts(popup.getWindow().getDecorView()).contains(title + "|"));
        assertTrue(texts(list).contains("Lunch?|"));
        // Draws and saves the popup to the file system; this test runs in native graphics mode so
        // the drawing has real pixels.
        screenshot(popup);

        EditText input = popup.findViewById(R.id.message);
        input.setText("Sure, at noon");
        popup.findViewById(R.id.send).performClick();
        // Sending goes through the store; the test waits until the reply is the thread's last
        // message.
        waitFor(() -> get(() -> "Sure, at noon".equals(conversations.getLastMessage(thread).getBody())));

        // The reply is in the thread as an outgoing text to the sender.
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null,
                Telephony.Sms.BODY + " = ?", new String[]{"Sure, at noon"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(ANN, cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)));
            // Any type other than inbox means the reply was stored as outgoing.
            assertTrue(cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.TYPE)) != Telephony.Sms.MESSAGE_TYPE_INBOX);
        }
        // The popup finishes itself after sending.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void quickReplyInAGroupWithAPictureSendsTheReply() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Lunch?");
        offMain(() -> {
            storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
            // The conversation is saved again with a second recipient, which makes thread 7 a
            // group.
            Conversation group = conversation(7L, ANN);
            Recipient bob = new Recipient();
            bob.setAddress(BOB);
            group.getRecipients().add(bob);
            conversations.saveConversation(group);
            Message picture = new Message(); // a group thread holds MMS; the popup reads its parts
            picture.setThreadId(7L);
            picture.setType("mms");
            picture.setAddress(BOB);
            picture.setDate(System.currentTimeMillis());
            // The picture message has a content id but no provider row, so the popup has to cope
            // with parts it cannot find.
            picture.setContentId(99L);
            conversations.addMessageToThread(7L, picture);
            return group;
        });
        // Opened directly with a thread id, without going through a notification.
        ActivityController<MessagesReplyActivity> controller = Robolectric.buildActivity(MessagesReplyActivity.class,
                new Intent(app, MessagesReplyActivity.class).putExtra("threadId", 7L)).setup();
        MessagesReplyActivity popup = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) popup.findViewById(R.id.message)).setText("See you both");
        popup.findViewById(R.id.send).performClick();
        waitFor(() -> get(() -> "See you both".equals(conversations.getLastMessage(7L).getBody())));
        assertTrue(popup.isFinishing());
        // This controller is not held in home, so the test closes it itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void quickReplyReadMarksTheThreadReadAndCloses() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Lunch?");
        // An unread thread for the popup to mark read.
        offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_INBOX, false));
        MessagesReplyActivity popup = Robolectric.buildActivity(MessagesReplyActivity.class,
                new Intent(app, MessagesReplyActivity.class).putExtra("threadId", 7L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen answers its handled items with the default result, so the click's result says nothing.
        shadowOf(popup).clickMenuItem(R.id.read);
        // The popup finishing is the only sign that the menu action has been handled.
        waitFor(popup::isFinishing);

        assertFalse(offMain(() -> conversations.getConversation(7L)).getUnread());
        assertTrue(offMain(() -> conversations.getLastMessage(7L)).getRead());
    }

    // ---- notification actions and the after-call watcher ----------------------------------------

    @Test
    public void callActionDialsSenderAndReadsThread() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Call me");
        offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_INBOX, false));

        // The tel: data names the number to call and threadId names the thread to mark read.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ActionCallReceiver.class))
                .putExtra("threadId", 7L).setData(Uri.parse("tel:" + ANN)));
        // The thread is marked read in the background; the call intent is read afterwards.
        waitFor(() -> !get(() -> conversations.getConversation(7L).getUnread()));

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ANN, call.getDataString());
    }

    @Test
    public void textSentFromDialerAfterCallIsStoredOnceAndListedOnHome() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Call me");
        offMain(() -> storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_INBOX, true));
        // Home is open and watching while the text arrives.
        View shown = openHome().getWindow().getDecorView();
        // Reports the phone going idle, as at the end of a call.
        app.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();

        // Written straight into the provider as a text sent from another app; the app is expected
        // to pick it up.
        insertSms(Telephony.Sms.MESSAGE_TYPE_SENT, "Can't talk now");
        waitFor(() -> texts(shown).contains("Can't talk now"));
        // Extra time lets any duplicate store write land before the count below.
        waitForBackground();

        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, offMain(() -> conversations.getLastMessage(7L)).getBoxId());
        // The text must be in the store exactly once, with no copy from a second observer.
        assertEquals(1, offMain(() -> conversations.getMessages()).stream().filter(m -> "Can't talk now".equals(m.getBody())).count());
    }

    @Test
    public void markReadActionReadsThreadAndClearsNotification() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Lunch?");
        offMain(() -> {
            storedMessage(7L, ANN, row, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
            // Posts thread 7's notification through the app's own NotificationsManager from the
            // store thread.
            SingletonComponentImpl.getNotificationsManagerProvider(component).get().update(7L);
            return null;
        });
        // Checked right after the store call returns, so the notification exists before the
        // broadcast.
        assertNotNull(shadowOf(manager).getNotification(7));

        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, MarkReadReceiver.class)).putExtra("threadId", 7L));
        // The notification's removal is the visible end of the receiver's work.
        waitFor(() -> shadowOf(manager).getNotification(7) == null);

        assertFalse(offMain(() -> conversations.getConversation(7L)).getUnread());
        assertTrue(offMain(() -> conversations.getLastMessage(7L)).getRead());
    }

    @Test
    public void deleteActionRemovesReceivedTextEverywhere() throws Exception {
        AppPreference.putInt(4, "notificationAction3"); // the third notification action: delete
        app.sendBroadcast(smsDeliver(ANN, "Spam offer"));
        // The same thread id the provider gives the incoming SMS.
        long thread = Telephony.Threads.getOrCreateThreadId(app, ANN);
        waitFor(() -> shadowOf(manager).getNotification((int) thread) != null);

        // Fires the delete action found by its title on the posted notification.
        action(thread, R.string.notification_action_delete).send();
        // The thread goes last, once its only message is deleted.
        waitFor(() -> get(() -> conversations.getConversation(thread) == null));

        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            // The provider row for the text is gone too.
            assertEquals(0, cursor.getCount());
        }
        assertTrue(offMain(() -> conversations.getMessages()).isEmpty());
        // The notification is removed together with the message.
        assertNull(shadowOf(manager).getNotification((int) thread));
    }

    /** The action of the thread's notification, by its title, as the user taps it. */
    private PendingIntent action(long thread, int title) {
        // Looks through the thread's notification actions and matches the localized title;
        // contentEquals is used because action titles are CharSequences.
        for (Notification.Action action : shadowOf(manager).getNotification((int) thread).actions) {
            if (app.getString(title).contentEquals(action.title)) {
                return action.actionIntent;
            }
        }
        // Fails with the missing title, so a renamed or hidden action shows up clearly.
        throw new AssertionError("no action " + app.getString(title));
    }

    /** Home as the user has it open. */
    private HomeActivity openHome() {
        // setup runs create, start, resume and makes the screen visible; the activity is stored in
        // home so tearDown destroys it.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling runs work that setup posted to the main looper before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /** A real drawing of the screen, kept under target/screens to be looked at. */
    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view that has never been laid out
        // would have zero width or height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File dir = new java.io.File("target/screens");
        // Creates the directory if it is missing, and fails if it cannot.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, activity.getClass().getSimpleName() + ".png"))) {
            // Writes the PNG at full quality, and fails if compress returns false.
            assertTrue(bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /**
     * Walks the view tree depth first and joins each TextView's text with a trailing '|'; EditText
     * and Button count as TextViews.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // For a layout holding TextViews "Ann" and "Lunch?" the result is "Ann|Lunch?|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    // ---- blocked senders --------------------------------------------------------------------------

    @Test
    public void blockedSenderIsDroppedWhenTheSettingSaysDrop() throws Exception {
        // The blocked thread is prepared before the drop setting and the incoming SMS.
        long thread = blockedThread();
        // Writes the drop choice through a new preference instance; the receiver is expected to
        // read it when the SMS arrives.
        new AppPreference(app).putBoolean("drop", true);

        app.sendBroadcast(smsDeliver(ANN, "Buy now"));
        // Nothing visible marks the end of a dropped message, so a fixed wait is used before
        // checking.
        waitForBackground();

        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, null, null, null, null)) {
            // A dropped SMS leaves no inbox row, no store message and no notification.
            assertEquals(0, cursor.getCount());
        }
        assertNull(offMain(() -> conversations.getLastMessage(thread)));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void blockedSenderIsKeptQuietlyWhenNotDropped() throws Exception {
        long thread = blockedThread();
        new AppPreference(app).putBoolean("drop", false);

        app.sendBroadcast(smsDeliver(ANN, "Buy now"));
        // Waits for the message to reach the store, then gives a possible notification time to
        // appear before asserting there is none.
        waitFor(() -> get(() -> conversations.getLastMessage(thread) != null));
        waitForBackground();

        assertEquals("Buy now", offMain(() -> conversations.getLastMessage(thread)).getBody());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** The thread of ANN, known to the app and blocked. */
    private long blockedThread() throws Exception {
        // Uses the provider's thread for ANN, so the incoming SMS lands in the blocked
        // conversation.
        long thread = Telephony.Threads.getOrCreateThreadId(app, ANN);
        offMain(() -> {
            // Saves the conversation with the blocked flag so the store knows the sender as
            // blocked before any SMS arrives.
            Conversation conversation = conversation(thread, ANN);
            conversation.setBlocked(true);
            conversations.saveConversation(conversation);
            return null;
        });
        return thread;
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private Intent smsDeliver(String from, String text) {
        // Implicit, with one PDU in the pdus extra and 3gpp as the format used to parse it.
        return new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu(from, text)})
                .putExtra("format", "3gpp");
    }

    /**
     * Every row is addressed from ANN in thread 7 with the current time; the returned URI ends in
     * the row id that storedMessage uses.
     */
    private Uri insertSms(int type, String body) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, ANN);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.THREAD_ID, 7L);
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        return app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
    }

    /**
     * Recipients go into a mutable list, so callers such as the group test can add more.
     */
    private static Conversation conversation(long threadId, String address) {
        Conversation conversation = new Conversation();
        conversation.setId(threadId);
        Recipient recipient = new Recipient();
        recipient.setAddress(address);
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        return conversation;
    }

    /** A thread with [address] in the app's store, holding one message for the provider row. */
    private Message storedMessage(long threadId, String address, Uri row, int box, boolean read) {
        Conversation conversation = conversation(threadId, address);
        // Unread is the opposite of the message's read flag, so thread and message agree.
        conversation.setUnread(!read);
        conversations.saveConversation(conversation);
        Message message = new Message();
        message.setThreadId(threadId);
        message.setType("sms");
        message.setBoxId(box);
        message.setAddress(address);
        message.setBody("body");
        message.setDate(System.currentTimeMillis());
        message.setRead(read);
        message.setContentId(Long.parseLong(row.getLastPathSegment()));
        message.setUri(row.toString());
        conversations.addMessageToThread(threadId, message);
        return message;
    }

    /**
     * Blocks until the single store thread has run the work; calls run one at a time in submit
     * order, and a failure comes back wrapped in ExecutionException.
     */
    private <T> T offMain(Callable<T> work) throws Exception {
        return store.submit(work).get();
    }

    /**
     * Lets waitFor lambdas, which can't throw checked exceptions, call the store; any failure ends
     * the test as an AssertionError.
     */
    private boolean get(Callable<Boolean> check) {
        try {
            return offMain(check);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets work that changes nothing visible run its course. */
    private static void waitForBackground() throws InterruptedException {
        // Twenty rounds of idling the main looper with a 25 ms sleep, at least half a second, so
        // both main-thread and background work can progress.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

}
