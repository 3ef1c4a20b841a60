package sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.actions.MessageSender;
import app.ads.ContactDataSource;
import app.repository.ConversationRepository;
import dq.NotificationImpl;
import kotlinx.coroutines.Job;
import messages.MessagesRepository;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import stubs.providers.SystemProviders;
import xr.MessageDeleter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SenderTest {
    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private MessagesRepository messages;
    private AppPreference preference;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // A phone: SmsManager needs the messaging feature.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SEND_SMS);
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        conversations = new ConversationRepository(database.smsDao());
        messages = new MessagesRepository(app, database.smsDao());
        preference = new AppPreference(app);
        preference.init();
    }

    private NotificationImpl notifications() {
        return new NotificationImpl(app, conversations, preference, new PhoneNumberUtils2(app), new NetworkChecker(app));
    }

    @Test
    public void smsGoesToSmsManagerAndProviderOutbox() {
        AppPreference.putString("signature", "-- Ann");
        AppPreference.putBoolean("message_delivery_confirmations", true);
        MessageSender sender = new MessageSender(app, conversations, new Object(), new Object(), new PhoneNumberUtils2(app), new NetworkChecker(app));
        sender.appPreference = preference;
        sender.markFailed = new ContactDataSource(app, messages, notifications());

        long threadId = sender.sendMessage(0L, Collections.singletonList("5550100"), "Hello", -1, false,
                Collections.emptyList(), 0, "compose");

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull(sent);
        assertEquals("5550100", sent.getDestinationAddress());
        assertEquals("Hello\n-- Ann", sent.getText());
        assertNotNull(sent.getSentIntent());
        assertNotNull(sent.getDeliveryIntent());

        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.TYPE)));
            assertEquals(threadId, cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.THREAD_ID)));
        }
        Message stored = conversations.getLastMessage(threadId);
        assertNotNull(stored);
        assertEquals("Hello\n-- Ann", stored.getBody());
        assertNotNull(conversations.getConversation(threadId));
    }

    @Test
    public void incomingMessageNotificationCarriesChosenActions() {
        Conversation conversation = new Conversation();
        conversation.setId(7L);
        Recipient recipient = new Recipient();
        recipient.setAddress("5550100");
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        conversations.saveConversation(conversation);
        Message message = new Message();
        message.setThreadId(7L);
        message.setType("sms");
        message.setBoxId(Telephony.Sms.MESSAGE_TYPE_INBOX);
        message.setAddress("5550100");
        message.setBody("Are you there?");
        message.setDate(System.currentTimeMillis());
        conversations.saveMessage(message);
        AppPreference.putInt(4, "notificationAction3");

        notifications().showNotification(7L);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("5550100", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);
        assertEquals("Mark read", notification.actions[0].title.toString());
        assertEquals("Reply", notification.actions[1].title.toString());
        assertNotNull(notification.actions[1].getRemoteInputs());
        assertEquals("Delete", notification.actions[2].title.toString());
    }

    @Test
    public void autoDeleteRemovesOnlyOlderMessages() throws Exception {
        long now = System.currentTimeMillis();
        Conversation conversation = new Conversation();
        conversation.setId(3L);
        conversations.saveConversation(conversation);
        for (long age : Arrays.asList(TimeUnit.DAYS.toMillis(10), TimeUnit.HOURS.toMillis(1))) {
            Message message = new Message();
            message.setThreadId(3L);
            message.setType("sms");
            message.setBody("age " + age);
            message.setDate(now - age);
            conversations.saveMessage(message);
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(Telephony.Sms.ADDRESS, "5550100");
            values.put(Telephony.Sms.BODY, "age " + age);
            values.put(Telephony.Sms.DATE, now - age);
            app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        }
        AppPreference.putInt(7, "autoDelete");

        Job job = new MessageDeleter(app, conversations, messages, preference).deleteMessages(app);
        for (int i = 0; i < 600 && !job.isCompleted(); i++) Thread.sleep(50);

        assertTrue(job.isCompleted());
        ArrayList<Message> left = conversations.getMessages();
        assertEquals(1, left.size());
        assertEquals("age " + TimeUnit.HOURS.toMillis(1), left.get(0).getBody());
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
