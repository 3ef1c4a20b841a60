/*
 * Shows a searchable, indexed list of recent conversations, starred contacts and other contacts,
 * and turns a pick into a chip map of address to display name. That map then either opens a
 * compose screen or is returned to the caller. Launch extras are read first. The view model's
 * contacts are then merged with the already selected recipients and, when forwarding, recent
 * conversations into contactItemList, which both the adapter and the search filter read. A plain
 * click selects a contact directly when its number is unambiguous; a long click or a contact with
 * several numbers goes through a number picker whose choice sits in action only while its callback
 * runs. A content observer reloads contacts when the address book changes and is removed in
 * onDestroy.
 */
package sms.app.messages.app.message.box.message.me.presenter.contact.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Telephony
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import adapter.ContactItemAdapter
import pickers.PhoneNumberPickerAdapter
import app.device.ActivityHelper
import app.device.getAdUnitId
import app.device.getNativeAdFlag
import app.device.openComposeScreen
import ads.getNativeAdLayout
import ads.loadInterstitialAd
import ads.loadNativeAd
import no.NetworkChecker
import contact.BaseContactActivity
import app.repository.ConversationRepository
import databinding.ActivityContactBinding
import dialog.NumberPickerDialogBuilder
import dialog.PickerChoice
import extensions.hideKeyboard
import app.firebase.FirebaseManager
import observer.ContactsListener
import app.sync.SyncRepository
import app.core.AppUtils
import app.core.PaywallSettings
import validation.Assertions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.ContactItem
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel

import java.net.URLDecoder
import javax.inject.Inject

/**
 * Picks recipients and opens their conversation with them as "chips" (address to display name),
 * the forwarded text and images. Opened from a compose screen (isFromNew), it returns the chips
 * and the thread id with RESULT_OK instead.
 */
@Suppress("DEPRECATION")
class ContactActivity : BaseContactActivity() {
    /**
     * Supplies the observable contact list and the selected recipients; loadContacts is called
     * once at start and again on each address book change.
     */
    @Inject
    lateinit var contactViewModel: ContactViewModel

    /**
     * Both the system back press and the toolbar arrow only finish, with no result set, so a
     * caller waiting for a result gets RESULT_CANCELED.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Lazy so the same instance is registered in onCreate and unregistered in onDestroy; each
     * change asks the view model to reload contacts.
     */
    private val contactsListener by lazy {
        ContactsListener {
            contactViewModel.loadContacts(this)
        }
    }


    private lateinit var contactItemAdapter: ContactItemAdapter
    @Inject
    lateinit var chipAdapter: ConversationRepository
    @Inject
    lateinit var phoneNumberPickerAdapter: PhoneNumberPickerAdapter


