/*
 * Drives the app's screens end to end on an Android runtime hosted by Robolectric. Each test seeds
 * the SMS and contacts providers, runs the app's own sync into its message repository, then starts
 * activities and clicks their views and dialogs. It then checks the intents they start, the
 * results they return, and what the repository and providers hold afterwards. setUp shares the
 * application, its Hilt component and the repository with every test, and resets the static
 * paywall and drop preferences. Screens do work on background threads, so helpers pump the main
 * looper either for a fixed time (settle) or until a condition holds (waitFor). Repository reads
 * go through io so they run off the main thread.
 */
package jobs;

import static testsupport.Phone.deliverPdu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import app.backup.ContactsRepository;
import app.core.PaywallSettings;
import app.di.SingletonComponentImpl;
import app.repository.ConversationRepository;
import app.sync.ContactRepository;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Unit;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.MmsPart;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.about.AboutActivity;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ScheduleDatePickerDialogActivity;
import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;
import sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.starred.activity.StarredActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetActivity;
import sms.app.messages.app.message.box.message.me.presenter.thememode.ThemeModeActivity;
import stubs.providers.SystemProviders;

/**
 * Contact picker, search, conversation info, block list, backup/restore and the MMS gallery, each
 * run through the app as Android starts it: MessagesApplication from the manifest with its DI graph,
 * the system providers' stand-ins holding two conversations and two contacts, synced into the
 * app's store by the app's own sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    /**
     * Address of the first contact, who has one number and a two-message thread.
     */
    private static final String ADA = "+16505551234";
    private static final String BOB = "+16505550000";
    /**
     * Second number of the two-number contact. It has no messages of its own, so it only appears
     * when that contact's numbers are listed.
     */
    private static final String BOB_WORK = "+16505550001";

    /**
     * The application Robolectric builds from the manifest. setUp asserts it is
     * MessagesApplication, so the app's own DI graph and startup code run.
     */
    private Application app;
    /**
     * The generated singleton component, taken from the application so tests get the same
     * repository and sync instances the screens use.
     */
    private SingletonComponentImpl component;
    /**
     * The app's message and conversation store. Tests read and write it through io rather than on
     * the main thread.
     */
    private ConversationRepository store;

    @Before
    public void setUp() {
        // Robolectric creates a fresh application per test, so the providers, permissions and
        // component below are set up again each time.
        app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MessagesApplication);
        // Registers every provider that attach returns with the shadow content resolver, so app
        // queries on the Telephony and ContactsContract URIs reach them.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // Granted up front so screens do not stop at permission prompts. The gallery permission
        // test later denies READ_PHONE_STATE to exercise that path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Hilt's generated component manager exposes the graph. The cast to SingletonComponentImpl
        // gives access to its static provider getters.
        component = (SingletonComponentImpl) ((GeneratedComponentManager<?>) app).generatedComponent();
        // The same repository instance the screens read, so test writes show up in them and their
        // writes can be asserted here.
        store = SingletonComponentImpl.getSmsRepositoryProvider(component).get();
        // Preferences are static in the app: each test starts unpaid, with nothing dropped.
        new PaywallSettings(app).setAdsFree(false);
        // A test that turns dropping on would otherwise leak it into the next test through the
        // static preference.
        prefs.AppPreference.putBoolean("drop", false);
    }

    // ---- the stand-ins' data and the app's sync ------------------------------------------------

    private void sms(String address, String body, long date) {
        // Inserts one inbox SMS directly into the provider. Nothing reaches the app's store until
        // sync runs.
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        // Marked read, so the seeded messages do not count as unread.
        values.put(Telephony.Sms.READ, 1);
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    /**
     * Builds a contact the way the contacts provider expects: one raw contact, one structured-name
     * data row, and one mobile phone data row per number, all tied by the raw contact id.
     */
    private void contact(String name, String... numbers) {
        ContentValues account = new ContentValues();
        account.put(ContactsContract.RawContacts.ACCOUNT_NAME, "phone");
        // An account name is set so the raw-contact insert has a row to create. The returned URI
        // carries the new id.
        Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, account);
        // The new raw contact id is the URI's last path segment. The name and phone rows below
        // need it as RAW_CONTACT_ID.
        long rawId = Long.parseLong(raw.getLastPathSegment());
        ContentValues nameRow = new ContentValues();
        nameRow.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        nameRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, nameRow);
        // With no numbers passed, the contact gets only a name row.
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            phone.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            phone.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, phone);
        }
    }

    /** Two contacts (Bob with two numbers), two conversations with two messages each. */
    private void twoConversations() throws InterruptedException {
        // The second contact's two numbers make the picker open its number dialog for that
        // contact.
        contact("Ada Lovelace", ADA);
        contact("Bob Builder", BOB, BOB_WORK);
        // Dates rise from 1,000,000 to 4,000,000, so the two-number contact's thread holds the
        // newest message. Later seeds use 5,000,000 to sort after all four.
        sms(ADA, "See you at noon", 1_000_000L);
        sms(ADA, "Lunch is on me", 2_000_000L);
        sms(BOB, "Invoice attached", 3_000_000L);
        sms(BOB, "Payment received", 4_000_000L);
        sync();
    }

    /** The app's full sync: address book, threads, messages. */
    private void sync() throws InterruptedException {
        // The sync repository is fetched through its provider and cast to ContactRepository, whose
        // three sync calls each report completion through a callback.
        ContactRepository sync = (ContactRepository) SingletonComponentImpl.getSyncRepositoryProvider(component).get();
        // The array lets the lambdas set flags they cannot reassign as locals: [0] contacts, [2]
        // messages, [1] conversations.
        boolean[] done = new boolean[3];
        // Each sync step is awaited before the next starts, so contacts, then messages, then
        // conversations run one after another and never overlap.
        sync.syncContacts(() -> { done[0] = true; return Unit.INSTANCE; });
        waitFor(() -> done[0]);
        sync.syncMessages(() -> { done[2] = true; return Unit.INSTANCE; });
        waitFor(() -> done[2]);
        // The second callback receives a syncing flag and is ignored. Only the completion callback
        // ends the wait.
        sync.syncConversations(() -> { done[1] = true; return Unit.INSTANCE; }, syncing -> Unit.INSTANCE);
        waitFor(() -> done[1]);
    }

    /** Reads the app's store off the main thread, as the app does. */
    private static <T> T io(java.util.concurrent.Callable<T> read) throws Exception {
        // Submits the read to a single-thread executor and blocks on get. An exception thrown by
        // the read reaches the caller wrapped in ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(read).get();
    }

    /**
     * Looks up the app's thread id for an address and fails the test unless it is positive, so
     * callers can compare it with intent extras.
     */
    private long threadOf(String address) throws Exception {
        long id = io(() -> store.getThreadId(address));
        assertTrue("thread of " + address, id > 0);
        return id;
    }

    // ---- running the screens --------------------------------------------------------------------

    private static void idle() {
        // Runs only the tasks already due on the main looper without advancing its clock. It suits
        // clicks whose effects are posted immediately, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main looper and background coroutines run until the condition holds (at most 30 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each turn sleeps 20 ms of real time so background threads progress, then advances the
        // looper clock by 100 ms. At most 1500 turns gives about 30 s of real waiting and 150 s of
        // looper time.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so running out of turns fails with this message rather
        // than returning quietly.
        assertTrue("waited for the screen", condition.getAsBoolean());
    }

    /**
     * A fixed pause with no condition: 15 turns of 20 ms real sleep and 100 ms looper time give
     * about 300 ms real and 1.5 s simulated. Used where the expected outcome is an absence or a
     * dialog.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible. The
     * settle afterwards lets loads the screen starts on resume finish before the caller asserts.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private Intent intent(Class<?> type) {
        return new Intent(app, type);
    }

    /**
     * Fails with a ClassCastException if the id is not a RecyclerView, and returns null if no
     * adapter is set yet.
     */
    private static RecyclerView.Adapter<?> adapter(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** The row at position, laid out as the list shows it. */
    private static View row(Activity activity, int listId, int position) {
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null for every position.
        RecyclerView list = activity.findViewById(listId);
        // 1080 by 4000 pixels, exact, gives room for several rows at once. A position laid out
        // beyond that height has no holder and fails the assertion below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Layout runs again on every call, so a holder from an earlier call may be reused or
        // rebound after the data changes.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    /**
     * Collects text depth first in child order. A TextView (which includes EditText and Button) is
     * kept only if it is itself VISIBLE, while a ViewGroup is searched whatever its own
     * visibility.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Checks only the TextView's own flag, so text inside a hidden parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the most recent dialog as a platform AlertDialog, after asserting it is one and is
     * showing.
     */
    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("an alert dialog is shown", dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /**
     * Works on both dialog kinds the app shows: the AppCompat AlertDialog and the platform one.
     * Any other Dialog type fails the cast in the else branch.
     */
    private static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The AppCompat AlertDialog does not extend the platform class, so each kind needs its own
        // cast to reach getButton.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * Reads the standard message view of the latest dialog. Callers get null when that dialog has
     * no android.R.id.message view.
     */
    private static CharSequence dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Returns the text as shown. Callers that call toString on it assume the dialog has a
        // message view.
        return message == null ? null : message.getText();
    }

    // ---- jobs ------------------------------------------------------------------------------------

    @Test
    public void contactPickerListsFiltersAndOpensTheConversationWithThePickedContact() throws Exception {
        // The picker starts unfiltered with one row per contact, two here.
        twoConversations();
        ContactActivity picker = start(ContactActivity.class, intent(ContactActivity.class));
        // With no extras the picker lists only contacts. The forwarding test passes isForward and
        // gets the recent conversations listed as well.
        assertEquals(2, adapter(picker, R.id.contacts).getItemCount());

        ((EditText) picker.findViewById(R.id.search)).setText("ada");
        waitFor(() -> adapter(picker, R.id.contacts).getItemCount() == 1); // the filter runs in the background
        assertEquals(1, adapter(picker, R.id.contacts).getItemCount());
        // The single remaining row is the first contact, whose one number lets the click go
        // straight through without a number dialog.
        row(picker, R.id.contacts, 0).performClick();
        // The picker finishes when it opens the conversation, so waiting on isFinishing also waits
        // for the intent to be recorded.
        waitFor(picker::isFinishing);

        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would see the next one or null.
        Intent compose = shadowOf(picker).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
        // The thread id passed on must be the one the app's store holds for that address, not a
        // new thread.
        assertEquals(threadOf(ADA), compose.getLongExtra("threadId", -1));
        assertTrue(compose.getBooleanExtra("isFromContact", false));
        HashMap<String, String> chips = new HashMap<>();
        chips.put(ADA, "Ada Lovelace");
        // Chips map each picked number to the name shown for it.
        assertEquals(chips, compose.getSerializableExtra("chips"));
    }

    @Test
    public void scheduleListsPlusGoesThroughThePickerToTheConversationInScheduleMode() throws Exception {
        twoConversations();
        new PaywallSettings(app).setAdsFree(true); // the list and scheduling are for paid users
        // Exact alarms are allowed so scheduling is not held back by the platform's alarm
        // permission.
        shadowOf(app.getSystemService(android.app.AlarmManager.class)).setCanScheduleExactAlarms(true);
        ScheduleActivity list = start(ScheduleActivity.class, intent(ScheduleActivity.class));
        // The plus button hands off to the contact picker and finishes the schedule list, checked
        // right after a plain idle.
        list.findViewById(R.id.addMessageButton).performClick();
        idle();
        // idle, not settle, is enough here because the finish happens on the click itself.
        assertTrue(list.isFinishing());

        // The picker is started from the exact intent the list fired, so any schedule extras it
        // set travel with it.
        ContactActivity picker = start(ContactActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) picker.findViewById(R.id.search)).setText("ada");
        waitFor(() -> adapter(picker, R.id.contacts).getItemCount() == 1); // the filter runs in the background
        row(picker, R.id.contacts, 0).performClick();
        waitFor(picker::isFinishing);
        // The conversation screen is built from the picker's intent. Starting it is expected to
        // open the date picker at once.
        ComposeActivity compose = start(ComposeActivity.class, shadowOf(picker).getNextStartedActivity());

        // The first activity the conversation screen starts must be the schedule date picker.
        Intent next = shadowOf(compose).getNextStartedActivity();
        assertEquals(ScheduleDatePickerDialogActivity.class.getName(), next.getComponent().getClassName());
        // Asserts the scheduleClick preference is false once the flow has handed off to the date
        // picker.
        assertFalse(prefs.AppPreference.getBoolean("scheduleClick", false));
    }

    @Test
    public void contactWithSeveralNumbersAsksWhichOneAndReturnsItToANewMessage() throws Exception {
        twoConversations();
        // isFromNew makes the picker return its choice to the caller instead of opening a
        // conversation, as the assertions at the end show.
        Intent fromNew = intent(ContactActivity.class).putExtra("isFromNew", true);
        ContactActivity picker = start(ContactActivity.class, fromNew);
        ((EditText) picker.findViewById(R.id.search)).setText("bob");
        waitFor(() -> adapter(picker, R.id.contacts).getItemCount() == 1); // the filter runs in the background
        row(picker, R.id.contacts, 0).performClick();
        idle();

        // The number choice is an AppCompat AlertDialog holding a RecyclerView with one row per
        // number.
        androidx.appcompat.app.AlertDialog numbers = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the number picker is shown", numbers.isShowing());
        // The dialog's list has no id used here, so it is found by type as the first RecyclerView
        // under the dialog's decor view.
        RecyclerView list = findFirst(numbers.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        // Position 1 is the second number the contact was created with. A 800 by 800 layout is
        // enough to bind both rows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The negative button is the one the app labels for a single use. It confirms the chosen
        // number rather than cancelling.
        numbers.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // just once
        waitFor(picker::isFinishing);

        // The picker hands the choice back through setResult and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        HashMap<String, String> chips = new HashMap<>();
        chips.put(BOB_WORK, "Bob Builder");
        assertEquals(chips, result.getSerializableExtra("chips"));
        // Returning a result means no conversation is opened.
        assertNull("a new message returns instead of opening", shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void forwardingToATypedNumberOpensANewConversationWithTheText() throws Exception {
        twoConversations();
        // Forwarding carries the text in messageBody. The picker passes it on as forwardMessage.
        Intent forward = intent(ContactActivity.class).putExtra("isForward", true).putExtra("messageBody", "Fwd: lunch?");
        ContactActivity picker = start(ContactActivity.class, forward);
        // In forward mode the list holds the two recent conversations followed by the two
        // contacts: 2 + 2 = 4 rows.
        assertEquals("two recent conversations, two contacts", 4, adapter(picker, R.id.contacts).getItemCount());

        // The dial button switches the search field to numeric input and shows the keyboard toggle
        // in its place.
        picker.findViewById(R.id.ivDial).performClick();
        settle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ivKeyboard).getVisibility());
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((EditText) picker.findViewById(R.id.search)).getInputType());

        ((EditText) picker.findViewById(R.id.search)).setText("5559999");
        waitFor(() -> adapter(picker, R.id.contacts).getItemCount() == 1); // the filter runs in the background
        assertEquals("only the typed number", 1, adapter(picker, R.id.contacts).getItemCount());
        row(picker, R.id.contacts, 0).performClick();
        waitFor(picker::isFinishing);

        Intent compose = shadowOf(picker).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
        HashMap<String, String> chips = new HashMap<>();
        // A typed number that matches no contact becomes a chip whose name is the number itself.
        chips.put("5559999", "5559999");
        assertEquals(chips, compose.getSerializableExtra("chips"));
        assertEquals("Fwd: lunch?", compose.getStringExtra("forwardMessage"));
        assertTrue(compose.getBooleanExtra("isForward", false));
        long thread = compose.getLongExtra("threadId", 0);
        // No existing thread has this number, so the thread id must be positive and differ from
        // both seeded threads.
        assertTrue("a new thread", thread > 0 && thread != threadOf(ADA) && thread != threadOf(BOB));
    }

    @Test
    public void searchListsMatchesAndOpensTheConversationAtTheMessage() throws Exception {
        twoConversations();
        // Before any query the screen lists recent conversations, one per seeded thread.
        SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class));
        assertEquals("recent conversations", 2, adapter(search, R.id.recyclerView).getItemCount());

        ((EditText) search.findViewById(R.id.toolbarSearch)).setText("invoice");
        // Search results use a second list, recyclerView1, which becomes visible once the
        // background search returns.
        waitFor(() -> search.findViewById(R.id.recyclerView1).getVisibility() == View.VISIBLE);
        assertEquals(1, adapter(search, R.id.recyclerView1).getItemCount());
        // Only one message contains the query. Its row shows the contact's name rather than the
        // bare number, resolved through the synced address book.
        assertTrue(texts(row(search, R.id.recyclerView1, 0)).contains("Bob Builder"));

        // The click is expected to start the conversation screen at once, so no wait follows.
        row(search, R.id.recyclerView1, 0).performClick();
        Intent compose = shadowOf(search).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(threadOf(BOB), compose.getLongExtra("threadId", -1));
        // The query is passed on so the conversation screen can point at the matching message.
        assertEquals("invoice", compose.getStringExtra("query"));

        ((EditText) search.findViewById(R.id.toolbarSearch)).setText("nothing like it");
        // A query with no match swaps the results list for the empty view.
        waitFor(() -> search.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView1).getVisibility());

        // Cancelling clears the query and brings back the recent-conversations list.
        search.findViewById(R.id.ivCancel).performClick();
        waitFor(() -> search.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView1).getVisibility());
    }

    /**
     * Opens conversation info for a thread and waits for at least the recipient row and the
     * settings row. The MMS test expects further rows after these two.
     */
    private ConversationInfoActivity info(long threadId) throws InterruptedException {
        ConversationInfoActivity info = start(ConversationInfoActivity.class,
                intent(ConversationInfoActivity.class).putExtra("threadId", threadId));
        // Rows arrive from a background load, so the adapter starts empty.
        waitFor(() -> adapter(info, R.id.recyclerView).getItemCount() >= 2);
        return info;
    }

    /** A view of the settings row (the list item holding the Block row). */
    private static View setting(Activity activity, int id) {
        // Lays out each row in turn and returns the view with the given id from the first row that
        // contains a block view, which is the settings row.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(activity, R.id.recyclerView, i);
            // Identifies the settings row by the block view. The id asked for may belong to any
            // view inside that row, such as the address or name.
            if (item.findViewById(R.id.block) != null) {
                return item.findViewById(id);
            }
        }
        // Reached when no laid-out row has a block view, for example when the list has not loaded
        // yet.
        throw new AssertionError("no settings row");
    }

    @Test
    public void conversationInfoShowsRowsArchivesAndCopiesTheAddress() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        ConversationInfoActivity info = info(ada);
        // Collects every visible text on the whole window, so the check does not depend on which
        // row shows each label.
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ada Lovelace", ADA, "Archive", "Block", "Delete")));

        // All four action rows must be visible for a one-person thread. The group test below
        // checks the name row separately.
        for (int id : new int[] {R.id.notifications, R.id.archive, R.id.block, R.id.delete}) {
            assertEquals("settings rows are shown", View.VISIBLE, setting(info, id).getVisibility());
        }
        // Tapping the address copies it to the system clipboard.
        setting(info, R.id.address).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(ADA, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Archiving updates the store and then opens the home screen, so the wait is on the
        // started activity and the store is read afterwards.
        setting(info, R.id.archive).performClick();
        // peekNextStartedActivity leaves the intent in the queue for the getNextStartedActivity
        // call below.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        // getArchived is expected true in the store once the home screen has been started.
        assertTrue(io(() -> store.getConversation(ada).getArchived()));
        assertEquals(HomeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conversationInfoBlocksAndUnblocksThroughTheDialogItShows() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        ConversationInfoActivity info = info(ada);

        // Blocking asks first. The dialog's message tells blocking from unblocking.
        setting(info, R.id.block).performClick();
        idle();
        // Comparing the text against the string resource checks that this is the block dialog and
        // not the unblock one.
        assertEquals(app.getString(R.string.blocked_messages_are), dialogMessage().toString());
        clickPositive();
        // BooleanSupplier cannot throw checked exceptions, so failures of the background read are
        // rethrown as AssertionError.
        waitFor(() -> { try { return io(() -> store.getConversation(ada).getBlocked()); } catch (Exception e) { throw new AssertionError(e); } });
        // The row's label switches to the unblock title once the store change reaches the screen,
        // so the second click below unblocks.
        waitFor(() -> texts(setting(info, R.id.block)).contains(app.getString(R.string.blocking_unblock_title)));

        setting(info, R.id.block).performClick();
        idle();
        assertEquals(app.getString(R.string.unblocked_messages_are), dialogMessage().toString());
        clickPositive();
        waitFor(() -> { try { return !io(() -> store.getConversation(ada).getBlocked()); } catch (Exception e) { throw new AssertionError(e); } });
        // The second thread was never touched and must still be unblocked.
        long bob = threadOf(BOB);
        assertFalse("the other thread is untouched", io(() -> store.getConversation(bob).getBlocked()));
    }

    @Test
    public void conversationInfoRenamesAGroupAndDeletesAConversation() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        // 77 is only an id for a group conversation built by hand. It must not clash with the
        // thread ids sync assigned.
        long group = 77L;
        io(() -> {
            Conversation conversation = new Conversation();
            conversation.setId(group);
            // Uses every recipient the store returns, so the conversation has more than one
            // recipient and the screen shows the group name row.
            ArrayList<sms.app.messages.app.message.box.message.base_module.model.Recipient> recipients = new ArrayList<>(store.getRecipients());
            conversation.setRecipients(recipients);
            // 5,000,000 dates the group after every seeded message.
            conversation.setDate(5_000_000L);
            store.saveConversation(conversation);
            return null;
        });
        ConversationInfoActivity info = info(group);
        // The name row is shown for this conversation. The test then renames it through that row.
        assertEquals(View.VISIBLE, setting(info, R.id.name).getVisibility());
        setting(info, R.id.name).performClick();
        idle();
        // The rename dialog holds the name_dialog_input field. Its positive button saves the typed
        // title.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name_dialog_input)).setText("Team");
        clickPositive();
        // The title is saved in the background, so the test polls the store until it reads Team.
        waitFor(() -> { try { return "Team".equals(io(() -> store.getConversation(group).getTitle())); } catch (Exception e) { throw new AssertionError(e); } });

        // A second info screen, for a one-person thread, is used for the delete path.
        ConversationInfoActivity single = info(ada);
        setting(single, R.id.delete).performClick();
        idle();
        clickPositive();
        waitFor(single::isFinishing);
        // A deleted conversation is gone from the app's store: getConversation returns null.
        assertNull(io(() -> store.getConversation(ada)));
        // The delete must reach the system provider as well. The query uses the thread id the
        // app's store gave that conversation.
        try (Cursor texts = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "thread_id = " + ada, null, null)) {
            assertEquals("the phone's store loses the texts too", 0, texts.getCount());
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensFromSettingsAndEachScreenShowsItsOwnTitleOnce() throws Exception {
        twoConversations();
        SettingsActivity settings = start(SettingsActivity.class, intent(SettingsActivity.class));
        settings.findViewById(R.id.about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = start(AboutActivity.class, about);
        assertEquals("Version 1.0", ((TextView) aboutScreen.findViewById(R.id.aboutVersion)).getText().toString());

        // Each entry is a started screen, the id of its toolbar, and the string resource the
        // toolbar must show. The schedule screen's toolbar id is myToolbar.
        Object[][] screens = {
                {aboutScreen, R.id.toolbar, R.string.settings_about},
                {settings, R.id.toolbar, R.string.title_settings},
                {start(HomeActivity.class, intent(HomeActivity.class)), R.id.toolbar, R.string.home_title},
                {start(ScheduleActivity.class, intent(ScheduleActivity.class)), R.id.myToolbar, R.string.scheduled_messages},
                {info(threadOf(ADA)), R.id.toolbar, R.string.msg_view_details},
                {start(StarredActivity.class, intent(StarredActivity.class)), R.id.toolbar, R.string.starred_title},
                {start(SwipeSettingsActivity.class, intent(SwipeSettingsActivity.class)), R.id.toolbar, R.string.settings_swipe_actions},
                {start(ThemeModeActivity.class, intent(ThemeModeActivity.class)), R.id.toolbar, R.string.settings_theme},
                {start(WidgetActivity.class, intent(WidgetActivity.class)), R.id.toolbar, R.string.settings_widget_title},
                {start(NotificationSettingsActivity.class, intent(NotificationSettingsActivity.class)), R.id.toolbar, R.string.title_notification_prefs}};
        // For each screen, the toolbar's visible non-empty texts must be exactly one string equal
        // to its title, so a title shown twice or beside another label fails.
        for (Object[] screen : screens) {
            List<String> shown = texts(((Activity) screen[0]).findViewById((Integer) screen[1]));
            // Empty TextViews in a toolbar are dropped so they do not count as a second title.
            shown.removeIf(String::isEmpty);
            // The screen's class name is the assertion message, naming the screen that failed.
            assertEquals(screen[0].getClass().getSimpleName(), Collections.singletonList(app.getString((Integer) screen[2])), shown);
        }
    }

    @Test
    public void customNotificationsAskUnpaidUsersToUpgradeAndOpenForPaidOnes() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        ConversationInfoActivity info = info(ada);
        // For an unpaid user, the notifications row shows the premium dialog rather than opening
        // settings.
        setting(info, R.id.notifications).performClick();
        settle();
        // settle, not waitFor, because the expected outcome is that nothing is started.
        assertNull("unpaid: no settings screen", shadowOf(info).getNextStartedActivity());
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue("the premium dialog is shown", premium != null && premium.isShowing()
                && premium.findViewById(R.id.btn_unlock_all) != null);
        premium.dismiss();

        // The paywall flag is read again on the next click, so the same open screen now behaves as
        // paid.
        new PaywallSettings(app).setAdsFree(true); // paid, set from test code
        setting(info, R.id.notifications).performClick();
        settle();
        // Paid users get the per-conversation notification settings, opened for this thread.
        Intent settings = shadowOf(info).getNextStartedActivity();
        assertEquals(NotificationSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(ada, settings.getLongExtra("threadId", -1));
    }

    /** The intent itself, or the one a chooser wraps. */
    private static Intent unwrapped(Intent intent) {
        // Fails when nothing was started. Otherwise returns the chooser's EXTRA_INTENT, or the
        // intent itself when it is not a chooser.
        assertNotNull("an activity is started", intent);
        // ACTION_CHOOSER wraps the real intent in EXTRA_INTENT, so asserting on the wrapper would
        // miss the action and data.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /**
     * Adds one MMS to a thread directly in the app's store, with three parts: an image, a text and
     * a second image. The screens therefore find two images.
     */
    private void mmsImages(long threadId) throws Exception {
        io(() -> {
            Message mms = new Message();
            mms.setThreadId(threadId);
            mms.setAddress(ADA);
            mms.setType("mms");
            // Content id 900 is the message id that every part below points back to as its second
            // argument.
            mms.setContentId(900L);
            mms.setDate(5_000_000L);
            // Parts 901 and 903 are images at sequence 0 and 2. Part 902 is plain text at sequence
            // 1 and must not appear as media.
            mms.setParts(new ArrayList<>(Arrays.asList(
                    new MmsPart(901L, 900L, "image/jpeg", 0, "one.jpg", null, null),
                    new MmsPart(902L, 900L, "text/plain", 1, null, "look", null),
                    new MmsPart(903L, 900L, "image/png", 2, "two.png", null, null))));
            store.saveMessage(mms);
            return null;
        });
    }

    @Test
    public void conversationInfoCallsMessagesEditsTheContactAndOpensMedia() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        mmsImages(ada);
        ConversationInfoActivity info = info(ada);
        // Four rows: the recipient, the settings row, and one per image part (901 and 903).
        assertEquals("recipient, settings, two images", 4, adapter(info, R.id.recyclerView).getItemCount());
        View recipient = row(info, R.id.recyclerView, 0);

        // Calling is gated on being the default SMS app. Without the role, the click asks for it
        // and does not dial.
        recipient.findViewById(R.id.cvCall).performClick();
        Intent asked = shadowOf(info).getNextStartedActivity();
        assertNotNull("not the default SMS app: it asks for the role", asked);
        // Checks the unwrapped action, so a dial or call intent inside a chooser would also fail
        // here.
        assertFalse(Intent.ACTION_DIAL.equals(unwrapped(asked).getAction()) || Intent.ACTION_CALL.equals(unwrapped(asked).getAction()));
        // With the SMS role held, the same click now dials the recipient's number.
        shadowOf(app.getSystemService(android.app.role.RoleManager.class)).addHeldRole(android.app.role.RoleManager.ROLE_SMS);
        settle();
        recipient.findViewById(R.id.cvCall).performClick();
        // getNextStartedActivity already consumed the role request above, so this is the intent
        // from the second click.
        Intent dial = unwrapped(shadowOf(info).getNextStartedActivity());
        assertEquals(Uri.parse("tel:" + ADA), dial.getData());

        // Add/edit looks up the contact in the background before starting the edit screen, hence
        // the wait.
        recipient.findViewById(R.id.cvAddEdit).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent edit = unwrapped(shadowOf(info).getNextStartedActivity());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The edit intent targets the contact by its lookup URI.
        assertTrue(edit.getData().toString().startsWith(ContactsContract.Contacts.CONTENT_LOOKUP_URI.toString()));

        // Row 3 is the second image, so the gallery opens at part 903.
        row(info, R.id.recyclerView, 3).performClick();
        Intent media = shadowOf(info).getNextStartedActivity();
        assertEquals(MMSMediaActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(ada, media.getLongExtra("threadId", -1));
        // partId tells the gallery which image to show first.
        assertEquals(903L, media.getLongExtra("partId", -1));

        // Messaging leaves the info screen and opens the conversation.
        recipient.findViewById(R.id.cvMessage).performClick();
        waitFor(info::isFinishing);
        Intent compose = shadowOf(info).getNextStartedActivity();
        assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(ada, compose.getLongExtra("threadId", -1));
    }

    @Test
    public void blockListShowsTwoBlockedConversationsAndUnblocksOne() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        long bob = threadOf(BOB);
        // Both threads are blocked directly in the store, so the block list opens with two rows.
        io(() -> { store.markBlocked(Arrays.asList(ada, bob), true); return null; });
        BlockingActivity blocking = start(BlockingActivity.class, intent(BlockingActivity.class));
        // The list loads in the background, so the test waits until it shows both conversations.
        waitFor(() -> adapter(blocking, R.id.rvConversations).getItemCount() == 2);

        // A long click enters selection mode, and the unblock action is then taken from the menu.
        row(blocking, R.id.rvConversations, 0).performLongClick();
        idle();
        // clickMenuItem runs the activity's menu handler for that item id.
        shadowOf(blocking).clickMenuItem(R.id.un_block);
        idle();
        clickPositive();
        waitFor(() -> adapter(blocking, R.id.rvConversations).getItemCount() == 1);
        // Row order is not asserted, so the test counts how many of the two threads are still
        // blocked instead of naming which one was unblocked.
        int stillBlocked = io(() -> (store.getConversation(ada).getBlocked() ? 1 : 0) + (store.getConversation(bob).getBlocked() ? 1 : 0));
        assertEquals(1, stillBlocked);
    }

    @Test
    public void dropBlockedMessagesIsForPaidUsersAndDropsWhatABlockedNumberSends() throws Exception {
        // No contacts here: two bare numbers, each with one earlier message so sync creates a
        // thread for each.
        sms("5550100", "Earlier", 1_000_000L);
        sms("5550200", "Hi", 2_000_000L);
        sync();
        // Only the first number's thread is blocked. Messages from the second number must still
        // arrive.
        long blockedThread = threadOf("5550100");
        io(() -> { store.markBlocked(Collections.singletonList(blockedThread), true); return null; });
        // Receiving SMS needs the default SMS role, which is granted before the screen opens.
        shadowOf(app.getSystemService(android.app.role.RoleManager.class)).addHeldRole(android.app.role.RoleManager.ROLE_SMS);
        BlockingActivity blocking = start(BlockingActivity.class, intent(BlockingActivity.class));

        // For an unpaid user, the drop option shows the premium dialog and leaves the preference
        // off.
        blocking.findViewById(R.id.dropMessagePreference).performClick();
        settle();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue("unpaid: the premium dialog", premium != null && premium.isShowing() && premium.findViewById(R.id.btn_unlock_all) != null);
        // The preference is read straight after the unpaid click and must still be off.
        assertFalse(prefs.AppPreference.getBoolean("drop", false));
        premium.dismiss();

        new PaywallSettings(app).setAdsFree(true); // paid, set from test code
        // Once paid, the click sets the preference straight away, with no wait needed.
        blocking.findViewById(R.id.dropMessagePreference).performClick();
        assertTrue(prefs.AppPreference.getBoolean("drop", false));

        // Sends one SMS_DELIVER broadcast per message, as the platform does on delivery.
        // deliverPdu builds a 3gpp PDU for each sender and body.
        for (String[] sms : new String[][] {{"5550100", "Blocked hello"}, {"5550200", "Welcome hello"}}) {
            app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                    .putExtra("pdus", new Object[] {deliverPdu(sms[0], sms[1])}).putExtra("format", "3gpp"));
        }
        // Waits for the allowed message to land in the provider.
        waitFor(() -> providerRows().stream().anyMatch(row -> row.contains("Welcome hello")));
        // The extra settle gives the blocked message the same time to arrive, so its absence below
        // is not just late processing.
        settle();
        assertFalse("a blocked number's message is dropped", providerRows().stream().anyMatch(row -> row.contains("Blocked hello")));
    }

    @Test
    public void backupWritesTheMessagesAndRestoreGivesThemBackToAnEmptyProvider() throws Exception {
        twoConversations();
        // A snapshot of the provider's rows as address|body|date in date order, to compare after
        // the restore.
        List<String> before = providerRows();
        shadowOf(app.getSystemService(android.app.role.RoleManager.class)).addHeldRole(android.app.role.RoleManager.ROLE_SMS);
        BackupActivity backup = start(BackupActivity.class, intent(BackupActivity.class));

        backup.findViewById(R.id.backup).performClick();
        // The backup file is looked for where ContactsRepository reports its backup folder. The
        // count check below assumes the folder held no file before.
        File folder = new File(ContactsRepository.getBackupFolderPath());
        // listFiles returns null while the folder does not exist, which is treated as not done
        // yet.
        waitFor(() -> { File[] files = folder.listFiles(); return files != null && files.length == 1; });
        // The last-backup label leaves its never-backed-up text once the backup has finished.
        waitFor(() -> !app.getString(R.string.backup_never).equals(((TextView) backup.findViewById(R.id.lastBackup)).getText().toString()));

        // Empties the SMS provider so every row found after the restore comes from the backup
        // file.
        app.getContentResolver().delete(Telephony.Sms.CONTENT_URI, null, null);
        assertTrue(providerRows().isEmpty());

        // Restore lists the backup files in a dialog, with one entry for the one file written.
        backup.findViewById(R.id.restore).performClick();
        settle();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView files = list.findViewById(R.id.backupList);
        // The test expects exactly one backup file listed.
        assertEquals(1, files.getAdapter().getItemCount());
        // The dialog's list must be laid out before a view holder exists to click.
        files.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 800, 800);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // After picking the file, the positive button confirms and the restore service is started.
        clickPositive();
        idle();

        // Robolectric records started services instead of running them.
        Intent restore = shadowOf(app).getNextStartedService();
        assertNotNull("the restore service is started", restore);
        // The recorded intent is run by hand: create, then startCommand with flags 0 and start id
        // 1, so the service's own restore code does the work.
        Robolectric.buildService(sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService.class, restore)
                .create().startCommand(0, 1);
        // Restore runs in the background. Once the row count matches the snapshot, the rows are
        // compared in full, including order, addresses, bodies and dates.
        waitFor(() -> providerRows().size() == before.size());
        assertEquals(before, providerRows());
    }

    @Test
    public void backupRefusesAnEmptyProviderAndAsksForTheSmsRoleFirst() throws Exception {
        // No messages are seeded and no sync runs, so the provider is empty when backup is
        // pressed.
        File folder = new File(ContactsRepository.getBackupFolderPath());
        BackupActivity backup = start(BackupActivity.class, intent(BackupActivity.class));
        backup.findViewById(R.id.backup).performClick();
        // An empty provider is answered with a dialog instead of a backup.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // String.valueOf gives "null" when the dialog has no message view, so the comparison fails
        // instead of throwing.
        assertEquals(app.getString(R.string.no_messages), String.valueOf(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        // One message goes straight into the provider without a sync. The SMS role is still not
        // held.
        sms(ADA, "See you at noon", 1_000_000L);
        backup.findViewById(R.id.backup).performClick();
        // With messages present but no SMS role, backup asks for the role before writing anything.
        waitFor(() -> shadowOf(backup).peekNextStartedActivity() != null);
        Intent asked = shadowOf(backup).getNextStartedActivity();
        assertNotNull("not the default SMS app: the role is asked for", asked);
        // Either no folder or an empty one shows that nothing was backed up.
        File[] files = folder.listFiles();
        assertTrue("nothing written", files == null || files.length == 0);
    }

    @Test
    public void numberPickerKeepsThePickerOpenUntilANumberIsChosen() throws Exception {
        twoConversations();
        // Without extras a contact with one number would open its conversation directly. The
        // two-number contact instead stops at the number dialog.
        ContactActivity picker = start(ContactActivity.class, intent(ContactActivity.class));
        ((EditText) picker.findViewById(R.id.search)).setText("bob");
        waitFor(() -> adapter(picker, R.id.contacts).getItemCount() == 1); // the filter runs in the background
        row(picker, R.id.contacts, 0).performClick();
        idle();
        androidx.appcompat.app.AlertDialog numbers = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // With no number chosen, the positive button must not close the dialog.
        numbers.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // always, nothing chosen
        idle();
        // isShowing still true shows the click was refused rather than acted on.
        assertTrue("asks for a number first", numbers.isShowing());
        // cancel, unlike a button click, dismisses the dialog as a back press would.
        numbers.cancel();
        settle();
        // The picker stays open after the cancel so the user can choose again, and no conversation
        // is started.
        assertFalse("cancelling keeps the picker open", picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    /**
     * Reads every SMS in the provider as address|body|date ordered by date ascending. The backup
     * test compares these strings exactly, and the drop test searches them for a body.
     */
    private List<String> providerRows() {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor. A null cursor would make the first moveToNext
        // throw.
        try (Cursor c = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, "date ASC")) {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow fails loudly if the provider lacks a column, instead of
                // reading index -1.
                rows.add(c.getString(c.getColumnIndexOrThrow(Telephony.Sms.ADDRESS)) + "|"
                        + c.getString(c.getColumnIndexOrThrow(Telephony.Sms.BODY)) + "|"
                        + c.getLong(c.getColumnIndexOrThrow(Telephony.Sms.DATE)));
            }
        }
        return rows;
    }

    @Test
    public void galleryPagesThroughTheTwoImagesOfTheThread() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        mmsImages(ada);
        // Opened at part 903, the second image, as the info screen does when the last row is
        // tapped.
        MMSMediaActivity gallery = start(MMSMediaActivity.class,
                intent(MMSMediaActivity.class).putExtra("threadId", ada).putExtra("partId", 903L));
        androidx.viewpager2.widget.ViewPager2 pager = gallery.findViewById(R.id.viewPager);
        // The pager's adapter is set once the thread's media loads in the background. The text
        // part is left out, so there are two pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        // Page 1 holds part 903, because pages follow the parts' sequence order with the text part
        // removed.
        assertEquals("opens at the tapped image", 1, pager.getCurrentItem());
        // false turns off the smooth scroll, so the page changes at once and idle is enough before
        // checking.
        pager.setCurrentItem(0, false);
        idle();
        assertEquals(0, gallery.getMediaPosition());
        // The screen's own position and list both follow the pager: page 0 is part 901.
        assertEquals(901L, gallery.getMmsList().get(gallery.getMediaPosition()).getId());
    }

    @Test
    public void galleryLoadsOnceThePermissionsAskedForAreGranted() throws Exception {
        twoConversations();
        long ada = threadOf(ADA);
        mmsImages(ada);
        shadowOf(app.getSystemService(android.app.role.RoleManager.class)).addHeldRole(android.app.role.RoleManager.ROLE_SMS);
        // Without READ_PHONE_STATE the gallery asks for it and loads nothing.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MMSMediaActivity gallery = start(MMSMediaActivity.class,
                intent(MMSMediaActivity.class).putExtra("threadId", ada).putExtra("partId", 901L));
        androidx.viewpager2.widget.ViewPager2 pager = gallery.findViewById(R.id.viewPager);
        // The adapter stays null until the request is answered.
        assertNull("nothing loads without the permissions", pager.getAdapter());
        assertNotNull(shadowOf(gallery).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is granted first, then the activity's callback is invoked directly with a
        // granted result, as the system would after the user accepts.
        gallery.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        // Opened at part 901, the first image, so the pager starts at page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Returns the first view of the given type in depth-first pre-order, checking the view itself
     * before its children, or null when none matches. The unchecked cast is guarded by isInstance.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findFirst(View view, Class<T> type) {
        // The root counts as a match, so passing a RecyclerView returns that view itself.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
