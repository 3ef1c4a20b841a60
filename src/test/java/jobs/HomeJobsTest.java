/*
 * Runs the home screen's user flows end to end under Robolectric, checking each result in three
 * places: the adapter's list, the app's Room store and the SMS provider. setUp registers the
 * providers, grants the permissions, clears the settings and seeds four texts in three threads
 * plus one contact. Each test then calls startHomeAndSync, which accepts the default-SMS banner,
 * grants ROLE_SMS and waits until the adapter holds `threads` rows. After that the test drives the
 * UI through long presses, menu items, popups, drawer items, swipes, chips, the filter sheet and
 * back presses. Store reads go through offMain, and asynchronous effects are polled with await,
 * which mixes real sleeps with main-looper advances.
 */
package jobs;

import static testsupport.Phone.insertSms;
import static testsupport.Phone.addContact;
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
import android.app.role.RoleManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import ratingdialog.RateUsDialog;
import services.ApiClient;

import adapter.ConversationAdapter;
import adapter.ConversationCategory;
import filter.FilterBottomSheet;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.DateRangePickerDialogActivity;
import app.di.SingletonComponentImpl;
import app.repository.ConversationRepository;
import bindings.ComposeBinding;
import databinding.PopupMenuBinding;
import events.ArchiveEvent;
import events.MarkReadEvent;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;
import stubs.providers.SystemProviders;

