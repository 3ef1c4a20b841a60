/*
 * Packs up to three untyped values and an integer kind into one function object, so one class can
 * act as several different callbacks. The kind chosen at construction decides how primary,
 * secondary and tertiary are cast and used on each call. Depending on kind, a call opens a compose
 * screen for a clicked item, leaves a screen after an ad check, starts a cursor task, forwards a
 * conversation id, or handles a close cause. invoke with an Any? argument is the entry point: it
 * routes kinds 0 to 2 to the Throwable overload, and kind 5 and unknown kinds to onItemSelected.
 */
package app.data.update

import actions.ActivityTask
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import coroutines.CoroutineBuilders
import com.bumptech.glide.d_2
import kotlin.coroutines.CoroutineContext as ExecutionContext
import com.selrabex.common.utilities.ads.AdModuleController
import kotlin.Pair as AdPlacementModel
import app.device.openComposeScreen
import app.sync.ContactRepository
import kotlin.jvm.internal.Ref.LongRef as ClickTimestamp
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import sms.app.messages.app.message.box.message.base_module.model.Recipient
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity
import sync.ContactSync
import tasks.CursorTask
import app.core.PaywallSettings
import utils.ThreadUtils

/**
 * The fields are cast according to kind only when the callback runs, so values that do not match
 * their kind fail with a ClassCastException at call time rather than at construction.
 */
