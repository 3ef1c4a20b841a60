/*
 * Runs ContactRepository's sync jobs against system SMS, MMS and contacts providers registered on
 * Robolectric's content resolver, with read permissions granted. It then checks what lands in the
 * app's Room store through ConversationRepository. The full sync is two steps, syncMessages then
 * syncConversations, each returning a coroutine Job that the test joins before asserting.
 * syncMessage brings in one new message by its content URI. Thread ids come from
 * Telephony.Threads.getOrCreateThreadId, so the test and the sync agree on one id per address.
 */
package app.sync;

import static testsupport.Phone.insertSms;
import static testsupport.Phone.addContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.Telephony;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.paywall2.ArchiveFilter;
import app.paywall2.BlockFilter;
import app.paywall2.PinnedFilter;
import app.paywall2.ReadStatusFilter;
import app.paywall2.SearchFilter;
import app.paywall2.SortFilter;
import app.repository.ConversationRepository;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import no.NetworkChecker;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import stubs.providers.SystemProviders;

/** The sync job: system SMS/MMS providers and address book into the app's store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactRepositoryTest {
    /**
     * Numbers in international form; the full-sync test files ADA's contact under a formatted
     * national form, so resolving that contact must treat both as the same number.
     */
    private static final String ADA = "+16505551234";
    private static final String BOB = "+16505550000";

    private Application app;
    private ContentResolver resolver;
    private SmsDatabase database;
    private ConversationRepository store;
    private ContactRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each provider is registered under its authority, so the resolver's queries and inserts
        // reach it.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS);
        resolver = app.getContentResolver();
        // Main-thread queries are allowed so the test thread can read the store directly after
        // each join.
        database = Room.databaseBuilder(app, SmsDatabase.class, "MessageAppDb").allowMainThreadQueries().build();
        store = new ConversationRepository(database.smsDao());
        AppPreference preference = new AppPreference(app);
        preference.init();
        NetworkChecker permissions = new NetworkChecker(app);
        // The filters share one NetworkChecker, and the search and block filters one preference,
        // with the repository also given the same instances.
        repository = new ContactRepository(resolver, store, new SearchFilter(app, preference, permissions),
                new BlockFilter(app, preference, permissions), new SortFilter(app, permissions),
                new ArchiveFilter(app, permissions), new PinnedFilter(app, permissions),
                new ReadStatusFilter(app, permissions), new PhoneNumberUtils2(app), preference, permissions);
    }

    @Test
    public void fullSyncStoresThreadsMessagesAndResolvedRecipients() throws Exception {
        addContact(resolver, "Ada Lovelace", "(650) 555-1234");
        insertSms(resolver, ADA, "Are you there?", 1_000L, Telephony.Sms.MESSAGE_TYPE_INBOX, true);
        insertSms(resolver, ADA, "Yes", 2_000L, Telephony.Sms.MESSAGE_TYPE_SENT, true);
        insertSms(resolver, ADA, "See you at noon", 3_000L, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
        // The MMS date is given in seconds; the stored message must read back as 4_000
        // milliseconds.
        long mmsId = insertMms(BOB, "Look at this", 4L);

        AtomicBoolean done = new AtomicBoolean();
        Map<Boolean, Integer> progress = new HashMap<>();
        // Joining each Job before starting the next keeps the two passes from overlapping.
        join(repository.syncMessages(() -> Unit.INSTANCE));
        join(repository.syncConversations(() -> { done.set(true); return Unit.INSTANCE; },
                syncing -> { progress.merge(syncing, 1, Integer::sum); return Unit.INSTANCE; }));

        assertTrue(done.get());
        // Progress reports are counted per boolean value; exactly one false means the end of
        // syncing was signalled once.
        assertEquals(Integer.valueOf(1), progress.get(false));
        // Three SMS plus one MMS make four messages in two threads, one per address.
        assertEquals(4, store.getMessages().size());
        assertEquals(2, store.getConversations().size());

        Conversation ada = store.getConversation(threadOf(ADA));
        assertNotNull(ada);
        // The newest SMS, inserted with its final flag false, leaves the thread unread.
        assertTrue(ada.getUnread());
        assertEquals("See you at noon", ada.getLastMessage().getBody());
        assertEquals("See you at noon", ada.getSnippet());
        assertEquals(ADA, ada.getRecipients().get(0).getAddress());
        assertEquals("Ada Lovelace", ada.getRecipients().get(0).getContact().getName());
        // Only ADA has an address-book entry, so exactly one stored recipient carries a contact.
        assertEquals(1, store.getRecipients().stream().filter(r -> r.getContact() != null).count());

        Conversation bob = store.getConversation(threadOf(BOB));
        Message mms = bob.getLastMessage();
        assertTrue(mms.isMms());
        // The MMS keeps its provider row id as contentId, and its text comes from the text/plain
        // part.
        assertEquals(mmsId, mms.getContentId());
        assertEquals(BOB, mms.getAddress());
        assertEquals("Look at this", mms.getText());
        assertEquals(4_000L, mms.getDate());

        // A second full sync replaces the stored rows instead of adding to them.
        join(repository.syncMessages(() -> Unit.INSTANCE));
        assertEquals(4, store.getMessages().size());
    }

    @Test
    public void syncMessageBringsInOneNewMessageWithItsThread() throws Exception {
        addContact(resolver, "Ada Lovelace", ADA);
        Uri uri = insertSms(resolver, ADA, "New one", 5_000L, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
        Message[] received = new Message[1];

        // The callback receives the stored Message, kept in a one-element array because Java
        // lambdas capture only effectively final locals.
        join(repository.syncMessage(uri, "sms", Collections.emptyList(), message -> {
            received[0] = message;
            return Unit.INSTANCE;
        }));

        assertEquals("New one", received[0].getBody());
        // contentId is the id at the end of the inserted SMS URI.
        assertEquals(ContentUris.parseId(uri), received[0].getContentId());
        Conversation conversation = store.getConversation(threadOf(ADA));
        assertNotNull(conversation);
        assertEquals("New one", conversation.getLastMessage().getBody());
        assertTrue(conversation.getUnread());
        assertEquals("Ada Lovelace", conversation.getRecipients().get(0).getContact().getName());
        assertEquals(1, store.getMessages().size());
    }

    private static void join(Job job) throws InterruptedException {
        // runBlocking on an empty context blocks the test thread until the job completes; join is
        // a suspend function, so Java passes its continuation explicitly.
        BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.join(continuation));
    }

    private long threadOf(String address) {
        // Uses the Threads provider so the id matches the one the sync stores for the same
        // address.
        return Telephony.Threads.getOrCreateThreadId(app, address);
    }

    /**
     * Builds an MMS in the provider's layout: a pdu row in the address's thread, an address row
     * under mms/<id>/addr, and a text/plain part at sequence 0 under mms/<id>/part. Returns the
     * pdu id.
     */
    private long insertMms(String from, String text, long dateSeconds) {
        ContentValues pdu = new ContentValues();
        pdu.put(Telephony.Mms.THREAD_ID, threadOf(from));
        pdu.put(Telephony.Mms.DATE, dateSeconds);
        pdu.put(Telephony.Mms.MESSAGE_BOX, Telephony.Mms.MESSAGE_BOX_INBOX);
        pdu.put(Telephony.Mms.READ, 1);
        pdu.put(Telephony.Mms.MESSAGE_TYPE, 132);
        long id = ContentUris.parseId(resolver.insert(Telephony.Mms.CONTENT_URI, pdu));
        ContentValues addr = new ContentValues();
        addr.put(Telephony.Mms.Addr.ADDRESS, from);
        addr.put(Telephony.Mms.Addr.TYPE, 137);
        resolver.insert(Uri.parse("content://mms/" + id + "/addr"), addr);
        ContentValues part = new ContentValues();
        part.put(Telephony.Mms.Part.CONTENT_TYPE, "text/plain");
        part.put(Telephony.Mms.Part.SEQ, 0);
        part.put(Telephony.Mms.Part.TEXT, text);
        resolver.insert(Uri.parse("content://mms/" + id + "/part"), part);
        return id;
    }
}
