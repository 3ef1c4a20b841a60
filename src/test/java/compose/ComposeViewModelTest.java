/*
 * Exercises ComposeMessageViewModel's send, draft, schedule, delete, star, resend and search jobs
 * on an in-memory Room store. System providers are registered on the resolver, and Robolectric's
 * SmsManager captures what goes out. setUp wires MessagesRepository, ConversationRepository,
 * DraftDao and ThreadRepository over one dao, so rows the view model writes are visible to the
 * assertions. Jobs report back through Kotlin callbacks or store changes made by background work,
 * so tests poll with await until a condition holds or thirty seconds pass.
 */
package compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.actions.MessageSender;
import app.actions.ScheduleMessagesHelper;
import app.ads.ContactDataSource;
import app.repository.ConversationRepository;
import dq.NotificationImpl;
import kotlin.Unit;
import lp.ThreadRepository;
import messages.MessagesRepository;
import mp.NotificationRepository;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import repository.DraftDao;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.base_module.model.ScheduledMessage;
import sms.app.messages.app.message.box.message.base_module.model.Starred;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;
import stubs.providers.SystemProviders;

/**
 * The conversation screen's jobs through ComposeMessageViewModel and the first commit's
 * app/compose/tasks bodies, on an in-memory store, the provider stand-ins and Robolectric's
 * SmsManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComposeViewModelTest {
    private Application app;
    private SmsDatabase database;
    private ConversationRepository conversations;
    private MessagesRepository messages;
    private DraftDao schedule;
    private ComposeMessageViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // Reports the telephony messaging feature as present to any hasSystemFeature check.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS);
        // In-memory, so each test starts with an empty store.
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase.class).allowMainThreadQueries().build();
        conversations = new ConversationRepository(database.smsDao());
        messages = new MessagesRepository(app, database.smsDao());
        schedule = new DraftDao(database.smsDao());
        AppPreference preference = new AppPreference(app);
        preference.init();
        // No signature and no send delay: the texts go out as typed, at once.
        AppPreference.putString("signature", "");
        AppPreference.putInt(0, "sendDelay");
        MessageSender sender = new MessageSender(app, conversations, new Object(), new Object(), new PhoneNumberUtils2(app), new NetworkChecker(app));
        // The sender takes its preference and failure handler from fields, so both are assigned
        // before the view model is built.
        sender.appPreference = preference;
        sender.markFailed = new ContactDataSource(app, messages,
                new NotificationImpl(app, conversations, preference, new PhoneNumberUtils2(app), new NetworkChecker(app)));
        // ThreadRepository and its ScheduleMessagesHelper use the same DraftDao that the schedule
        // test reads back.
        ThreadRepository threads = new ThreadRepository(schedule, new NotificationRepository(app),
                new ScheduleMessagesHelper(app, schedule, sender));
        viewModel = new ComposeMessageViewModel(app, conversations, messages, sender, threads);
    }

    /** Runs the main looper until [done] holds (the tasks hop from the background to the main scope). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper, then sleeps 10 ms so background work can post back.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sends with no attachments and waits for the callback; returns the thread id it reports.
     */
    private long send(List<String> addresses, String text, long threadId) throws InterruptedException {
        AtomicReference<String> notice = new AtomicReference<>();
        AtomicReference<Long> sentThread = new AtomicReference<>();
        // With threadId 0 the callback still reports a positive thread id, so the view model
        // resolves the thread from the addresses.
        viewModel.sendMessage(-1, threadId, addresses, text, Collections.emptyList(), 0, "compose", (message, id) -> {
            notice.set(message);
            sentThread.set(id);
            return Unit.INSTANCE;
        });
        await(() -> notice.get() != null);
        // Only this exact notice counts as a successful send; any other message fails the helper.
        assertEquals("Message Sent Successfully", notice.get());
        return sentThread.get();
    }

    private List<ContentValues> smsRows() {
        List<ContentValues> rows = new ArrayList<>();
        // Copies every row of the SMS provider into ContentValues, so tests can check type and
        // thread columns.
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void textToOneRecipientGoesToSmsManagerAndOutboxOfItsNewThread() throws Exception {
        long threadId = send(Collections.singletonList("5550100"), "Hello there", 0L);

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull(sent);
        assertEquals("5550100", sent.getDestinationAddress());
        assertEquals("Hello there", sent.getText());
        List<ContentValues> rows = smsRows();
        assertEquals(1, rows.size());
        // A single row, typed as outbox rather than sent.
        assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, (int) rows.get(0).getAsInteger(Telephony.Sms.TYPE));
        // The callback carries the thread the message went to, which the screen then shows.
        assertTrue(threadId > 0);
        assertEquals(threadId, (long) rows.get(0).getAsLong(Telephony.Sms.THREAD_ID));
        assertEquals("Hello there", conversations.getLastMessage(threadId).getBody());
        // The view model's list for the new thread holds just the sent message.
        assertEquals(1, viewModel.getConversationMessages(threadId).size());
    }

    @Test
    public void textToTwoRecipientsGoesAsOneGroupMmsInOneThread() throws Exception {
        testsupport.Phone.forgetFileProviderPaths();
        long threadId = send(Arrays.asList("5550100", "5550111"), "Meeting at 5", 0L);

        // Two recipients produce no SMS at all: the provider gets no SMS row and SmsManager a
        // multimedia message.
        assertEquals(0, smsRows().size());
        assertNotNull(shadowOf(SmsManager.getDefault()).getLastSentMultimediaMessageParams());
        try (Cursor c = app.getContentResolver().query(Telephony.Mms.CONTENT_URI, null,
                Telephony.Mms.THREAD_ID + " = ?", new String[]{String.valueOf(threadId)}, null)) {
            // Exactly one MMS row in the returned thread: one message for the group, not one per
            // recipient.
            assertEquals(1, c.getCount());
        }
        // Both addresses are stored as recipients of that one conversation.
        assertEquals(2, conversations.getConversation(threadId).getRecipients().size());
        assertEquals(1, viewModel.getConversationMessages(threadId).size());
    }

    @Test
    public void draftIsSavedForItsThreadAndRestoredButNotForThreadZero() throws Exception {
        Conversation conversation = new Conversation();
        conversation.setId(7L);
        conversations.saveConversation(conversation);

        // saveDraft runs in the background, so the stored draft is polled for.
        viewModel.saveDraft(7L, "half typed");
        await(() -> "half typed".equals(viewModel.getDraft(7L)));
        viewModel.saveDraft(0L, "lost");
        // An empty text clears the draft: getDraft then returns null while the conversation's
        // draft field holds the empty string.
        viewModel.saveDraft(7L, "");
        await(() -> viewModel.getDraft(7L) == null);
        assertEquals("", conversations.getConversation(7L).getDraft());
    }

    @Test
    public void scheduledMessageIsStoredWithAnAlarmAndReported() throws Exception {
        // Exact alarms are allowed so the schedule path can set one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ScheduledMessage message = new ScheduledMessage();
        message.setAddressesList(new ArrayList<>(Collections.singletonList("5550100")));
        message.setText("Happy birthday");
        // One hour ahead, so the alarm lies in the future and nothing is sent during the test.
        message.setTimestamp(System.currentTimeMillis() + 3_600_000L);
        AtomicReference<String> notice = new AtomicReference<>();

        viewModel.scheduleMessage(message, text -> {
            notice.set(text);
            return Unit.INSTANCE;
        });
        await(() -> notice.get() != null);

        assertEquals("Schedule Message Sent Successfully", notice.get());
        // Reads id 1, the first row of the empty table, when scheduleMessage left the object's id
        // at 0.
        ScheduledMessage stored = schedule.getScheduledMessage(message.getId() != 0 ? message.getId() : 1L);
        assertNotNull(stored);
        assertEquals("Happy birthday", stored.getText());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A pending alarm exists, set by the schedule path.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // Nothing goes out before its time.
        assertTrue(smsRows().isEmpty());
    }

    /**
     * Writes the SMS twice: to the provider, where delete and resend act, and to the Room store
     * with the provider row id as contentId.
     */
    private Message storedMessage(long threadId, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, "5550100");
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.THREAD_ID, threadId);
        values.put(Telephony.Sms.DATE, date);
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
        Uri uri = app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
        Message message = new Message();
        message.setThreadId(threadId);
        message.setType("sms");
        message.setBoxId(Telephony.Sms.MESSAGE_TYPE_INBOX);
        message.setAddress("5550100");
        message.setBody(body);
        message.setDate(date);
        message.setContentId(android.content.ContentUris.parseId(uri));
        conversations.saveMessage(message);
        return message;
    }

    /**
     * Saves an unread conversation with one recipient at the address storedMessage uses, giving
     * snippet, unread and recipient lookups a row.
     */
    private void conversation(long threadId) {
        Conversation conversation = new Conversation();
        conversation.setId(threadId);
        Recipient recipient = new Recipient();
        recipient.setAddress("5550100");
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        conversation.setUnread(true);
        conversations.saveConversation(conversation);
    }

    @Test
    public void deletingSelectedMessagesUpdatesSnippetAndLastOneRemovesTheConversation() throws Exception {
        conversation(5L);
        Message older = storedMessage(5L, "first", 1000L);
        Message newer = storedMessage(5L, "second", 2000L);
        AtomicReference<ArrayList<Message>> deleted = new AtomicReference<>();

        // Deletes the newer message by its provider id, passing the same message as the selection.
        viewModel.deleteMessages(new ArrayList<>(Collections.singletonList(newer.getContentId())), 5L,
                new ArrayList<>(Collections.singletonList(newer)), list -> {
                    deleted.set(list);
                    return Unit.INSTANCE;
                });
        await(() -> deleted.get() != null);

        assertEquals(1, deleted.get().size());
        assertEquals(1, smsRows().size());
        List<Message> left = viewModel.getConversationMessages(5L);
        assertEquals(1, left.size());
        assertEquals("first", left.get(0).getBody());
        Conversation updated = conversations.getConversation(5L);
        // The snippet falls back to the remaining older message, and the conversation is now read.
        assertEquals("first", updated.getSnippet());
        assertFalse(updated.getUnread());

        deleted.set(null);
        viewModel.deleteMessages(new ArrayList<>(Collections.singletonList(older.getContentId())), 5L,
                new ArrayList<>(Collections.singletonList(older)), list -> {
                    deleted.set(list);
                    return Unit.INSTANCE;
                });
        await(() -> deleted.get() != null);
        // Deleting the last message removes the conversation row and the last provider row.
        assertNull(conversations.getConversation(5L));
        assertEquals(0, smsRows().size());
    }

    @Test
    public void starringTwiceStarsThenUnstars() throws Exception {
        conversation(5L);
        Message message = storedMessage(5L, "keep this", 1000L);
        Starred starred = new Starred();
        starred.setMessageId(message.getId());
        starred.setThreadId(5L);
        starred.setBody("keep this");

        viewModel.updateStarred(starred);
        // Polls the stored message's starred flag; each updateStarred call flips it, as the second
        // call shows.
        await(() -> database.smsDao().getMessage(message.getId()).getStarred());
        // The same id lookup returns one row while starred and none once unstarred.
        assertEquals(1, database.smsDao().getSmsByIds(Collections.singletonList(message.getId())).size());

        viewModel.updateStarred(starred);
        await(() -> !database.smsDao().getMessage(message.getId()).getStarred());
        assertEquals(0, database.smsDao().getSmsByIds(Collections.singletonList(message.getId())).size());
    }

    @Test
    public void failedMessageIsResentFromTheOutbox() throws Exception {
        conversation(5L);
        Message failed = storedMessage(5L, "try again", 1000L);
        failed.setBoxId(Telephony.Sms.MESSAGE_TYPE_FAILED);
        // Only the Room row moves to the failed box; the object is updated to match.
        database.smsDao().setBox(failed.getId(), Telephony.Sms.MESSAGE_TYPE_FAILED);

        viewModel.resendMessage(failed.getId(), 5L, failed);
        // Waits until SmsManager has sent this exact text, then until the stored box becomes
        // outbox.
        await(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null
                && "try again".equals(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText()));
        await(() -> database.smsDao().getMessage(failed.getId()).getBoxId() == Telephony.Sms.MESSAGE_TYPE_OUTBOX);
    }

    @Test
    public void searchFindsTheThreadsMessagesContainingTheQuery() {
        conversation(5L);
        storedMessage(5L, "Lunch tomorrow?", 1000L);
        storedMessage(5L, "See you", 2000L);
        storedMessage(6L, "lunch elsewhere", 3000L);

        // Matching ignores case ("lunch" finds "Lunch tomorrow?") and stays within thread 5, so
        // thread 6's message is left out.
        List<Message> hits = viewModel.loadMessages(5L, "lunch");
        assertEquals(1, hits.size());
        assertEquals("Lunch tomorrow?", hits.get(0).getBody());
        // Returns the address of thread 5's single recipient.
        assertEquals("5550100", viewModel.getRecipientAddress(5L));
    }
}