class ActionCallback(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds a kind 6 callback with callback as primary, phone as secondary and contact as
     * tertiary, matching the casts in invoke's kind 6 branch.
     */
    constructor(
        phone: String,
        contact: Contact,
        callback: (Any?) -> Any?
    ) : this(callback, phone, contact, 6)

    // 'onItemSelected' opens the compose screen for a clicked item.
    //
    // For ConversationInfoActivity usage (kind 5):
    //   - primary       => ConversationInfoActivity instance
    //   - secondary     => Recipient (may hold Contact)
    //   - tertiary      => phone/ address String
    //
    // For HomeActivity usage:
    //   - primary       => ClickTimestamp
    //   - secondary     => HomeActivity instance
    //   - tertiary      => phone/ address String (address)
    //
    fun onItemSelected(itemId: Long): Unit {
        // Kind 5 is the conversation info path; every other kind, including those reaching here
        // from invoke's fallback, takes the home screen path.
        when (kind) {
            5 -> { // ConversationInfoActivity handling
                Log.i(
                    "MessageAppLog",
                    "message click ---- $itemId"
                )

                // A non-zero id names an existing thread, so that thread opens directly and the
                // info screen closes; zero means no thread exists yet, so a new conversation is
                // prepared with a chip for the recipient.
                if (itemId != 0L) {
                    Log.i(
                        "MessageAppLog",
                        "message click ---- if call"
                    )
                    val ctx = primary as ConversationInfoActivity
                    ctx.openComposeScreen(
                        itemId
                    )
                    ctx.finish()
                } else {
                    Log.i(
                        "MessageAppLog",
                        "message click ---- else call"
                    )

                    val recipient = secondary as Recipient
                    val existingContact = recipient.contact

                    // Gets exactly one entry, keyed by the address chosen below.
                    val contactHashMap = HashMap<String, AdPlacementModel<String, String>>()

                    // Without a stored contact, build one from the raw address
                    val contact: Contact? =
                        if (existingContact == null) {
                            // For an address such as "12345", the new contact has that single
                            // number and the same text as its name, so the chip shows the raw
                            // address.
                            val number = tertiary as String
                            Contact(
                                numbers = arrayListOf(
                                    PhoneNumber(
                                        number = number
                                    )
                                ),
                                name
                                =
                                number
                            )
                        } else {
                            // When a stored contact exists, it is used instead, so contact stays
                            // null and only existingContact is read below.
                            null
                        }

                    if (existingContact != null) {
                        // The default number is preferred, then the first listed number, and an
                        // empty result falls back to the recipient's own address; reaching
                        // numbers[0] requires the contact to have at least one number.
                        val firstContactAddress = (existingContact.defaultNumber?.contactAddress
                            ?: existingContact.numbers[0].contactAddress)
                            .ifEmpty {
                                recipient.address
                            }

                        contactHashMap[firstContactAddress] = AdPlacementModel(
                            existingContact.lookupKey,
                            existingContact.name
                        )
                    } else {
                        val contactAddress = contact?.defaultNumber?.contactAddress
                            ?: contact?.numbers?.get(0)?.contactAddress
                        // Null and empty addresses both fall back to the recipient's address.
                        val firstContactAddress =
                            if (contactAddress.isNullOrEmpty()) recipient.address else contactAddress

                        val firstLookkey = contact?.lookupKey

                        contactHashMap[firstContactAddress] = AdPlacementModel(
                            firstLookkey!!,
                            contact!!.name
                        )
                    }
                    Log.i(
                        "MessageAppLog",
                        "message click ----- $contactHashMap"
                    )

                    // Unlike the non-zero branch, the info screen is not finished here.
                    val ctx = primary as ConversationInfoActivity
                    ctx.openComposeScreen(
                        threadId = 0L,
                        selectedChips = contactHashMap as HashMap<String, String> // values are Pair(lookupKey, name); ComposeActivity.addChips reads both
                    )
                }
            }

            else -> { // HomeActivity handling
                // Writing the id into the shared LongRef lets whoever holds that reference read
                // the last clicked item after this call.
                val ts = primary as ClickTimestamp
                ts.element = itemId
                val activity = secondary as HomeActivity
                // A null address is passed on as an empty string.
                val address = tertiary as String?
                activity.openComposeScreen(
                    itemId,
                    addressForNewConv = address ?: "",
                    isFromActionSendTo = true
                )
            }
        }
    }

    /**
     * Always returns Unit, because every kind works only through side effects.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                val act = p1 as Activity
                // Two activities are involved: context starts the next screen and is finished,
                // while p1 is finished directly unless the splash path applies.
                val context = primary as Activity

                // Open ads may show again once a validated connection exists
                if (!PaywallSettings(
                        context
                    ).isAdsFree()
                ) {
                    // Open ads are re-enabled only when the ads-free setting is off and the active
                    // network reports a validated connection; otherwise canShowOpenAd keeps its
                    // current value.
                    val manager = context.getSystemService("connectivity") as ConnectivityManager
                    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                        AdModuleController
                        .with()
                        .canShowOpenAd = true
                    }
                }

                // When secondary is "splash", tertiary must be the activity class to start.
                if ((secondary as String?) == "splash") {

                    val intent = Intent(
                        context,
                        tertiary as Class<*>
                    )
                    context.startActivity(intent)

                    // The !! requires the calling thread to have a looper; the task built from p1
                    // runs 500 ms later on that thread, after context has started the next screen
                    // and finished.
                    val handler = Handler((Looper.myLooper()!!))
                    handler.postDelayed(ActivityTask(act, 1), 500)

                    context.finish()

                } else {
                    act.finish()
                }

            }

            4 -> {
                val cursor = p1 as Cursor
                // p1 must be a Cursor and tertiary a list; the work is handed to CursorTask
                // through ThreadUtils.runAsync instead of running on the calling thread.
                val repo = primary as ContactRepository
                val pool = secondary as ContactSync
                val threadJobs = tertiary as ArrayList<*>
                ThreadUtils.runAsync(
                    true,
                    CursorTask(
                        repo,
                        cursor,
                        pool,
                        threadJobs,
                        2
                    )
                )
            }

            0 -> {
                // Because the argument's static type is Throwable?, Kotlin picks the more specific
                // invoke(Throwable?) overload, so these calls do not recurse; a non-Throwable p1
                // fails the cast.
                invoke(p1 as Throwable?)

            }

            1 -> {
                invoke(p1 as Throwable?)
            }

            2 -> {
                invoke(p1 as Throwable?)
            }

            5 -> {
                onItemSelected((p1 as Number).toLong())
            }

            6 -> {
                val conversation = p1 as Conversation
                // phone and contact are only logged; the callback receives just the conversation's
                // id.
                val groupCallback = primary as (Any?) -> Any?
                val phone = secondary as String?
                val contact = tertiary as Contact?
                d_2.e("getConversationFromCp: $phone -------- $contact ------- $conversation")
                groupCallback(conversation.id)

            }

            else -> {
                // Any kind outside 0 to 6 treats p1 as a numeric item id.
                onItemSelected((p1 as Number).toLong())
            }
        }
        return Unit
    }

    /**
     * Handles a cause, which may be null: kind 0 drains a ContinuousJobHost, kind 1 does nothing,
     * and any other kind passes its three fields to CoroutineBuilders.notifyUndelivered with
     * tertiary as the context.
     */
    fun invoke(it: Throwable?) {
        when (kind) {
            0 -> {
                // Close the queue and hand every element still pending to finalBlock
                val block = primary as (Throwable?) -> Any?
                val jobHost = secondary as ContinuousJobHost
                // block is primary, which need not be the jobHost's own block that
                // ContinuousJobCoroutine calls for each received message.
                val finalBlock = tertiary as (Any?, Throwable?) -> Any?
                block.invoke(it)

                // The channel is closed before draining, and every element still buffered goes to
                // finalBlock with the same cause. A failed receive counts the same as no element.
                jobHost.channel.close(it)
                // After close, no further send can succeed, so the drain ends once the buffer is
                // empty; with three buffered messages, finalBlock runs three times and the fourth
                // tryReceive yields null. A null element would also end the loop, since getOrNull
                // cannot tell it apart from an empty or closed channel.
                var finished: Any? = jobHost.channel.tryReceive().getOrNull()
                while (finished != null) {
                    finalBlock.invoke(
                        finished,
                        it
                    )

                    finished = jobHost.channel.tryReceive().getOrNull()
                }

            }

            // Kind 1 (a channel's undelivered element seen by a select) reads kotlinx-coroutines internals: see README.
            1 -> Unit

            else ->
                CoroutineBuilders.notifyUndelivered(
                    primary as (Any?) -> Any?,
                    secondary,
                    tertiary as ExecutionContext
                )

        }
    }

}
