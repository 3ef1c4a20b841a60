/*
 * Opens the app's Room SmsDatabase on the file "MessageAppDb" with both migrations registered and
 * main-thread queries allowed. It checks the DAO directly, an upgrade from a hand-built version 1
 * file, and the two repositories that wrap the DAO. The database field keeps the instance that
 * open() builds so that tearDown can close it after each test.
 */
package datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.SmsMigrationOne;
import app.database.SmsMigrationTwo;
import app.repository.ConversationRepository;
import blocking.ArchiveDao;
import messages.MessagesRepository;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.base_module.model.Starred;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.data_module.database.SmsSchema;
import uo.SmsDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsDatabaseTest {
    private Context context;
    private SmsDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The null check covers a test that fails before open() runs.
        if (database != null) database.close();
    }

    /**
     * Uses a named file rather than an in-memory store, so the migration test can first write a
     * version 1 file at the same path and let Room upgrade it.
     */
    private SmsDatabase open() {
        database = Room.databaseBuilder(context, SmsDatabase.class, "MessageAppDb")
                .addMigrations(SmsMigrationOne.INSTANCE, SmsMigrationTwo.INSTANCE)
                .allowMainThreadQueries()
                .build();
        return database;
    }

    /**
     * Sets no id, so the DAO assigns one on insert, which the id check after getLastMessage relies
     * on.
     */
    private static Message message(long threadId, String body, long date) {
        Message message = new Message();
        message.setThreadId(threadId);
        message.setType("sms");
        message.setBoxId(Telephony.Sms.MESSAGE_TYPE_INBOX);
        message.setAddress("+16505551234");
        message.setBody(body);
        message.setDate(date);
        return message;
    }

    /**
     * The recipient id is ten times the conversation id; only its address is checked after the
     * round trip.
     */
    private static Conversation conversation(long id, String address) {
        Conversation conversation = new Conversation();
        conversation.setId(id);
        Recipient recipient = new Recipient();
        recipient.setId(id * 10);
        recipient.setAddress(address);
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        return conversation;
    }

    @Test
    public void daoStoresConversationsAndMessagesAndFlags() {
        SmsDao dao = open().messageDao();
        dao.insertConversation(conversation(7, "+1 650-555-1234"));
        // Two messages go to thread 7 and one to thread 8, which has no conversation row.
        dao.insertMessages(Arrays.asList(message(7, "older", 1000), message(7, "newer", 2000), message(8, "other", 3000)));

        // Of thread 7's two messages, "newer" at date 2000 comes back over "older" at 1000.
        Message last = dao.getLastMessage(7);
        assertNotNull(last);
        assertEquals("newer", last.getBody());
        assertTrue(last.getId() > 0);
        assertEquals(2, dao.getMessages(7).size());
        // "oth" matches only the body "other", so search matches part of a body.
        assertEquals(1, dao.search("oth").size());

        // Recipients survive the round trip through their JSON column.
        Conversation stored = dao.getConversation(7);
        assertEquals("+1 650-555-1234", stored.getRecipients().get(0).getAddress());

        assertFalse(dao.isBlocked(7));
        dao.setBlocked(Collections.singletonList(7L), true);
        assertTrue(dao.isBlocked(7));
        // An unknown thread 99 reads as not blocked rather than failing.
        assertFalse(dao.isBlocked(99));

        // Deleting thread 7's messages leaves only thread 8's message for getAll.
        dao.deleteThreadMessages(Collections.singletonList(7L));
        assertNull(dao.getLastMessage(7));
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void version1DatabaseIsMigratedKeepingItsRows() {
        // A database as version 1 left it: the first five tables and one conversation.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("MessageAppDb"), null);
        // Runs SmsSchema's statements for each of the five tables, giving the layout a version 1
        // file would have.
        for (String table : Arrays.asList("conversations", "messages", "mms_parts", "recipients", "contacts")) {
            for (String statement : SmsSchema.INSTANCE.getTABLES().get(table)) v1.execSQL(statement);
        }
        // Room's bookkeeping table with a placeholder hash; setVersion(1) below is what makes Room
        // see the file as version 1 and apply both migrations when it opens it.
        v1.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'v1')");
        // Conversation 5 is stored pinned (pinned = 1) with an empty recipient JSON list.
        v1.execSQL("INSERT INTO conversations (id, recipients, draft, date, snippet, title, unread, notified, archived, "
                + "pinned, blocked, messageCatType, simId) VALUES (5, '[]', '', 0, 'hi', '', 0, 0, 0, 1, 0, 0, -1)");
        v1.setVersion(1);
        v1.close();

        // Opening runs the migrations. The checks that follow show that the pinned row is kept,
        // starred rows can be written and read, and a scheduled_messages table exists and is
        // empty.
        SmsDao dao = open().messageDao();
        assertTrue(dao.getConversation(5).getPinned());
        Starred starred = new Starred();
        starred.setMessageId(3);
        starred.setBody("kept");
        dao.insertStarred(starred);
        List<Starred> found = dao.getSmsByIds(Collections.singletonList(3L));
        assertEquals(1, found.size());
        assertEquals("kept", found.get(0).getBody());
        // Queries through Room's open helper because no DAO call is used for this table; the query
        // throws if the migrations did not create it.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT * FROM scheduled_messages")) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void repositoriesFollowTheirRules() {
        SmsDao dao = open().messageDao();
        // Both repositories share one DAO, so writes through either are seen by the other and by
        // ArchiveDao.
        ConversationRepository conversations = new ConversationRepository(dao);
        MessagesRepository messages = new MessagesRepository(context, dao);
        conversations.saveConversation(conversation(7, "+1 650-555-1234"));

        // The same number written another way finds the thread; an unknown one gives 0.
        assertEquals(7L, conversations.getThreadId("6505551234"));
        // 0 is the not-found value.
        assertEquals(0L, conversations.getThreadId("5550000"));

        // A message added to the thread becomes its snippet and date.
        conversations.addMessageToThread(7, message(0, "hello there", 4000));
        Conversation stored = conversations.getConversation(7);
        assertEquals("hello there", stored.getSnippet());
        assertEquals(4000, stored.getDate());
        assertEquals("hello there", stored.getLastMessage().getBody());

        // Reading the thread clears unread; a resend puts the message back in the outbox.
        conversations.updateReadStatus(7, true);
        assertTrue(conversations.getConversation(7).getUnread());
        conversations.setRead(7, true, true);
        assertFalse(conversations.getConversation(7).getUnread());
        Message last = conversations.getLastMessage(7);
        assertTrue(last.getRead());
        // markPending moves the message back to the outbox box type.
        messages.markPending(last.getId());
        assertEquals(Telephony.Sms.MESSAGE_TYPE_OUTBOX, messages.getMessageById(last.getId()).getBoxId());

        // Unblocking goes through updateReadState(ids, false).
        conversations.markBlocked(Collections.singletonList(7L), true);
        assertTrue(new ArchiveDao(dao).isBlocked(7));
        conversations.updateReadState(Collections.singletonList(7L), false);
        assertFalse(new ArchiveDao(dao).isBlocked(7));
    }
}
