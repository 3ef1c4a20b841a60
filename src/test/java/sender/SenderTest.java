/*
 * Saves one inbox conversation and its message in an in-memory Room database, then checks the
 * notification NotificationImpl posts for that thread. The notification's id is the thread id, its
 * title is the sender's address, and it has three actions in a fixed order. The stubbed system
 * providers, the messaging feature and the granted permissions make the Robolectric application
 * behave like a phone for the notification code.
 */
package sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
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

import java.util.ArrayList;
import java.util.Collections;

import app.repository.ConversationRepository;
import dq.NotificationImpl;
import messages.MessagesRepository;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import stubs.providers.SystemProviders;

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
        // Notification posting and SMS sending are granted at the shadow level, so the code under
        // test sees both permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SEND_SMS);
        // Main-thread queries are allowed because the repository is called directly on the test
        // thread.
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        conversations = new ConversationRepository(database.smsDao());
        messages = new MessagesRepository(app, database.smsDao());
        preference = new AppPreference(app);
        preference.init();
    }

    /**
     * Each call builds a fresh NotificationImpl over the test's repository and preference, with
     * new number and network helpers.
     */
    private NotificationImpl notifications() {
        return new NotificationImpl(app, conversations, preference, new PhoneNumberUtils2(app), new NetworkChecker(app));
    }

    @Test
    public void incomingMessageNotificationCarriesChosenActions() {
        Conversation conversation = new Conversation();
        // The id 7 is used three times: for this conversation, for showNotification, and for the
        // notification looked up below, which the test expects to be posted under the thread id.
        conversation.setId(7L);
        Recipient recipient = new Recipient();
        recipient.setAddress("5550100");
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        conversations.saveConversation(conversation);
        Message message = new Message();
        message.setThreadId(7L);
        message.setType("sms");
        // The inbox box marks the message as received, which is the case that gets a reply action.
        message.setBoxId(Telephony.Sms.MESSAGE_TYPE_INBOX);
        message.setAddress("5550100");
        message.setBody("Are you there?");
        message.setDate(System.currentTimeMillis());
        conversations.saveMessage(message);
        // The value 4 is stored under notificationAction3 before the notification is built; the
        // assertions below expect the third action to be Delete.
        AppPreference.putInt(4, "notificationAction3");

        notifications().showNotification(7L);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The shadow manager returns the notification posted under id 7, or null if none was
        // posted, which the next assertion catches.
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("5550100", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, notification.actions.length);
        assertEquals("Mark read", notification.actions[0].title.toString());
        assertEquals("Reply", notification.actions[1].title.toString());
        // Reply must carry remote inputs, so the user can type an answer inside the notification.
        assertNotNull(notification.actions[1].getRemoteInputs());
        assertEquals("Delete", notification.actions[2].title.toString());
    }
}
