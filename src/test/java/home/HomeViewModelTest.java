/*
 * Each test gets a new in-memory Room store and the stub system providers from SystemProviders
 * registered with Robolectric's resolver. Its HomeViewModel works on a ConversationRepository and
 * a MessagesRepository that share the store's DAO. receive() writes an inbox SMS to the provider
 * and a matching conversation to the store, so each action can be checked on both sides. The
 * actions return coroutine Jobs; await() pumps the main looper until a Job completes, and only
 * then are the LiveData counters read.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.repository.ConversationRepository;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import messages.MessagesRepository;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;
import stubs.providers.SystemProviders;

/** The home screen's conversation actions through HomeViewModel, on the store and the system provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeViewModelTest {
    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private HomeViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering the stubs makes the app's resolver send Telephony inserts and queries to
        // them.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        conversations = new ConversationRepository(database.smsDao());
        viewModel = new HomeViewModel(conversations, new MessagesRepository(app, database.smsDao()), null);
    }

    /**
     * Inserts the SMS with the current time, gets the thread id for the address from Telephony,
     * and saves a conversation with that id. The saved conversation is unread exactly when the SMS
     * is unread. The returned thread id names the same thread in store and provider.
     */
    private long receive(String address, String body, boolean read) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
        values.put(Telephony.Sms.READ, read ? 1 : 0);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
        long threadId = Telephony.Threads.getOrCreateThreadId(app, address);
        Conversation conversation = new Conversation();
        conversation.setId(threadId);
        conversation.setUnread(!read);
        conversation.setSnippet(body);
        conversations.saveConversation(conversation);
        return threadId;
    }

    /**
     * Work posted to the main looper runs only when the test idles it, so this loop idles and
     * yields for up to 30 seconds. The assertion turns a timeout into a failure, and the last idle
     * runs work posted as the Job finished, such as LiveData updates.
     */
    private static void await(Job job) {
        long until = System.currentTimeMillis() + 30_000;
        while (!job.isCompleted() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(job.isCompleted());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts provider rows in the thread whose read column is still 0.
     */
    private int unreadInProvider(long threadId) {
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id = ? AND read = 0", new String[]{String.valueOf(threadId)}, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Wraps the stored row for the id in an ArrayList, the list type the view model's actions
     * take.
     */
    private ArrayList<Conversation> list(long id) {
        return new ArrayList<>(Arrays.asList(conversations.getConversation(id)));
    }

    @Test
    public void markReadClearsUnreadInStoreAndProviderThenCallsBack() {
        // Two unread threads are created and only the first is marked read, so one stays unread
        // for the badge.
        long ada = receive("+15550001", "Hello", false);
        receive("+15550002", "Hi", false);
        AtomicBoolean called = new AtomicBoolean();
        await(viewModel.setReadState(app, list(ada), true, () -> { called.set(true); return Unit.INSTANCE; }));
        assertTrue(called.get());
        assertFalse(conversations.getConversation(ada).getUnread());
        assertEquals(0, unreadInProvider(ada));
        // The drawer badge counts the one conversation still unread.
        assertEquals(Integer.valueOf(1), viewModel.getConversations().getValue());
    }

    @Test
    public void markUnreadFlagsTheNewestMessage() {
        // The thread starts read; marking it unread sets the flag and raises the badge to 1.
        long ada = receive("+15550001", "Hello", true);
        await(viewModel.setReadState(app, list(ada), false, null));
        assertTrue(conversations.getConversation(ada).getUnread());
        assertEquals(Integer.valueOf(1), viewModel.getConversations().getValue());
    }

    @Test
    public void deleteRemovesTheThreadEverywhere() {
        long ada = receive("+15550001", "Hello", true);
        long bob = receive("+15550002", "Hi", true);
        AtomicBoolean done = new AtomicBoolean();
        // The callback must run before the Job completes, since done is checked right after await.
        await(viewModel.deleteConversations(app, list(ada), () -> { done.set(true); return Unit.INSTANCE; }));
        assertTrue(done.get());
        assertNull(conversations.getConversation(ada));
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id = ?", new String[]{String.valueOf(ada)}, null)) {
            assertEquals(0, cursor.getCount());
        }
        // With ada gone, bob is the first stored conversation.
        assertEquals(bob, conversations.getConversations().get(0).getId());
    }

    @Test
    public void archiveAndUnarchiveMoveTheCounter() {
        long ada = receive("+15550001", "Hello", true);
        // Archiving raises getCount to 1 and unarchiving takes it back to 0.
        await(viewModel.markArchived(Arrays.asList(ada), true));
        assertTrue(conversations.getConversation(ada).getArchived());
        assertEquals(Integer.valueOf(1), viewModel.getCount().getValue());
        await(viewModel.markArchived(Arrays.asList(ada), false));
        assertEquals(Integer.valueOf(0), viewModel.getCount().getValue());
    }

    @Test
    public void blockedConversationsLeaveTheCountsAndPinSticksToTheTop() {
        long ada = receive("+15550001", "Hello", false);
        long bob = receive("+15550002", "Hi", true);
        // Blocking the only unread thread drops the unread badge to 0 even though the thread
        // itself stays unread.
        await(viewModel.markBlocked(Arrays.asList(ada), true));
        assertTrue(conversations.getConversation(ada).getBlocked());
        assertEquals(Integer.valueOf(0), viewModel.getConversations().getValue());
        // Pinning puts ada first in the stored list.
        await(viewModel.markPinned(Arrays.asList(ada), true));
        assertEquals(ada, conversations.getConversations().get(0).getId());
    }

    @Test
    public void swipeIsRelayedThenReset() {
        // The pair holds an id and an action; a pair with a null id is how the swipe is reset.
        viewModel.setSwipeAction(new Pair<>(7L, 8));
        assertEquals(Long.valueOf(7L), viewModel.getSwipeAction().getValue().getFirst());
        viewModel.setSwipeAction(new Pair<>(null, 0));
        assertNull(viewModel.getSwipeAction().getValue().getFirst());
    }
}
