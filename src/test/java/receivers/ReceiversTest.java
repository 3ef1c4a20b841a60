package receivers;

import static testsupport.Phone.waitFor;
import static testsupport.Phone.deliverPdu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.ContactDataSource;
import app.ads.ContactProvider;
import app.ads.MessageStateActions;
import app.actions.MessageSender;
import app.core.SubscriptionInfoLoader;
import app.ads.ConversationActions;
import app.ads.ConversationProvider;
import app.ads.WidgetRefresher;
import app.paywall2.ActiveConversationManagerImpl;
import app.paywall2.ArchiveFilter;
import app.paywall2.IncomingSmsHandler;
import app.paywall2.PinnedFilter;
import app.repository.ConversationRepository;
import blocking.ArchiveDao;
import bs.WidgetManagerImpl;
import dagger.hilt.internal.GeneratedComponentManager;
import dq.NotificationImpl;
import messages.MessagesRepository;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsBroadcastReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsDeliveredReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.RemoteMessagingReceiver;
import stubs.providers.SystemProviders;
import yo.SmsBroadcastReceiverInjector;
import yo.SmsDeliveredReceiverInjector;
import yo.SmsSentReceiverInjector;
import yo.RemoteMessagingReceiverInjector;

/**
 * The receivers as the system and the notifications reach them: broadcasts through the manifest,
 * their fields filled by the component the Hilt bases ask the application for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReceiversTest.TestApp.class)
public class ReceiversTest {

    /** Until MessagesApplication compiles: an application that hands out the test's component. */
    public static class TestApp extends Application implements GeneratedComponentManager<Object> {
        static Object component;

        @Override
        public Object generatedComponent() {
            return component;
        }
    }

    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private MessagesRepository messages;
    private NotificationImpl notifications;

    /** Injects the receivers the way SingletonComponentImpl does, from the objects built in setUp. */
    private class Component implements SmsBroadcastReceiverInjector, SmsDeliveredReceiverInjector,
            SmsSentReceiverInjector, RemoteMessagingReceiverInjector {
        @Override
        public void injectSmsBroadcastReceiver(SmsBroadcastReceiver receiver) {
            NetworkChecker permissions = new NetworkChecker(app);
            receiver.incomingSmsHandler = new IncomingSmsHandler(app, conversations, new ArchiveDao(database.smsDao()),
                    new ActiveConversationManagerImpl(), new ArchiveFilter(app, permissions), new PinnedFilter(app, permissions),
                    notifications, new PhoneNumberUtils2(app), new WidgetRefresher(new WidgetManagerImpl(app)));
        }

        @Override
        public void injectSmsDeliveredReceiver(SmsDeliveredReceiver receiver) {
            receiver.markDelivered = new ContactProvider(app, messages);
            receiver.markDeliveryFailed = new ConversationProvider(app, messages);
        }

        @Override
        public void injectSmsSentReceiver(SmsSentReceiver receiver) {
            receiver.markFailed = new ContactDataSource(app, messages, notifications);
            receiver.markSent = new MessageStateActions(app, messages);
            receiver.subscriptionManagerCompat = new SubscriptionInfoLoader(app, new NetworkChecker(app));
        }

        @Override
        public void injectRemoteMessagingReceiver(RemoteMessagingReceiver receiver) {
            NetworkChecker permissions = new NetworkChecker(app);
            MessageSender sender = new MessageSender(app, conversations, new ArchiveFilter(app, permissions),
                    new PinnedFilter(app, permissions), new PhoneNumberUtils2(app), permissions);
            sender.appPreference = new AppPreference(app);
            sender.markFailed = new ContactDataSource(app, messages, notifications);
            sender.subscriptionManager = new SubscriptionInfoLoader(app, permissions);
            receiver.conversationRepository = conversations;
            receiver.sendMessage = sender;
            receiver.markRead = new ConversationActions(app, conversations);
            receiver.subscriptionManager = new SubscriptionInfoLoader(app, permissions);
            receiver.notificationManager = notifications;
        }

    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).build();
        conversations = new ConversationRepository(database.smsDao());
        messages = new MessagesRepository(app, database.smsDao());
        AppPreference preference = new AppPreference(app);
        preference.init();
        // The store is process-wide; each test starts from a fresh install's settings.
        AppPreference.instance.edit().clear().commit();
        notifications = new NotificationImpl(app, conversations, preference, new PhoneNumberUtils2(app), new NetworkChecker(app));
        TestApp.component = new Component();
        // Ids of logged sends live for the process; each test starts a new store from id 1.
        SmsSentReceiver.getSentMessageIds().clear();
    }

    @After
    public void tearDown() {
        // The database stays open: a receiver's work may still run once the condition holds, and a
        // failure there would cancel the app's shared background scope for the later tests.
        store.shutdownNow();
    }

    /** The app's store refuses the main thread (the test's thread), as on a device. */
    private final ExecutorService store = Executors.newSingleThreadExecutor();

    private <T> T offMain(Callable<T> work) throws Exception {
        return store.submit(work).get();
    }

    @Test
    public void receivedSmsIsStoredAndNotified() throws Exception {
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_SMS);
        Intent deliver = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu("5550100", "Hello from Ann")})
                .putExtra("format", "3gpp");

        app.sendBroadcast(deliver);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        long threadId;
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("5550100", cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)));
            assertEquals("Hello from Ann", cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY)));
            threadId = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.THREAD_ID));
        }
        final long thread = threadId;
        Message stored = offMain(() -> conversations.getLastMessage(thread));
        assertNotNull(stored);
        assertEquals("Hello from Ann", stored.getBody());
        assertEquals(Telephony.Sms.MESSAGE_TYPE_INBOX, stored.getBoxId());
        Conversation conversation = offMain(() -> conversations.getConversation(thread));
        assertNotNull(conversation);
        assertTrue(conversation.getUnread());
        assertNotNull(shadowOf(manager).getNotification((int) threadId));
    }

    @Test
    public void deliveryReportMarksMessageDelivered() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_SENT, "Are you there?");
        Message message = offMain(() -> storedMessage(7L, row, Telephony.Sms.MESSAGE_TYPE_SENT, true));
        Intent report = new Intent().setComponent(new ComponentName(app, SmsDeliveredReceiver.class))
                .putExtra("id", message.getId()).putExtra("threadId", 7L).putExtra("msg_uri", row.toString());

        app.sendOrderedBroadcast(report, null, null, null, Activity.RESULT_OK, null, null);
        waitFor(() -> get(() -> messages.getMessageById(message.getId()).getDeliveryStatus() == Telephony.Sms.STATUS_COMPLETE));

        try (Cursor cursor = app.getContentResolver().query(row, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(Telephony.Sms.STATUS_COMPLETE, cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.STATUS)));
        }
    }

    @Test
    public void sentReportMovesSmsToSentBox() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_OUTBOX, "On my way");
        Message message = offMain(() -> storedMessage(7L, row, Telephony.Sms.MESSAGE_TYPE_OUTBOX, true));

        app.sendOrderedBroadcast(sentReport(message, row), null, null, null, Activity.RESULT_OK, null, null);
        waitFor(() -> SmsSentReceiver.getSentMessageIds().contains(message.getId()));

        assertEquals(Telephony.Sms.MESSAGE_TYPE_SENT, smsType(row));
    }

    @Test
    public void failedSendMarksSmsFailedAndTellsUser() throws Exception {
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_OUTBOX, "On my way");
        Message message = offMain(() -> storedMessage(7L, row, Telephony.Sms.MESSAGE_TYPE_OUTBOX, true));

        app.sendOrderedBroadcast(sentReport(message, row), null, null, null, android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        // The user is told last, once the message is marked failed.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, smsType(row));
        assertEquals(Telephony.Sms.MESSAGE_TYPE_FAILED, offMain(() -> messages.getMessageById(message.getId())).getBoxId());
        assertFalse(SmsSentReceiver.getSentMessageIds().contains(message.getId()));
    }

    private Intent sentReport(Message message, Uri row) {
        return new Intent().setComponent(new ComponentName(app, SmsSentReceiver.class))
                .putExtra("id", message.getId()).putExtra("threadId", 7L).putExtra("msg_uri", row.toString());
    }

    private int smsType(Uri row) {
        try (Cursor cursor = app.getContentResolver().query(row, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.TYPE));
        }
    }

    @Test
    public void inlineReplyIsSentAndThreadRead() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        Uri row = insertSms(Telephony.Sms.MESSAGE_TYPE_INBOX, "Lunch?");
        offMain(() -> storedMessage(7L, row, Telephony.Sms.MESSAGE_TYPE_INBOX, false));
        Intent reply = new Intent().setComponent(new ComponentName(app, RemoteMessagingReceiver.class)).putExtra("threadId", 7L);
        android.os.Bundle typed = new android.os.Bundle();
        typed.putCharSequence("body", "Sure, at noon");
        androidx.core.app.RemoteInput.addResultsToIntent(
                new androidx.core.app.RemoteInput[]{new androidx.core.app.RemoteInput.Builder("body").build()}, reply, typed);

        app.sendBroadcast(reply);
        org.robolectric.shadows.ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
        waitFor(() -> sms.getLastSentTextMessageParams() != null && !offMainUnread());

        assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Sure, at noon", sms.getLastSentTextMessageParams().getText());
    }

    private boolean offMainUnread() {
        return get(() -> conversations.getConversation(7L).getUnread());
    }

    private Uri insertSms(int type, String body) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, "5550100");
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        return app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
    }

    /** A thread 5550100 in the app's store with one message for the provider row. */
    private Message storedMessage(long threadId, Uri row, int box, boolean read) {
        Conversation conversation = new Conversation();
        conversation.setId(threadId);
        Recipient recipient = new Recipient();
        recipient.setAddress("5550100");
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        conversation.setUnread(!read);
        conversations.saveConversation(conversation);
        Message message = new Message();
        message.setThreadId(threadId);
        message.setType("sms");
        message.setBoxId(box);
        message.setAddress("5550100");
        message.setBody("body");
        message.setDate(System.currentTimeMillis());
        message.setRead(read);
        message.setContentId(Long.parseLong(row.getLastPathSegment()));
        message.setUri(row.toString());
        conversations.addMessageToThread(threadId, message);
        return message;
    }

    private boolean get(Callable<Boolean> check) {
        try {
            return offMain(check);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

}