/**
 * The home screen's jobs run through the real app: MessagesApplication's DI graph, the system
 * provider stand-ins holding three threads, HomeActivity started as Android would. On a fresh
 * install the app is not the default SMS app; the user taps the banner, the system grants the SMS
 * role, and the app syncs the provider's threads into its store and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Sender addresses that key the seeded threads. Only ADA has a contact in setUp, so BOB and
     * CAROL rows show their numbers; DAN gets a contact only in the tests that add one.
     */
    private static final String ADA = "+16505551234";
    private static final String BOB = "+16505550000";
    private static final String CAROL = "+16505557777";
    private static final String DAN = "+16505553333";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. Timestamps are offsets from `now`
     * in these units, so the period filter can bracket them.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;
    private ContentResolver resolver;
    /**
     * Set by startHomeAndSync or by a test that builds its own HomeActivity; tearDown uses it only
     * when non-null.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Captured once in setUp, so seeded timestamps, received texts and the date-range bounds all
     * share one reference time.
     */
    private long now;
    /** The threads Home lists once synced. */
    private int threads = 3;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each provider that attach returns is registered with the shadow resolver, so the app's
        // and the test's resolver queries reach the seeded SMS and contacts.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        // Granting these up front means no runtime-permission request interrupts the flows; only
        // the SMS role is left for startHomeAndSync to grant.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
        resolver = app.getContentResolver();
        // The settings store is process-wide; each test starts from a fresh install's settings.
        new AppPreference(app).init();
        // commit rather than apply, so the cleared settings are written before any activity reads
        // them.
        AppPreference.instance.edit().clear().commit();
        now = System.currentTimeMillis();
        addContact(resolver, "Ada Lovelace", ADA);
        // ADA's thread holds an older read text and a newer unread one (the last argument marks
        // the text as read). The thread therefore shows the newest snippet and an unread dot.
        insertSms(resolver, ADA, "Are you there?", now - 3 * DAY - 1000, Telephony.Sms.MESSAGE_TYPE_INBOX, true);
        insertSms(resolver, ADA, "See you at noon", now - 1000, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
        // BOB, 40 days back, is read; CAROL, 400 days back, is unread. Newest first, the order is
        // ADA (now − 1 s), BOB, CAROL. Those ages are what the Today and date-range filters tell
        // apart.
        insertSms(resolver, BOB, "Bring the book", now - 40 * DAY, Telephony.Sms.MESSAGE_TYPE_INBOX, true);
        insertSms(resolver, CAROL, "Call me back", now - 400 * DAY, Telephony.Sms.MESSAGE_TYPE_INBOX, false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
            idle();
        }
    }

    // ---- J1 list, J2 open ----

    @Test
    public void homeShowsTheSyncedConversations() throws Exception {
        startHomeAndSync();

        assertTrue("the app is the application of the manifest", app instanceof MessagesApplication);
        // Once the role is held, the default-app banner and the empty view are both hidden.
        assertEquals(View.GONE, home.getBinding().main.llSetDefault.getVisibility());
        assertEquals(View.GONE, home.getBinding().main.emptyView.getVisibility());
        // The store and the list both hold exactly the three seeded threads; the two ADA texts
        // collapse into one conversation.
        assertEquals(3, storedConversations().size());
        List<View> rows = rows();
        assertEquals(3, rows.size());
        // newest first: Ada (contact name), Bob, Carol (numbers)
        assertEquals("Ada Lovelace", text(rows.get(0), R.id.title));
        assertEquals("See you at noon", text(rows.get(0), R.id.snippet));
        assertFalse(text(rows.get(0), R.id.date).isEmpty());
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.unreadDot).getVisibility());
        // BOB has no contact, so the title falls back to the number, which contains "555".
        assertTrue(text(rows.get(1), R.id.title).contains("555") );
        assertEquals("Bring the book", text(rows.get(1), R.id.snippet));
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.unreadDot).getVisibility());
        assertEquals("Call me back", text(rows.get(2), R.id.snippet));
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.unreadDot).getVisibility());
    }

    @Test
    public void rowClickOpensTheConversation() throws Exception {
        startHomeAndSync();

        rows().get(0).performClick();
        idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity",
                started.getComponent().getClassName());
        // threadOf returns the existing id for an address already in the provider, so it matches
        // the id the app synced.
        assertEquals(threadOf(ADA), started.getLongExtra("threadId", 0L));
        assertFalse("the opened row shows as read", adapterItems().get(0).getUnread());
    }

    @Test
    public void sendToLinkOpensTheConversationOfItsAddress() throws Exception {
        // Before any sync the address is looked up in the provider; once synced, in the app's list.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + BOB))).setup();
        home = controller.get();
        // The compose screen starts asynchronously, so the test waits for a started intent to
        // appear before taking it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(threadOf(BOB), started.getLongExtra("threadId", 0L));
        assertEquals(BOB, started.getStringExtra("addressForNewConv"));
        // The first activity is torn down so startHomeAndSync can build a fresh one and set
        // `controller` again.
        controller.pause().stop().destroy();

        startHomeAndSync();
        while (shadowOf(home).getNextStartedActivity() != null) ; // the role request
        // The sms: form with a ?body= query must still resolve to ADA's thread, this time from the
        // synced list.
        controller.newIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + ADA + "?body=hi")));
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(threadOf(ADA), shadowOf(home).getNextStartedActivity().getLongExtra("threadId", 0L));
    }

    // ---- J8 selection actions on two conversations ----

    @Test
    public void archiveAndUnarchiveTwoSelected() throws Exception {
        startHomeAndSync();
        // Rows 0 and 1 are ADA and BOB; the toolbar title shows the selection count.
        select(0, 1);
        assertEquals("2", home.getBinding().main.toolbarTitle.getText().toString());

        clickMenu(R.id.archive);

        // The adapter drops archived rows at once, while the store is written in the background
        // and is therefore awaited.
        assertEquals(1, adapterItems().size());
        assertEquals(threadOf(CAROL), adapterItems().get(0).getId());
        await(() -> stored(threadOf(ADA)).getArchived()
                && stored(threadOf(BOB)).getArchived());

        // the archive view shows them; unarchive them there
        home.showArchived();
        // showArchived lists only archived conversations, here the two just archived.
        idle();
        assertEquals(2, adapterItems().size());
        select(0, 1);
        clickMenu(R.id.unarchive);
        // Unarchiving both empties the archive view. resetHomeState then returns to the main list
        // with all three threads.
        assertEquals(0, adapterItems().size());
        await(() -> !stored(threadOf(ADA)).getArchived()
                && !stored(threadOf(BOB)).getArchived());
        home.resetHomeState();
        idle();
        assertEquals(3, adapterItems().size());
    }

    @Test
    public void pinAndUnpinTwoSelected() throws Exception {
        startHomeAndSync();
        // Rows 1 and 2 are BOB and CAROL. Pinning moves both above ADA, keeping their relative
        // order, and shows the pin icon.
        select(1, 2);

        clickMenu(R.id.pin);

        assertEquals(threadOf(BOB), adapterItems().get(0).getId());
        assertEquals(threadOf(CAROL), adapterItems().get(1).getId());
        assertEquals(View.VISIBLE, rows().get(0).findViewById(R.id.ivPinned).getVisibility());
        await(() -> stored(threadOf(BOB)).getPinned()
                && stored(threadOf(CAROL)).getPinned());

        select(0, 1);
        MenuItem unpin = home.getBinding().main.toolbar.getMenu().findItem(R.id.unpin);
        // With pinned rows selected, the toolbar offers unpin. Once they are unpinned, ADA's newer
        // date puts it back on top.
        assertTrue("pinned rows offer unpin", unpin.isVisible());
        clickMenu(R.id.unpin);
        assertEquals(threadOf(ADA), adapterItems().get(0).getId());
        await(() -> !stored(threadOf(BOB)).getPinned()
                && !stored(threadOf(CAROL)).getPinned());
    }

    @Test
    public void deleteTwoSelectedAfterConfirm() throws Exception {
        startHomeAndSync();
        long ada = threadOf(ADA);
        long bob = threadOf(BOB);
        select(0, 1);

        clickMenu(R.id.delete);
        // Delete opens a confirmation first; only the positive button goes on to delete.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("delete asks first", dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await(() -> adapterItems().size() == 1);
        assertEquals(threadOf(CAROL), adapterItems().get(0).getId());
        await(() -> stored(ada) == null && stored(bob) == null);
        // Both threads' texts are gone from the provider. Of the four seeded texts, ADA's two and
        // BOB's one are removed, leaving CAROL's single text.
        assertEquals(0, count(Telephony.Sms.CONTENT_URI, "thread_id IN (" + ada + "," + bob + ")"));
        assertEquals(1, count(Telephony.Sms.CONTENT_URI, null));
    }

    @Test
    public void markUnreadAndReadTwoSelected() throws Exception {
        startHomeAndSync();
        long ada = threadOf(ADA);
        long bob = threadOf(BOB);
        // ADA starts unread and BOB read, so the first pass turns BOB unread and the second clears
        // both.
        select(0, 1);

        clickMenu(R.id.more);
        clickPopup(HomeActivity.getPopupMenuBinding(home).markUnreadOption);
        assertTrue(adapterItems().get(1).getUnread());
        await(() -> stored(bob).getUnread());
        // BOB's thread has one text, so exactly one unread provider row is expected after marking
        // it unread.
        await(() -> count(Telephony.Sms.CONTENT_URI, "thread_id = " + bob + " AND read = 0") == 1);

        select(0, 1);
        clickMenu(R.id.more);
        clickPopup(HomeActivity.getPopupMenuBinding(home).markReadOption);
        assertFalse(adapterItems().get(0).getUnread());
        assertFalse(adapterItems().get(1).getUnread());
        await(() -> !stored(ada).getUnread() && !stored(bob).getUnread());
        // Across ADA's two texts and BOB's one, no unread row may remain once both are marked
        // read.
        await(() -> count(Telephony.Sms.CONTENT_URI, "thread_id IN (" + ada + "," + bob + ") AND read = 0") == 0);
    }

    @Test
    public void blockTwoSelectedThenUndo() throws Exception {
        startHomeAndSync();
        long ada = threadOf(ADA);
        long bob = threadOf(BOB);
        select(0, 1);

        clickMenu(R.id.block);
        // Blocking removes both rows, leaving CAROL, and sets the blocked flag in the store.
        await(() -> adapterItems().size() == 1);
        await(() -> stored(ada).getBlocked() && stored(bob).getBlocked());

        // Looked up by the Material library's snackbar action id. The undo action restores both
        // rows and clears the flag.
        View undo = home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull("block offers undo", undo);
        undo.performClick();
        await(() -> adapterItems().size() == 3);
        await(() -> !stored(ada).getBlocked() && !stored(bob).getBlocked());
    }

    // ---- J12 mark all read ----

    @Test
    public void drawerMarkAllRead() throws Exception {
        startHomeAndSync();

        // Drawer position 4 marks every conversation read: in the adapter at once, then in the
        // store and the provider.
        clickNavItem(4);

        for (Conversation conversation : adapterItems()) assertFalse(conversation.getUnread());
        await(() -> storedConversations().stream().noneMatch(Conversation::getUnread));
        await(() -> count(Telephony.Sms.CONTENT_URI, "read = 0") == 0);
    }

    // ---- J9 swipe ----

    @Test
    public void swipeRunsTheActionsSetInSettings() throws Exception {
        // Settings store the value first and the key second. The assertions below expect a right
        // swipe with this setting to archive and a left swipe to mark the thread unread.
        AppPreference.putInt(1, "swipeRight");
        AppPreference.putInt(5, "swipeLeft");
        startHomeAndSync();
        long bob = threadOf(BOB);

        swipe(0, ItemTouchHelper.RIGHT);
        assertEquals(2, adapterItems().size());
        await(() -> stored(threadOf(ADA)).getArchived());
        // the archive offers undo
        home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> adapterItems().size() == 3 && !stored(threadOf(ADA)).getArchived());
        swipe(0, ItemTouchHelper.RIGHT);
        await(() -> adapterItems().size() == 2 && stored(threadOf(ADA)).getArchived());

        // BOB was read, so the left swipe must flip it to unread in the adapter and then in the
        // store.
        swipe(0, ItemTouchHelper.LEFT);
        assertEquals(bob, adapterItems().get(0).getId());
        assertTrue(adapterItems().get(0).getUnread());
        await(() -> stored(bob).getUnread());
    }


    // ---- J3 category chips and OTP copy ----

    @Test
    public void categoryChipsAndOtpCopy() throws Exception {
        startHomeAndSync();
        // an OTP text arrives while the list is shown
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu("5550100", "Your verification code is 482913")})
                .putExtra("format", "3gpp"));
        await(() -> adapterItems().size() == 4);

        // Chip positions are the ConversationCategory values. PERSONAL keeps only the thread with
        // a contact.
        clickCategory(ConversationCategory.PERSONAL);
        assertEquals(1, adapterItems().size());
        assertEquals("Ada Lovelace", text(rows().get(0), R.id.title));

        clickCategory(ConversationCategory.OTPS);
        assertEquals(1, adapterItems().size());
        // Under OTPS, the received text's code is taken out of the body and offered by a copy
        // button that puts it on the clipboard.
        assertEquals("482913", adapterItems().get(0).getOtpCode());
        View copy = rows().get(0).findViewById(R.id.tvCopyOtp);
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("482913", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // ALL removes the category filter and shows all four threads again.
        clickCategory(ConversationCategory.ALL);
        assertEquals(4, adapterItems().size());
    }

    @Test
    public void otpBankAndOfferTextsLandUnderTheirChipsSyncedAndReceived() throws Exception {
        insertSms(resolver, "5550101", "Your OTP is 739201, valid for 10 minutes", now - 2000, Telephony.Sms.MESSAGE_TYPE_INBOX, true);
        insertSms(resolver, "5550102", "Rs 500 debited from A/c XX1234 on 17-12 Avl bal Rs 2,000", now - 2000, Telephony.Sms.MESSAGE_TYPE_INBOX, true);
        insertSms(resolver, "AD-MYNTRA-P", "Flat 50% OFF on all styles. End of season sale", now - 2000, Telephony.Sms.MESSAGE_TYPE_INBOX, true);
        // The three extra seeded threads raise the expected count to 6; it must be set before
        // startHomeAndSync, which waits for `threads` rows.
        threads = 6;
        startHomeAndSync();
        String[][] received = {{"5550201", "Use 48291 as your verification code"},
                {"5550202", "INR 1,200 credited to your account XX9876 via UPI"}, {"VM-AJIO-P", "Big sale: flat 40% off today"}};
        for (String[] text : received) {
            app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                    .putExtra("pdus", new Object[]{deliverPdu(text[0], text[1])}).putExtra("format", "3gpp"));
        }
        // Three more received texts from new addresses give 6 + 3 = 9 threads.
        await(() -> adapterItems().size() == 9);

        // Each chip must hold one synced and one received text, so each shows 2.
        for (int chip : new int[]{ConversationCategory.TRANSACTION, ConversationCategory.OFFERS, ConversationCategory.OTPS}) {
            clickCategory(chip);
            assertEquals("chip " + chip, 2, adapterItems().size());
        }
        // The OTPS chip was clicked last. A set comparison checks both codes whatever order the
        // two rows are in.
        assertEquals(java.util.Set.of("739201", "48291"), java.util.Set.of(adapterItems().get(0).getOtpCode(), adapterItems().get(1).getOtpCode()));
    }

    @Test
    public void blockedConversationsStayOffANewHome() throws Exception {
        startHomeAndSync();
        select(0, 1);
        // Block ADA and BOB, wait for the store, then close Home.
        clickMenu(R.id.block);
        await(() -> stored(threadOf(ADA)).getBlocked() && stored(threadOf(BOB)).getBlocked());
        controller.pause().stop().destroy();

        // The new Home skips the banner steps, since the role granted earlier in this test is
        // still held. It waits for the adapter to finish syncing so the blocked threads are judged
        // after the sync, not before.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home = controller.get();
        await(() -> !adapterItems().isEmpty() && HomeActivity.getConversationAdapter(home).isSyncDone());
        assertEquals(1, adapterItems().size());
        assertEquals(threadOf(CAROL), adapterItems().get(0).getId());
    }

    @Test
    public void filterAndTheSelectionsDeleteSitOnTheBar() throws Exception {
        startHomeAndSync();
        // Filter must be an action on the bar and not in the overflow. Once a row is selected,
        // Delete must be there too.
        assertTrue("Filter is on the bar", onBar(R.id.filter));
        select(0);
        assertTrue("Delete is on the bar", onBar(R.id.delete));
    }

    // ---- J4 period filter ----

    @Test
    public void periodFilterTodayAndDateRange() throws Exception {
        startHomeAndSync();

        FilterBottomSheet sheet = openFilterSheet();
        // Option 1 is Today. Only ADA's thread, dated one second ago, passes; BOB at 40 days and
        // CAROL at 400 days do not.
        clickSheetOption(sheet, 1); // Today
        sheet.requireView().findViewById(R.id.btnApply).performClick();
        await(() -> adapterItems().size() == 1);
        assertEquals(threadOf(ADA), adapterItems().get(0).getId());

        sheet = openFilterSheet();
        // Option 4 starts the range picker for a result. The test answers it directly with
        // dd-MM-yyyy strings.
        clickSheetOption(sheet, 4); // Date range: the range picker screen answers
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(DateRangePickerDialogActivity.class.getName(), picker.getComponent().getClassName());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The range is 50 to 30 days back, so only BOB, at 40 days, falls inside it.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("startDate", format.format(new Date(now - 50 * DAY)))
                .putExtra("endDate", format.format(new Date(now - 30 * DAY))));
        idle();
        sheet.requireView().findViewById(R.id.btnApply).performClick();
        await(() -> adapterItems().size() == 1 && adapterItems().get(0).getId() == threadOf(BOB));

        sheet = openFilterSheet();
        // Reset clears the period filter, so all three threads return.
        sheet.requireView().findViewById(R.id.tvFilterReset).performClick();
        await(() -> adapterItems().size() == 3);
        // Discards queued started intents so none of them is left over.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the role request is answered; what the test looks at starts afresh
        }
    }

    // ---- J5 search, J6 drawer, J11 archive view, J16 exit ----

    @Test
    public void searchBarOpensSearch() throws Exception {
        startHomeAndSync();

        // Tapping the search bar starts the search screen, identified by its class name.
        home.getBinding().main.searchBar.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity",
                started.getComponent().getClassName());
    }

    @Test
    public void drawerItemsReachTheirScreensOrGates() throws Exception {
        startHomeAndSync();
        // Drawer positions paired with the screens they start. Each click must also close the
        // drawer.
        String[][] screens = {
                {"3", "StarredActivity"}, {"5", "BlockingActivity"}, {"6", "ThemeModeActivity"},
                {"7", "AppLanguageActivity"}, {"10", "SettingsActivity"}};
        for (String[] screen : screens) {
            clickNavItem(Integer.parseInt(screen[0]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull("drawer item " + screen[0], started);
            assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith("." + screen[1]));
            assertFalse("the drawer closes", home.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // Positions 12 and 13 open store pages: the app's own listing, built from the package
        // name, and a developer page.
        clickNavItem(12);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        clickNavItem(13);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // scheduled and backup are premium: an unpaid user meets the gate, not the screen
        for (int gated : new int[]{2, 8}) {
            // Discards earlier intents, so only what this click starts is looked at.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // only what this click starts counts
            }
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            clickNavItem(gated);
            Intent started = shadowOf(home).getNextStartedActivity();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // Records what the click produced: the started intent, else a dialog that is new since
            // `before` and showing, else "null". Neither the gated screen nor nothing at all may
            // be the result.
            String shown = started != null ? String.valueOf(started)
                    : dialog != before && dialog.isShowing() ? String.valueOf(dialog) : "null";
            System.out.println("home: drawer item " + gated + " -> " + shown);
            assertFalse(shown, shown.contains("ScheduleActivity") || shown.contains("BackupActivity") || shown.equals("null"));
        }
    }

    @Test
    public void drawerArchiveViewAndBackToMessages() throws Exception {
        startHomeAndSync();
        // Archives row 0 (ADA), so the archive view has one thread and the main list two.
        swipeArchive();

        clickNavItem(1);
        assertEquals(1, adapterItems().size());
        assertEquals(app.getString(R.string.home_archived_title), home.getBinding().main.toolbarTitle.getText().toString());

        // From the archive view, back returns to the messages list and its title instead of
        // leaving the screen.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(2, adapterItems().size());
        assertEquals(app.getString(R.string.home_title), home.getBinding().main.toolbarTitle.getText().toString());
    }

    @Test
    public void backTwiceExits() throws Exception {
        startHomeAndSync();
        // rated() sets the flag that suppresses the rate-us dialog, so back goes straight to the
        // double-press exit.
        rated();

        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The first back only arms the exit; the second finishes the activity.
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(home.isFinishing());
    }


    // ---- J16 exit flow: rate-us dialog, feedback ----

    @Test
    public void backOffersRateUsAndTheFeedbackIsPostedThenTheAppExits() throws Exception {
        MockWebServer server = feedbackServer();
        try {
            // A stored token is sent as-is in the Authorization header, so only the feedback
            // request is queued on the server.
            AppPreference.putString("feedback_token", "tok-1");
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"message\":\"saved\"}"));
            startHomeAndSync();
            // Without a validated network the dialog refuses the rating, as the offline rules test
            // shows.
            online();

            RateUsDialog dialog = backToRateUs();
            // Two stars opens the written-feedback panel in place of the rating panel, with the
            // low-rating subtitle.
            rate(dialog, 2f);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.clFeedBackSubmit).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.clRatingSubmit).getVisibility());
            assertEquals(app.getString(R.string.feedback_msg_desc2), ((TextView) dialog.findViewById(R.id.tvOpinionSub)).getText().toString());
            ((EditText) dialog.findViewById(R.id.edtFeedback)).setText("too many ads");
            dialog.findViewById(R.id.btnFeedbackSubmit).performClick();

            // Waits up to 5 seconds for the request. Its path is resolved under the base URL that
            // feedbackServer stored.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("the feedback reaches the server", request);
            assertEquals("/api/v2/feedback/addFeedback", request.getPath());
            assertEquals("tok-1", request.getHeader("Authorization"));
            String body = request.getBody().readUtf8();
            // The body carries the typed text and the rating as a float, so 2f is sent as "2.0".
            assertTrue(body, body.contains("too many ads") && body.contains("2.0"));
            await(home::isFinishing);
            assertFalse(dialog.isShowing());
            // After a successful submit the activity finishes, the dialog closes and the
            // ExitDialog flag is set so the dialog is not offered again.
            assertTrue("rated: the dialog is not offered again", exitPrefs().getBoolean("showRateUsDialog", false));
        } finally {
            // Shuts the server down even when an assertion fails, so its port is released.
            server.shutdown();
        }
    }

    @Test
    public void withoutATokenOneIsIssuedFirstAndTheFeedbackSentWithIt() throws Exception {
        MockWebServer server = feedbackServer();
        try {
            // With an empty token, the first request made is for a token, and the feedback goes
            // out second with the token it returned.
            AppPreference.putString("feedback_token", "");
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"token\":\"new-tok\"}"));
            server.enqueue(new MockResponse().setBody("{\"status\":\"1\",\"message\":\"saved\"}"));
            startHomeAndSync();
            online();

            RateUsDialog dialog = backToRateUs();
            rate(dialog, 1f);
            ((EditText) dialog.findViewById(R.id.edtFeedback)).setText("crashes");
            dialog.findViewById(R.id.btnFeedbackSubmit).performClick();

            assertEquals("/api/v1/token/createToken", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            // MockWebServer records requests in arrival order, so waiting for a count of 2 makes
            // the next take the feedback request.
            await(() -> server.getRequestCount() == 2);
            RecordedRequest feedback = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/api/v2/feedback/addFeedback", feedback.getPath());
            assertEquals("new-tok", feedback.getHeader("Authorization"));
            // The issued token is also saved to the settings for later requests.
            assertEquals("new-tok", AppPreference.getString("feedback_token"));
            await(home::isFinishing);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void rateUsRules_offlineEmptyTextExitButtonAndStore() throws Exception {
        startHomeAndSync();

        // offline: a rating is not taken
        RateUsDialog dialog = backToRateUs();
        rate(dialog, 2f);
        // Offline, submitting a rating only shows a toast, and the feedback panel stays hidden.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.clFeedBackSubmit).getVisibility());

        // online, low rating, nothing written: asked to write something, the dialog stays
        online();
        // Online, a low rating opens the feedback panel. Submitting it empty asks for text, keeps
        // the dialog open and leaves the rated flag unset.
        rate(dialog, 3f);
        dialog.findViewById(R.id.btnFeedbackSubmit).performClick();
        idle();
        assertEquals(app.getString(R.string.please_write_something), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(exitPrefs().getBoolean("showRateUsDialog", false));

        // the exit button leaves the app without rating
        dialog.findViewById(R.id.btnExit).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void fiveStarsOpenTheStoreAndThenBackNoLongerOffersTheDialog() throws Exception {
        startHomeAndSync();
        online();

        RateUsDialog dialog = backToRateUs();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5f);
        // At five stars the subtitle switches to the high-rating text, and submitting opens the
        // store instead of the feedback panel.
        assertEquals(app.getString(R.string.feedback_msg_desc1), ((TextView) dialog.findViewById(R.id.tvOpinionSub)).getText().toString());
        dialog.findViewById(R.id.btnRatingSubmit).performClick();
        idle();

        // The store intent is started from the application context, so it is read from the
        // application's shadow and not the activity's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=sms.app.messages.app.message.box.message.me"));
        assertFalse(dialog.isShowing());
        assertTrue(exitPrefs().getBoolean("showRateUsDialog", false));

        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The rated flag now suppresses the dialog: the latest dialog is still the old one, and
        // this back is only the first of the double press.
        assertTrue("no new dialog", ShadowDialog.getLatestDialog() == dialog);
        assertFalse("press back again to exit", home.isFinishing());
    }

    /**
     * Presses back once and returns the rate-us dialog it shows, after checking it is showing and
     * that the activity has not finished.
     */
    private RateUsDialog backToRateUs() {
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue("back shows the rate-us dialog", ShadowDialog.getLatestDialog() instanceof RateUsDialog);
        RateUsDialog dialog = (RateUsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        return dialog;
    }

    /**
     * Sets the stars on the rating bar, then presses the rating submit button. What appears next
     * depends on the star count and on connectivity.
     */
    private static void rate(RateUsDialog dialog, float stars) {
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.btnRatingSubmit).performClick();
        idle();
    }

    /**
     * Gives the active network the VALIDATED capability, so the app's connectivity check sees a
     * working connection.
     */
    private void online() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Starts a local HTTP server and stores its "/api/" URL under the client's base-URL key. Tests
     * call this before starting Home.
     */
    private MockWebServer feedbackServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        AppPreference.putString(ApiClient.BASE_URL_KEY, server.url("/api/").toString());
        return server;
    }

    /**
     * The ExitDialog preferences hold the showRateUsDialog flag, which the tests expect to turn
     * true once the user has rated.
     */
    private android.content.SharedPreferences exitPrefs() {
        return app.getSharedPreferences("ExitDialog", android.content.Context.MODE_PRIVATE);
    }

    /** A user who has rated already: back no longer offers the rate-us dialog. */
    private void rated() {
        exitPrefs().edit().putBoolean("showRateUsDialog", true).commit();
    }

    @Test
    public void callAndAddContactForOneSelected() throws Exception {
        startHomeAndSync();
        // BOB has one recipient and no contact, so the popup offers both Call and Add contact.
        select(1); // Bob: one recipient, no contact

        clickMenu(R.id.more);
        PopupMenuBinding popup = HomeActivity.getPopupMenuBinding(home);
        assertEquals(View.VISIBLE, popup.callOption.getVisibility());
        assertEquals(View.VISIBLE, popup.addContactOption.getVisibility());
        clickPopup(popup.callOption);
        // dialled unwraps a chooser if there is one. After the call, the selection is cleared.
        assertEquals("tel:" + BOB, dialled(shadowOf(home).getNextStartedActivity()));
        assertEquals(0, HomeActivity.getConversationAdapter(home).getSelectedConversations().size());

        select(1);
        clickMenu(R.id.more);
        clickPopup(HomeActivity.getPopupMenuBinding(home).addContactOption);
        // The insert intent may arrive inside a chooser; unwrap returns the wrapped target when
        // EXTRA_INTENT holds one.
        Intent insert = unwrap(shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(BOB, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void swipeDeleteAfterConfirmAndSwipeCall() throws Exception {
        // The assertions below expect a right swipe with this setting to delete after a
        // confirmation, and a left swipe to call.
        AppPreference.putInt(2, "swipeRight");
        AppPreference.putInt(3, "swipeLeft");
        startHomeAndSync();
        long ada = threadOf(ADA);

        swipe(0, ItemTouchHelper.RIGHT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("delete asks first", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> adapterItems().size() == 2);
        await(() -> stored(ada) == null);
        // Both of ADA's texts are gone from the provider, not just the store row.
        assertEquals(0, count(Telephony.Sms.CONTENT_URI, "thread_id = " + ada));

        // With ADA deleted, row 0 is BOB, so the call must dial BOB's number.
        swipe(0, ItemTouchHelper.LEFT);
        // A one-element array lets the await lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] call = new Intent[1];
        await(() -> (call[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("tel:" + BOB, dialled(call[0]));
    }

    // ---- J18 app events ----

    @Test
    public void appEventsReachTheList() throws Exception {
        startHomeAndSync();
        long ada = threadOf(ADA);

        // quick reply closed on Ada's thread
        org.greenrobot.eventbus.EventBus.getDefault().post(new MarkReadEvent(new ArrayList<>(java.util.Collections.singletonList(ada))));
        idle();
        assertFalse(adapterItems().get(0).getUnread());

        // conversation info archived Bob
        Conversation bob = adapterItems().get(1);
        // An ArchiveEvent for BOB with true removes BOB's row, leaving two conversations and none
        // with BOB's id.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ArchiveEvent(new ArrayList<>(java.util.Collections.singletonList(bob)), true));
        idle();
        assertEquals(2, adapterItems().size());
        assertFalse(adapterItems().stream().anyMatch(c -> c.getId() == bob.getId()));
    }


    @Test
    public void topMenuItemsAndGoPro() throws Exception {
        startHomeAndSync();

        // The top-menu mark-all-read clears unread in the adapter at once and in the store later.
        clickMenu(R.id.topMarkAllRead);
        for (Conversation conversation : adapterItems()) assertFalse(conversation.getUnread());
        await(() -> storedConversations().stream().noneMatch(Conversation::getUnread));

        clickMenu(R.id.topSettings);
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(".SettingsActivity"));
        clickMenu(R.id.topAppLanguage);
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(".AppLanguageActivity"));

        // Archives ADA so that the archived and messages views have different sizes, 1 and 2.
        swipeArchive();
        clickMenu(R.id.topArchived);
        assertEquals(1, adapterItems().size());
        clickMenu(R.id.topMessages);
        assertEquals(2, adapterItems().size());

        // the premium screens meet the gate for an unpaid user
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what this click starts counts
        }
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        clickMenu(R.id.topScheduled);
        // For an unpaid user the scheduled item starts nothing and instead shows a new dialog.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        // "go pro" in the drawer header opens the paywall
        home.getBinding().navContainer.tvGoPro.performClick();
        idle();
        Intent paywall = shadowOf(home).getNextStartedActivity();
        assertNotNull("go pro opens the paywall", paywall);
        assertTrue(paywall.getComponent().getClassName().endsWith(".PayWallActivity"));
    }

    // ---- the contact picker and a new conversation ----

    @Test
    public void plusListsThePhonesContactsAndATextToOneShowsUnderHerName() throws Exception {
        // Added before Home starts, so the contact picker lists two contacts, ADA's and DAN's,
        // each once.
        addContact(resolver, "Dan Brown", DAN);
        startHomeAndSync();
        while (shadowOf(home).getNextStartedActivity() != null) ; // the role request

        home.getBinding().main.fabStartChat.performClick();
        // The picker is built from the intent the plus button started.
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView contacts = picker.findViewById(R.id.contacts);
        await(() -> contacts.getAdapter().getItemCount() == 2); // Ada and Dan, once each
        // Laid out so view holders exist. The test picks position 1, which it expects to be DAN's
        // entry.
        layout(contacts);
        contacts.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(picker::isFinishing);

        // The picker finishes and starts compose. Compose is built from that intent, and the test
        // waits until compose has loaded a single recipient.
        ActivityController<ComposeActivity> compose = Robolectric.buildActivity(ComposeActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        ComposeBinding b = ComposeActivity.getBinding(compose.get());
        await(() -> ComposeActivity.getGroupAddress(compose.get()).size() == 1);
        b.message.setText("hello");
        b.sendButton.performClick();
        // After the first send the toolbar shows DAN's contact name. The SmsManager shadow records
        // the destination and text of the last message sent.
        await(() -> "Dan Brown".equals(String.valueOf(b.toolbar.getTitle())));
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(DAN, sent.getDestinationAddress());
        assertEquals("hello", sent.getText());
        b.message.setText("are you free?"); // the next text goes from the same screen
        b.sendButton.performClick();
        // The second send reuses the same screen and thread, so only the text of the last sent
        // message changes.
        await(() -> "are you free?".equals(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText()));

        compose.pause().stop().destroy(); // back to Home
        // Back on Home, the new thread is listed first, being the newest, and titled with DAN's
        // contact name.
        await(() -> adapterItems().size() == 4);
        assertEquals("Dan Brown", text(rows().get(0), R.id.title));
    }

    @Test
    public void aContactAddedWhileHomeIsOpenIsStoredOnce() throws Exception {
        startHomeAndSync();

        // One contact insert writes several rows, and each row can trigger a contact sync.
        addContact(resolver, "Dan Brown", DAN); // a change notice for each of its rows
        await(() -> storedContactNames().contains("Dan Brown"));
        // Gives syncs still running after the first match time to finish, so a duplicate insert
        // would show up in the list below.
        Thread.sleep(500); // the overlapping contact syncs end
        assertEquals(java.util.Arrays.asList("Ada Lovelace", "Dan Brown"), storedContactNames());
    }

    // ---- helpers ----

    private void startHomeAndSync() throws Exception {
        // Builds HomeActivity as a launcher would start it and runs it through to resumed.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home = controller.get();
        idle();
        assertEquals("a fresh install asks to become the default SMS app",
                View.VISIBLE, home.getBinding().main.llSetDefault.getVisibility());
        // The banner's button starts the role request for a result.
        home.getBinding().main.btnSetDefault.performClick();
        idle();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        ShadowRoleManager roles = Shadow.extract(app.getSystemService(RoleManager.class));
        // The role is added before the result is delivered, so the app's check on RESULT_OK finds
        // it held and starts the sync.
        roles.addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        // Waits for `threads` rows: 3 by default, or more when a test seeds extra threads first.
        await(() -> adapterItems().size() == threads);
    }


    /** Whether the toolbar, laid out, shows the menu item as an action of its own (not in the overflow). */
    private boolean onBar(int id) {
        androidx.appcompat.widget.Toolbar toolbar = home.getBinding().main.toolbar;
        // Lays the toolbar out at 1080 px wide and at most 300 px high. Only items laid out as
        // ActionMenuItemView inside the ActionMenuView count as on the bar; items in the overflow
        // are not among them, so a missing id returns false.
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        toolbar.layout(0, 0, 1080, toolbar.getMeasuredHeight());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof androidx.appcompat.widget.ActionMenuView) {
                android.view.ViewGroup bar = (android.view.ViewGroup) toolbar.getChildAt(i);
                for (int j = 0; j < bar.getChildCount(); j++) {
                    View item = bar.getChildAt(j);
                    if (item instanceof androidx.appcompat.view.menu.ActionMenuItemView
                            && ((androidx.appcompat.view.menu.ActionMenuItemView) item).getItemData().getItemId() == id) return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the right-swipe setting, then swipes row 0 right. Callers expect that row to be
     * archived.
     */
    private void swipeArchive() {
        AppPreference.putInt(1, "swipeRight");
        swipe(0, ItemTouchHelper.RIGHT);
    }

    private void clickCategory(int position) {
        RecyclerView chips = home.getBinding().main.rvCategory;
        layout(chips);
        // The chip list is laid out first so a holder exists for the position. The extra 100 ms of
        // looper time runs the filter work that is posted later.
        chips.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // the chip's filter runs on the main scope
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private FilterBottomSheet openFilterSheet() {
        clickMenu(R.id.filter);
        // The sheet is found by the tag it is shown under. It is null if the filter item did not
        // open it.
        FilterBottomSheet sheet = (FilterBottomSheet) home.getSupportFragmentManager().findFragmentByTag("FragmentBottomMain");
        assertNotNull("the filter sheet shows", sheet);
        return sheet;
    }

    private void clickSheetOption(FilterBottomSheet sheet, int position) {
        RecyclerView options = sheet.requireView().findViewById(R.id.recyclerView);
        layout(options);
        // Sheet options are clicked by adapter position after a layout; tests pass 1 for Today and
        // 4 for Date range.
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private ConversationRepository repository() {
        // The same repository the home view model uses, so reads see what the screen wrote.
        return home.getHomeViewModel().getConversationRepository();
    }

    /** The store's copy of a thread, read off the main thread as Room requires. */
    private Conversation stored(long threadId) {
        // Returns null once the thread is deleted, which the delete tests rely on.
        return offMain(() -> repository().getConversation(threadId));
    }

    private List<Conversation> storedConversations() {
        return offMain(() -> repository().getConversations());
    }

    private static <T> T offMain(java.util.concurrent.Callable<T> read) {
        // A new single-thread executor runs each read. get() blocks until the read finishes, any
        // failure becomes an AssertionError carrying its cause, and the worker is shut down either
        // way.
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return worker.submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    private List<String> storedContactNames() {
        // Reaches the app's Room database through the DI component the application generated.
        SingletonComponentImpl component = (SingletonComponentImpl) ((MessagesApplication) app).generatedComponent();
        return offMain(() -> {
            List<String> names = new ArrayList<>();
            // A raw query on the contacts table, ordered by name so the result compares as a list.
            try (Cursor c = SingletonComponentImpl.getSmsDatabaseProvider(component).get()
                    .getOpenHelper().getReadableDatabase().query("SELECT name FROM contacts ORDER BY name")) {
                while (c.moveToNext()) names.add(c.getString(0));
            }
            return names;
        });
    }

    private List<Conversation> adapterItems() {
        List<Conversation> out = new ArrayList<>();
        // Each adapter item is turned into its Conversation, in display order.
        HomeActivity.getConversationAdapter(home).getItems().forEach(i -> out.add(ConversationAdapter.conversationOf(i)));
        return out;
    }

    private List<View> rows() {
        RecyclerView list = home.getBinding().main.conversationList;
        // Laid out at 1920 px high so every row of these small lists has a bound holder; a
        // position without one fails the assertion.
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull("row " + i + " is laid out", holder);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static void layout(RecyclerView list) {
        // Both dimensions are EXACTLY, so each call lays the list out at the same 1080 × 1920
        // size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Long press on the first row, plain clicks on the others (the selection is open). */
    private void select(int... positions) {
        List<View> rows = rows();
        // The long press opens selection mode, and later clicks add rows. rows() is fetched again
        // before each click so the views belong to the current layout.
        rows.get(positions[0]).performLongClick();
        idle();
        for (int i = 1; i < positions.length; i++) {
            rows().get(positions[i]).performClick();
            idle();
        }
        // Each position must count once. A repeated position would toggle that row off and fail
        // this check.
        assertEquals(positions.length, HomeActivity.getConversationAdapter(home).getSelectedConversations().size());
    }

    private void clickMenu(int id) {
        // The item must exist and be visible in the current toolbar state; for example, unpin is
        // only offered while pinned rows are selected.
        MenuItem item = home.getBinding().main.toolbar.getMenu().findItem(id);
        assertNotNull("menu item shown", item);
        assertTrue("menu item visible", item.isVisible());
        // Calls the activity's handler directly instead of clicking a view, so overflow items work
        // too.
        home.onOptionsItemSelected(item);
        idle();
    }

    private static void clickPopup(View option) {
        // Popup options are reached through the activity's popup binding; the option must be
        // present and visible before it is clicked.
        assertNotNull("the options popup shows", option);
        assertEquals("the option shows", View.VISIBLE, option.getVisibility());
        option.performClick();
        idle();
    }

    private void clickNavItem(int index) {
        // Opens the drawer, lays out its list and clicks the item by adapter position.
        home.openDrawer();
        idle();
        RecyclerView nav = home.getBinding().navContainer.navRecycler;
        layout(nav);
        nav.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    private void swipe(int position, int direction) {
        RecyclerView list = home.getBinding().main.conversationList;
        layout(list);
        // Calls the swipe callback directly with the row's holder and direction, skipping the drag
        // gesture. The action taken depends on the swipe settings.
        home.shortcutManager.onSwiped(list.findViewHolderForAdapterPosition(position), direction);
        idle();
    }

    /** The number a call intent dials, through the chooser when nothing handles it directly. */
    private static String dialled(Intent intent) {
        // Applies unwrap first, then returns the data URI, for example "tel:" followed by the
        // number.
        return unwrap(intent).getDataString();
    }

    private static Intent unwrap(Intent intent) {
        assertNotNull("an intent starts", intent);
        // A chooser carries its target in EXTRA_INTENT. A direct intent has no such extra and is
        // returned unchanged.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : intent;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background coroutines run (real time) and their main-thread parts (app time). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1200 rounds, each sleeping 25 ms of real time and advancing the looper 50 ms:
        // about 30 s of real sleep and 60 s of app time at most. The condition is checked after
        // each idle, and a final assertion reports a timeout.
        for (int i = 0; i < 1200; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue("condition met in time", condition.getAsBoolean());
    }

    private int count(Uri uri, String selection) {
        // Queries with the given selection, or every row when it is null. A null cursor counts as
        // 0, and the cursor is closed after counting.
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    private long threadOf(String address) {
        // For addresses already seeded this returns the provider's existing thread id, the same id
        // the app stores.
        return Telephony.Threads.getOrCreateThreadId(app, address);
    }

}
