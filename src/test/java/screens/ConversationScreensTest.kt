/*
 * Exercises the search, conversation-info and contact-picker view models against a fresh in-memory
 * Room database. setUp seeds two SMS threads: thread 1, newest, whose recipient carries a contact,
 * and thread 2 with a bare number. Tests build each view model straight from the database's DAO
 * and a ConversationRepository over it, with no dependency injection. Callbacks that arrive
 * asynchronously are awaited by polling and idling the main looper.
 */
package screens

import android.app.Activity
import android.app.Application
import androidx.room.Room
import app.repository.ConversationRepository
import app.search.COMPOSE_ACTIVITY
import app.search2.ContactFilter
import app.search2.ConversationFilter
import app.search2.PhoneNumberFilter
import app.search2.RecipientFilter
import contacts.ContactQuery
import kotlinx.coroutines.runBlocking
import np.PhoneNumberUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase
import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.model.ConversationInfoItem
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel.ConversationInfoViewModel
import sms.app.messages.app.message.box.message.me.presenter.search.viewmodel.SearchViewModel
import sms.service.SmsService

/** Search, conversation info and contact picker view models over the app's Room store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationScreensTest {
    private lateinit var app: Application
    private lateinit var database: SmsDatabase
    private lateinit var store: ConversationRepository

    private val ada = Contact(lookupKey = "ada", name = "Ada Lovelace", numbers = arrayListOf(PhoneNumber(address = "+16505551234")))

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the repository calls here run on the test thread; each test
        // gets a new empty database.
        database = Room.inMemoryDatabaseBuilder(app, SmsDatabase::class.java).allowMainThreadQueries().build()
        store = ConversationRepository(database.smsDao())
        thread(1, "+16505551234", ada, "See you at noon", 3_000L)
        thread(2, "+16505550000", null, "Invoice attached", 2_000L)
    }

    /**
     * Writes recipient, conversation and one SMS message under the same id, so thread, recipient
     * and message all line up.
     */
    private fun thread(id: Long, address: String, contact: Contact?, body: String, date: Long) {
        val recipient = Recipient().apply { this.id = id; this.address = address; this.contact = contact }
        store.saveRecipients(listOf(recipient))
        store.saveConversation(Conversation().apply {
            this.id = id; recipients = arrayListOf(recipient); this.date = date; snippet = body
        })
        store.saveMessage(Message().apply { threadId = id; this.address = address; this.body = body; this.date = date; type = "sms" })
    }

    private fun searchViewModel(): SearchViewModel {
        // One PhoneNumberFilter instance serves both the contact filter and the recipient filter.
        val numbers = PhoneNumberFilter(PhoneNumberUtils2(app))
        return SearchViewModel(SmsService(database.smsDao()),
            ConversationFilter(RecipientFilter(ContactFilter(numbers), numbers)), store)
    }

    @Test
    fun searchListsConversationsByMessageTextAndByRecipient() {
        val vm = searchViewModel()
        // The lowercase query matches thread 2's capitalised body, and that thread's hit carries a
        // message count of 1.
        val byText = vm.search("invoice")
        assertEquals(listOf(2L), byText.map { it.conversation.id })
        assertEquals(1, byText[0].messages)
        // The contact's name (accents and case folded) finds the thread without a message match.
        assertEquals(listOf(1L), vm.search("ADA").map { it.conversation.id })
        // A run of digits from the second thread's number finds it by recipient address.
        assertEquals(listOf(2L), vm.search("5550000").map { it.conversation.id })
        // A query of only spaces gives an empty result.
        assertTrue(vm.search("   ").isEmpty())
    }

    @Test
    fun emptyQueryShowsRecentConversationsNewestFirst() {
        // Thread 2 is archived, so only thread 1 should come back.
        store.markArchived(listOf(2L), true)
        var recent: List<Conversation>? = null
        searchViewModel().loadConversations(100) { recent = it }
        shadowOf(Looper.getMainLooper()).idle()
        // Polls up to 300 times at 20 ms, about six seconds, idling the main looper so the
        // callback can run; if it never runs, the !! below fails.
        repeat(300) { if (recent == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf(1L), recent!!.map { it.id })
    }

    @Test
    fun conversationInfoListsRecipientSettingsAndMedia() = runBlocking {
        // An MMS message in thread 1 with two parts sharing contentId 77: a JPEG (id 5) and a text
        // part (id 6). Only part 5 should appear among the media items.
        store.saveMessage(Message().apply {
            threadId = 1; type = "mms"; contentId = 77; date = 4_000L
            parts = arrayListOf(MmsPart(5, 77, "image/jpeg", 0, "a.jpg", null, null), MmsPart(6, 77, "text/plain", 1, null, "hi", null))
        })
        val vm = ConversationInfoViewModel(app, store)
        // The list is ordered recipient first, then the settings item, then media, which the casts
        // below rely on.
        val items = vm.getRecipients(1L, emptyList())
        assertEquals("+16505551234", (items[0] as ConversationInfoItem.ConversationInfoRecipient).value.address)
        val settings = items[1] as ConversationInfoItem.ConversationInfoSettings
        assertFalse(settings.blocked)
        assertEquals(listOf(5L), items.drop(2).map { (it as ConversationInfoItem.ConversationInfoMedia).value.id })
        // A formatted variant of the first thread's number resolves to thread 1.
        assertEquals(1L, vm.getThreadId("+1 650-555-1234"))
    }

    @Test
    fun blockUnblockRenameAndDeleteActOnTheThread() {
        val vm = ConversationInfoViewModel(app, store)
        // Blocking with true also leaves the thread unarchived; false unblocks it.
        vm.applySelection(listOf(1L), true)
        assertTrue(store.getConversation(1L)!!.blocked)
        assertFalse(store.getConversation(1L)!!.archived)
        vm.applySelection(listOf(1L), false)
        assertFalse(store.getConversation(1L)!!.blocked)
        assertTrue(vm.renameConversation(1L, "Team"))
        assertEquals("Team", store.getConversation(1L)!!.title)
        vm.deleteConversation(2L)
        assertEquals(null, store.getConversation(2L))
    }

    @Test
    fun messageARecipientOpensItsThreadOrANewConversation() {
        val vm = ConversationInfoViewModel(app, store)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Thread id 0 with a new number starts the compose screen with that number as both key and
        // value of the chips map, and finishes the calling activity.
        vm.openConversation(activity, 0L, null, "+16505559999")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(COMPOSE_ACTIVITY, intent.component!!.className)
        assertEquals(0L, intent.getLongExtra("threadId", -1))
        assertEquals(hashMapOf("+16505559999" to "+16505559999"), intent.getSerializableExtra("chips"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickerLoadsChosenChipsWithTheirContacts() {
        database.smsDao().insertContact(ada)
        val vm = ContactViewModel(ContactQuery(database.smsDao()))
        var chosen: List<Recipient>? = null
        // A chip whose number matches the inserted contact gets that contact's stored name instead
        // of the chip's label; the unknown one ends up with no contact name.
        vm.loadSelectedRecipients(hashMapOf("+16505551234" to "Ada", "+16505557777" to "")) { chosen = it }
        repeat(300) { if (chosen == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(mapOf("+16505551234" to "Ada Lovelace", "+16505557777" to null), chosen!!.associate { it.address to it.contact?.name })
        // Recent conversations come newest first: thread 1 at 3000 before thread 2 at 2000.
        assertEquals(listOf(1L, 2L), vm.getRecentConversations().map { it.id })
    }
}