    /**
     * Read from the intent; when true, recent conversations are offered and the flag is passed on
     * to the compose screen or the result.
     */
    private var isForward: Boolean = false
    private var isFromNew: Boolean = false
    /**
     * Set by the adapter callbacks just before each selection, because handleContactSelection
     * branches on which kind of click started it.
     */
    private var isLongClick = false
    /**
     * Master list, rebuilt by updateContactLists in the order recent, starred, other; the adapter
     * only ever receives copies of it.
     */
    private val contactItemList = ArrayList<ContactItem>()
    /**
     * Stays CANCEL except while the picker callback runs. Outside that callback, a contact that
     * needs a number choice makes handleContactSelection return with nothing selected.
     */
    private var action: PickerChoice = PickerChoice.CANCEL
    private var forwardedMessage: String = ""
    private var forwardedImages: List<Uri> = emptyList()
    /**
     * Address to display name; starts from the chips extra and decides which thread is looked up.
     */
    private var selectedChips: HashMap<String, String> = hashMapOf()
    @Inject
    lateinit var contactRepository: SyncRepository
    /**
     * Reused across searches and cleared at the start of each filter call, which is why the search
     * handler copies what it gets back.
     */
    private var filteredContactItemList = ArrayList<ContactItem>()
    /**
     * Scratch list of every contact across all items, refilled for each number query.
     */
    private var contactList = ArrayList<Contact>()
    /**
     * The choice is stored in action only for the length of the handleContactSelection call and
     * then reset to CANCEL, so a later plain click never reuses an old choice. A CANCEL choice, or
     * no stored item, skips selection entirely.
     */
    val phoneNumberDialog: NumberPickerDialogBuilder by lazy {
        NumberPickerDialogBuilder(this, phoneNumberPickerAdapter) { choice ->
            action = choice
            phoneNumberDialog.getContactItem()?.let { if (choice != PickerChoice.CANCEL) handleContactSelection(it) }
            action = PickerChoice.CANCEL
        }
    }
    private lateinit var binding: ActivityContactBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without contacts permission the list still loads once from buildUI but is not refreshed
        // on address book changes.
        if (NetworkChecker(this).hasContactsPermission()) {
            contentResolver.registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI,
                true,
                contactsListener
            )
        }
        buildUI()
    }

    private fun buildUI() {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        showHomeAsUp(true)
        toolbar.setNavigationIcon(PaywallSettings(this).getNavigationIcon())
        toolbar.setNavigationOnClickListener {
            onBackPressedCallback.handleOnBackPressed()
        }

        // Retrieve input parameters
        retrieveInputParameters()

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // init recycler view
        val contactsView = binding.contacts
        // Each click path sets isLongClick before it calls on, since handleContactSelection reads
        // that flag to choose its branch.
        contactItemAdapter = ContactItemAdapter(
            { item ->
                isLongClick = false
                handleContactSelection(item)
            },
            { contact, item ->
                isLongClick = true
                showPhoneNumberDialog(contact, item)
            }
        )
        contactsView.adapter = contactItemAdapter
        // Runs after each rebuild of contactItemList. The loading text is passed, but
        // showNoDataMessage shows it only for an empty list, so a filled list hides it. A copy is
        // submitted so later clearing and refilling of contactItemList does not change the list
        // the adapter holds.
        val onContactsUpdated: (Boolean) -> Unit = { isLoaded ->
            if (isLoaded) {
                showNoDataMessage(getString(R.string.loading_contacts))
                contactItemAdapter.submitList(ArrayList(contactItemList))
            }
        }

        // init content view model
        val conversations = ArrayList<Conversation>()
        val recipients = ArrayList<Recipient>()

        // When not forwarding, this list stays empty and no Recent items appear.
        if (isForward) {
            conversations.addAll(contactViewModel.getRecentConversations())
        }

        // Recipients for the chips passed in; updateContactLists uses them to leave out contacts
        // that are already picked.
        contactViewModel.loadSelectedRecipients(selectedChips) { selected ->
            recipients.addAll(selected)
        }

        showNoDataMessage(getString(R.string.loading_contacts))
        contactViewModel.loadContacts(this)

        // Every emission rebuilds the whole list from scratch.
        contactViewModel.getContacts().observe(this) { loadedContacts ->
            updateContactLists(loadedContacts, onContactsUpdated, recipients, conversations)
        }

        contactsView.setPreviewTextColor(R.color.text_theme_color)
        contactsView.setPreviewColor(R.color.contactSliderBack)
        contactsView.setIndexBarColor(R.color.contactSliderBack)
        contactsView.setIndexBarCornerRadius(10)
        contactsView.setPreviewVisibility(true)
        contactsView.setIndexbarHorizontalMargin(15.0F)
        contactsView.setIndexbarTopMargin(5.0F)
        contactsView.setIndexbarBottomMargin(95.0F)
        contactsView.setIndexTextSize(11)
        contactsView.setIndexBarHighLightTextVisibility(true)
        contactsView.setIndexbarHighLightTextColor(R.color.color_app_theme)
        contactsView.setIndexBarTextColor(R.color.contactSubtitle)
        contactsView.setIndexBarTransparentValue(0.5F)
        contactsView.layoutManager!!.scrollToPosition(0)

        binding.toolbar.background = ContextCompat.getDrawable(this, R.drawable.grey_bg_light)
        // The dial and keyboard icons swap visibility; the dial icon also puts the search field
        // into number input through showKeyboard.
        binding.ivDial.setOnClickListener {
            binding.ivDial.visibility = View.GONE
            binding.ivKeyboard.visibility = View.VISIBLE
            showKeyboardDelayed()
        }
        binding.ivKeyboard.setOnClickListener {
            binding.ivKeyboard.visibility = View.GONE
            binding.ivDial.visibility = View.VISIBLE
            hideKeyboardDelayed()
        }
        binding.search.setOnClickListener {
            binding.search.requestFocus()
        }
        contactsView.setIndexBarVisibility(true)

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty()
                // An empty query shows everything. The filtered result is copied because
                // filterContactItems returns a field that it clears on its next call.
                contactItemAdapter.submitList(
                    if (query.isEmpty()) ArrayList(contactItemList) else ArrayList(filterContactItems(query))
                )
            }
        })

        // Ads are loaded only on a validated connection and when the user is not premium
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if ((networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false)
            && !PaywallSettings(this).isPremium()
        ) {
            loadInterstitialAd(
                this,
                ActivityHelper.getAdUnitId(this),
                isEnabled = FirebaseManager.getBoolean("enable_contact_backpress_interstitial")
            )
            // The list ad container is made visible by the first callback and hidden by the
            // second.
            loadNativeAd(
                this,
                ActivityHelper.getAdUnitId(this),
                ActivityHelper.getNativeAdFlag().value,
                false,
                getNativeAdLayout(this),
                true,
                "inl",
                binding.flListAds,
                { binding.flListAds.visibility = View.VISIBLE },
                { binding.flListAds.visibility = View.GONE }
            )
        }
    }

    /**
     * Runs before the adapter and view model setup in buildUI, because isForward and selectedChips
     * decide what gets loaded there.
     */
    private fun retrieveInputParameters() {
        if (intent != null) {
            isForward = intent.getBooleanExtra("isForward", false)
            // A missing chips extra, or one of another type, gives an empty map rather than an
            // error.
            @Suppress("UNCHECKED_CAST")
            selectedChips = intent.extras?.getSerializable("chips") as? HashMap<String, String>
                ?: hashMapOf()
            // Message text comes from "messageBody", then "sms_body", then the body parameter of
            // the intent data. For data "sms:123?body=Hi%20there", the part after '?' is split on
            // '&', "Hi%20there" is taken from the first piece that starts with "body", and it is
            // decoded to "Hi there" (left as it is if it holds an invalid escape).
            val message = intent.extras?.getString("messageBody") ?: intent.extras?.getString(
                "sms_body"
            ) ?: intent?.data?.toString()?.let { it1 ->
                val body = it1.substringAfter('?')
                    .split('&')
                    .firstOrNull { it2 -> it2.startsWith("body") }?.substringAfter('=')
                // Decoding happens only when a '%' is present. So body=Hi+there stays Hi+there,
                // while body=Hi+50%25 becomes Hi 50%, because the decoder also turns '+' into a
                // space.
                if (body != null && body.contains('%'))
                    try {
                        URLDecoder.decode(body, "UTF-8")
                    } catch (e: IllegalArgumentException) {
                        body
                    }
                else body
            }
            // With no extra and no body parameter the message is empty; for data sms:123 without
            // '?', the whole string is split and no piece starts with body.
            forwardedMessage = message ?: ""
            // Images default to an empty list, so the later copy into the result never sees null.
            forwardedImages = intent.getParcelableArrayListExtra<Uri>("messageImgUri") ?: ArrayList()
            isFromNew = intent.getBooleanExtra("isFromNew", false)
        }
    }


    /**
     * Rebuilds contactItemList from the loaded contacts, leaving out anyone already among the
     * selected recipients, then signals on the main scope. botsList carries those recipients, and
     * contacts holds their lookup keys.
     */
    private fun updateContactLists(
        contactList: List<Contact>,
        callback: (Boolean) -> Unit,
        botsList: ArrayList<Recipient>,
        conversations: ArrayList<Conversation>
    ) {

        val contacts: ArrayList<String> = ArrayList()
        botsList.forEach {
            it.contact?.lookupKey?.let { contactKey ->
                contacts.add(contactKey)
            }
        }

        // The heart prefix is written into the Contact objects themselves, so it shows in the list
        // and is part of what a name search matches.
        val starredContacts = contactList.filter { it.starred }
        starredContacts.forEach { contact ->
            contact.name = "❤" + contact.name
        }
        val contactsList = contactList.filter { !it.starred }

        contactItemList.clear()
        // A recent conversation stays if at least one recipient is not already selected and has a
        // non-empty address that Assertions does not exclude. Recipients with a contact are
        // compared by lookup key, the others by address; e.g. a group with one selected and one
        // new member is still listed.
        val uniqueRecentContactItems = conversations.filter { recentConversation ->
            recentConversation.recipients.any { recentRecipient ->
                botsList.none { bot ->
                    if (recentRecipient.contact == null) bot.address == recentRecipient.address else bot.contact?.lookupKey == recentRecipient.contact?.lookupKey
                } && recentRecipient.address.isNotEmpty() &&
                        !Assertions.isExcludedAddress(recentRecipient.address)
            }
        }.map { recentConversation ->
            ContactItem.Recent(recentConversation)
        }
        contactItemList.addAll(uniqueRecentContactItems)

        // Starred contacts whose lookup key matches a selected recipient are dropped, checked
        // against the recipients and then against the collected keys.
        val uniqueStarredContactItems = starredContacts.filter { starredContact ->
            botsList.none { bot -> bot.contact?.lookupKey == starredContact.lookupKey }
        }.filter { notContains ->
            !contacts.contains(notContains.lookupKey)
        }.map { starredContact ->
            ContactItem.Starred(starredContact)
        }
        contactItemList.addAll(uniqueStarredContactItems)

        val uniqueContactItems = contactsList.filter { contact ->
            botsList.none { bot -> bot.contact?.lookupKey == contact.lookupKey } && !contact.starred == true
        }.filter { notContains ->
            !contacts.contains(notContains.lookupKey)
        }.map { ContactItem.Person(it) }
        // The order of the addAll calls puts recent items first, then starred, then everyone else.
        contactItemList.addAll(uniqueContactItems)

        // Posted to the main scope so the adapter is updated on the UI thread, and skipped once
        // the activity is destroyed.
        AppUtils.getMainScope().launch {
            if (!isDestroyed)
                callback.invoke(true)
        }
    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer so it no longer reloads contacts for a finished activity.
        contentResolver.unregisterContentObserver(contactsListener)
    }


    /**
     * Collects one address and one chip per contact of the item, then resolves the thread and
     * leaves the screen. On a plain click, a contact with exactly one number or a default one is
     * taken directly. Otherwise, and on every long click, the number comes from the id stored
     * under phoneNumber_id together with action. With action CANCEL the method returns before
     * anything is launched, so no screen opens.
     */
    fun handleContactSelection(item: ContactItem) {
        val contactAddresses: MutableList<String> = java.util.ArrayList()
        val listMap: MutableMap<String, Pair<String?, String>> = java.util.HashMap()
        contactAddresses.clear()
        for (contact in item.contacts) {
            if (!isLongClick) {
                // Example: numbers A and B with B as default give address B, and a single number A
                // gives A. The chip's name falls back to the address when the contact has no name.
                if (contact.numbers.size == 1 || contact.defaultNumber != null) {
                        val numbers: MutableList<String?> = ArrayList()
                        val numberIds: List<PhoneNumber> = contact.numbers
                        for (number in numberIds) {
                            numbers.add(number.contactAddress)
                        }
                        val defaultNumberAddress: String =
                            contact.defaultNumber?.contactAddress ?: numbers.firstOrNull()
                            .toString()
                        val contentUri: String =
                            contact.defaultNumber?.contactAddress ?: numbers.firstOrNull()
                            .toString()
                        val chip = Pair(
                            contact.lookupKey,
                            if (contact.name.isEmpty()) contentUri else AppUtils.getDisplayName(
                                contact
                            )
                        )
                        contactAddresses.add(defaultNumberAddress)
                        listMap[contentUri] = chip
                } else {
                    // The id comes from app preferences with 0 as default. If no number of this
                    // contact has that id, nothing is added for it, but the method still goes on
                    // to open the thread with whatever was collected.
                    val phoneNumberId =
                        appPreference.getLong(0L, "phoneNumber_id")
                    val phoneNumber =
                        contact.numbers.firstOrNull { it.id == phoneNumberId }
                    if (action == PickerChoice.JUST_ONCE) {
                        if (phoneNumber != null) {
                            contactAddresses.add(phoneNumber.contactAddress)
                            val chip = Pair(
                                contact.lookupKey,
                                AppUtils.getDisplayName(contact)
                            )
                            listMap[phoneNumber.contactAddress] = chip
                        }
                    }
                    if (action == PickerChoice.CANCEL) {
                        return
                    }
                    // ALWAYS also marks the chosen number as default and clears the flag on the
                    // others in memory, then saves that choice through the repository in the
                    // background.
                    if (phoneNumber != null && action == PickerChoice.ALWAYS) {
                        contact.numbers.forEach {
                            it.setDefault(it.id == phoneNumber.id)
                        }
                        AppUtils.getBackgroundScope().launch {
                            contactRepository.saveDefaultNumber(contact, phoneNumber)
                        }

                        contactAddresses.add(phoneNumber.contactAddress)
                        val chip = Pair(
                            contact.lookupKey,
                             AppUtils.getDisplayName(contact)
                        )
                        listMap[phoneNumber.contactAddress] = chip
                    }
                }
            } else {
                // Long clicks always take this path, even for a contact with a single number, and
                // behave like the multi-number branch above.
                val phoneNumberId =
                    appPreference.getLong(0L, "phoneNumber_id")
                val phoneNumber =
                    contact.numbers.firstOrNull { it.id == phoneNumberId }
                if (action == PickerChoice.JUST_ONCE) {
                    if (phoneNumber != null) {
                        contactAddresses.add(phoneNumber.contactAddress)
                        val chip = Pair(
                            contact.lookupKey,
                            AppUtils.getDisplayName(contact)
                        )
                        listMap[phoneNumber.contactAddress] = chip
                    }
                }
                if (action == PickerChoice.CANCEL) {
                    return
                }
                if (phoneNumber != null && action == PickerChoice.ALWAYS) {
                    contact.numbers.forEach {
                        it.setDefault(it.id == phoneNumber.id)
                    }
                    AppUtils.getBackgroundScope().launch {
                        contactRepository.saveDefaultNumber(contact, phoneNumber)
                    }
                    contactAddresses.add(phoneNumber.contactAddress)
                    val chip = Pair(
                        contact.lookupKey,
                        AppUtils.getDisplayName(contact)
                    )
                    listMap[phoneNumber.contactAddress] = chip
                }
            }
        }

        // Picked addresses are merged into the chips passed in, keyed by address with the display
        // name as value. Earlier chips are kept, and a repeated address overwrites its entry
        // instead of adding one. The thread of the chips is looked up (created if new, 0 if that
        // fails); then, on the main thread, the conversation opens or the result is set, and the
        // activity finishes.
        AppUtils.getBackgroundScope().launch {
            contactAddresses.forEach { address ->
                listMap[address]?.let { selectedChips[address] = it.second }
            }
            val threadId = try {
                // The full set of chip addresses, old and new, selects the thread; any failure
                // gives thread id 0, which is passed on unchanged.
                Telephony.Threads.getOrCreateThreadId(this@ContactActivity, selectedChips.keys)
            } catch (e: Exception) {
                0L
            }
            withContext(Dispatchers.Main) {
                if (!isFromNew) {
                    openComposeScreen(threadId = threadId, forwardMessage = forwardedMessage, isFromContact = true,
                        images = forwardedImages, selectedChips = selectedChips, isForward = isForward)
                } else {
                // The caller gets back the merged chips and the thread id, together with the
                // forwarded text, images and flags it sent, so it can carry on with the same
                // state.
                val data = Intent()
                    .putExtra("chips", selectedChips)
                    .putExtra("threadId", threadId)
                    .putExtra("isFromContact", true)
                    .putExtra("messageBody", forwardedMessage)
                    .putParcelableArrayListExtra("messageImgUri", ArrayList(forwardedImages))
                    .putExtra("isForward", isForward)
                    .putExtra("isFromNew", isFromNew)
                setResult(RESULT_OK, data)
                }
                finish()
            }
        }
    }

    /**
     * Fills the picker with the contact's numbers and stores the item, so the dialog callback can
     * hand that item to handleContactSelection.
     */
    private fun showPhoneNumberDialog(
        contact: Contact,
        item: ContactItem
    ) {
        phoneNumberPickerAdapter.setPhoneNumbers(contact.numbers)
        phoneNumberDialog.setContactName(AppUtils.getDisplayName(contact))
        phoneNumberDialog.setContactItem(item)
        phoneNumberPickerAdapter.notifyDataSetChanged()
        phoneNumberDialog.show()
        handleContactSelection(item)
    }

    /**
     * Both keyboard actions run 200 ms later through the search view's message queue, so they
     * happen after the current click has been handled.
     */
    private fun showKeyboardDelayed() {
        val runnable = Runnable {
            showKeyboard()
        }
        binding.search.postDelayed(runnable, 200L)
    }

    private fun hideKeyboardDelayed() {
        val runnable = Runnable {
            hideKeyboard()
        }
        binding.search.postDelayed(runnable, 200L)
    }

    private fun hideKeyboard() {
        binding.search.hideKeyboard()
    }

    /**
     * Focus is requested first so the input method opens for the search field; number input makes
     * typed digits feed the number search.
     */
    private fun showKeyboard() {
        binding.search.requestFocus()
        binding.search.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.search.context.getSystemService(Context.INPUT_METHOD_SERVICE).let { i ->
            i as InputMethodManager
        }.showSoftInput(binding.search, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Visibility is written only when it actually changes.
     */
    private fun showNoDataMessage(message: String) {
        if (contactItemList.isEmpty()) {
            binding.tvContactNoData.text = message
            if (binding.tvContactNoData.visibility != View.VISIBLE) {
                binding.tvContactNoData.visibility = View.VISIBLE
            }
        } else {
            if (binding.tvContactNoData.visibility != View.GONE) {
                binding.tvContactNoData.visibility = View.GONE
            }
        }
    }


    /**
     * Builds the result in filteredContactItemList: an optional New entry first, then every item
     * of contactItemList with a matching contact. Digit queries match phone numbers with spaces
     * and hyphens removed, other queries match names ignoring case. E.g. 555 matches +1 555-0100
     * through +15550100, while +1555 is not all digits and is searched as a name.
     */
    private fun filterContactItems(query: String): ArrayList<ContactItem> {
        filteredContactItemList.clear()
        // Digits of any script are turned into their plain numeric value
        val focusedQuery = TextUtils.isDigitsOnly(query).let {
            if (it) {
                val numericString = StringBuilder()
                for (char in query) {
                    // For example, the Arabic-Indic ٤٢ becomes 42, so it can match stored numbers.
                    val digit = Character.getNumericValue(char)
                    if (digit in 0..9) {
                        numericString.append(digit)
                    } else {
                        numericString.append(char)
                    }
                }
                numericString.toString()
            } else query
        }

        // A number query gets a new entry on top, named after the first contact that has it
        if (!focusedQuery.isBlank() && TextUtils.isDigitsOnly(focusedQuery)) {
            // Rebuilt from every item, Recent ones included, so a number found only in a recent
            // conversation can still name the New entry.
            contactList.clear()
            contactItemList.forEach {
                contactList.addAll(it.contacts)
            }
            // The New entry always has the typed digits as its only number, and only its name
            // comes from a matched contact. With query 0100 and a contact Ann holding 555-0100,
            // the entry is Ann with number 0100.
            val newItem = contactList.find { contact ->
                contact.numbers.any { number ->
                    number.contactAddress.replace(Regex("[\\s-]"), "")
                        .contains(focusedQuery, true)
                }
            }?.let { contact ->
                ContactItem.New(
                    Contact(
                        name = contact.name,
                        numbers = arrayListOf(
                            PhoneNumber(address = focusedQuery)
                        )
                    )
                )
            } ?: ContactItem.New(
                Contact(
                    name = focusedQuery,
                    numbers = arrayListOf(
                        PhoneNumber(address = focusedQuery)
                    )
                )
            )
            filteredContactItemList.add(0, newItem)
        }

        // filterTo appends after the New entry, so that entry stays on top, and it returns the
        // same list object it filled.
        return contactItemList.filterTo(filteredContactItemList) { item ->
            item.contacts.any { contact ->
                if (TextUtils.isDigitsOnly(focusedQuery)) {
                    contact.numbers.any { number ->
                        number.contactAddress.replace(
                            Regex("[\\s-]"), ""
                        ).contains(focusedQuery, true)
                    }
                } else {
                    contact.name.contains(focusedQuery, true)
                }

            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
