/*
 * Drives the settings, widget and auto-delete features end to end under Robolectric, through the
 * app's real Application and its generated singleton component. setUp registers the system content
 * providers, then initializes and clears the preference store, so each test begins from default
 * settings. Tests set the paid flag through PaywallSettings, open SettingsActivity and click its
 * rows, with helpers that search dialog windows for views, tap list options and run repository
 * calls on a worker thread. Assertions read back stored preferences, summaries on freshly opened
 * screens, started intents, scheduled alarms, the shadow SmsManager, the SMS provider and the
 * widget's RemoteViews.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.widget.RemoteViewsService;

import app.actions.MessageSender;
import app.core.PaywallSettings;
import app.di.SingletonComponentImpl;
import app.repository.ConversationRepository;
import font.FontScaler;
import kotlin.Unit;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.MessagesApplication;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetProvider;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetService;
import sms.app.messages.app.message.box.message.me.presenter.thememode.ThemeModeActivity;
import stubs.providers.SystemProviders;

/** Settings, widget and auto-delete, run through the real app (MessagesApplication and its DI graph). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The Robolectric application, cast so its generated component can be reached; setUp assigns
     * it again for every test.
     */
    private MessagesApplication app;
    /**
     * Generated singleton component, used to build MessageSender and to reach the conversation
     * repository provider, so tests get their objects from the app's own dependency graph.
     */
    private SingletonComponentImpl component;

    @Before
    public void setUp() {
        app = (MessagesApplication) RuntimeEnvironment.getApplication();
        // Registers each provider returned by SystemProviders.attach with the shadow content
        // resolver, so the Telephony queries and inserts in these tests reach a provider.
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        component = (SingletonComponentImpl) app.generatedComponent();
        // The store is initialized first because the next line uses AppPreference.instance.
        new AppPreference(app).init();
        // The store is process-wide; each test starts from a fresh install's settings.
        AppPreference.instance.edit().clear().commit();
    }

    /**
     * Runs the tasks currently queued on the main looper, so posted UI work such as showing
     * dialogs or binding list rows has happened before a test looks at the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background coroutines run, idling the main looper, until the condition holds or 30 s pass. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 1500 tries of 20 ms make the 30 s bound. The condition is checked before each sleep, so
        // one that already holds returns at once. On timeout the method simply returns and leaves
        // the caller's assertion to fail.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Room refuses the main thread: the test's own store reads and writes run on a worker. */
    private static <T> T offMain(java.util.concurrent.Callable<T> work) throws Exception {
        // A fresh single-thread executor is used for each call. The 10 s limit on get turns a hung
        // store call into a TimeoutException, and an exception inside work comes back wrapped in
        // an ExecutionException.
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            // shutdown frees the worker thread once the task is done, so no executor outlives the
            // call.
            worker.shutdown();
        }
    }

    /**
     * Sets the ads-free flag that the premium checks in these tests depend on; true makes the test
     * a paid user.
     */
    private static void setPaid(boolean paid) {
        new PaywallSettings(RuntimeEnvironment.getApplication()).setAdsFree(paid);
    }

    /**
     * Builds SettingsActivity through its lifecycle up to resumed, then idles so row summaries and
     * click handlers are in place. Each call makes a new instance, which is how tests check that a
     * stored value shows after a reopen.
     */
    private SettingsActivity openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth-first search from root that returns the first view of the given type, root included,
     * or null if none matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** In the shown option dialog: taps row [position], then OK. */
    private static void pickOption(int position) {
        // Takes the most recently shown dialog, so callers must click the row that opens it and
        // idle first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here, so position must be a row the dialog shows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        pressOk(dialog);
    }

    private static void pressOk(Dialog dialog) {
        // android.R.id.button1 is the positive button of an alert dialog; idling afterwards lets
        // the click handler and the dismissal finish.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    /**
     * Text of the row's summaryView, the line under a settings title that shows the current value.
     */
    private static String summary(View row) {
        return ((TextView) row.findViewById(R.id.summaryView)).getText().toString();
    }

    /** Theme row: Settings opens the theme screen; the choice there is stored and applied, and Settings shows it. */
    /** Settings, online and unpaid: the ads stand-in fills no banner, so no ad slot is shown. */
    @Test
    public void settingsWithoutAnAdShowsNoAdSlot() {
        setPaid(false);
        // Makes the active network report a validated connection, so the test runs with the device
        // online.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        SettingsActivity settings = openSettings();
        // The ad container must be GONE rather than INVISIBLE, so it takes no space on the screen.
        assertEquals(View.GONE, settings.findViewById(R.id.adsLay).getVisibility());
    }

    @Test
    public void themeModeChosenIsStoredAppliedAndShown() {
        SettingsActivity settings = openSettings();
        // The night row starts ThemeModeActivity instead of changing anything itself.
        settings.findViewById(R.id.night).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(ThemeModeActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent, so the theme screen receives whatever extras Settings put
        // in.
        ThemeModeActivity theme = Robolectric.buildActivity(ThemeModeActivity.class, started).setup().get();
        ((RadioButton) theme.findViewById(R.id.themeNight)).performClick();
        idle();
        // The night button stores 2, which maps to MODE_NIGHT_YES; the read uses 0 as its default.
        assertEquals(2, AppPreference.getInt(0, "themeMode"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A new Settings instance is opened, so its summary must come from the stored value and
        // not from the earlier screen's state.
        assertEquals(settings.getString(R.string.night_mode), summary(openSettings().findViewById(R.id.night)));
        ((RadioButton) theme.findViewById(R.id.themeSystem)).performClick();
        // The system button, clicked on the same theme screen, sets the default mode back to
        // follow-system. No idle comes first, so the mode is applied during the click itself.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    /** Text size: the choice is stored, the font scale follows it, and Settings restarts showing it. */
    @Test
    public void textSizeChosenIsStoredScaledAndShown() {
        SettingsActivity settings = openSettings();
        // The text size row opens an option dialog, and idling lets it show before pickOption
        // reads it.
        settings.findViewById(R.id.textSize).performClick();
        idle();
        // Picks the fourth entry. Its index, 3, is also the value stored, so the index is saved
        // unchanged.
        pickOption(3);

        // The read uses 1 as its default, so 3 proves the choice was written.
        assertEquals(3, AppPreference.getInt(1, "textSize"));
        // FontScaler.scaleOf maps the stored index to the scale expected in the activity's
        // configuration; the 0.001 tolerance allows for float rounding.
        assertEquals(FontScaler.scaleOf(3), settings.getResources().getConfiguration().fontScale, 0.001f);
        // Applying the scale finishes Settings and starts it again, which the next lines check.
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        // The reopened screen's summary is the text_sizes entry at the stored index, here
        // sizes[3].
        String[] sizes = settings.getResources().getStringArray(R.array.text_sizes);
        assertEquals(sizes[3], summary(openSettings().findViewById(R.id.textSize)));
    }

    /**
     * Paid user: signature, delivery reports and send delay set on Settings are what MessageSender
     * uses: the signature is appended, the delay holds the message back, a delivery report is asked for.
     */
    @Test
    public void signatureDeliveryAndSendDelayReachTheSender() throws Exception {
        setPaid(true);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.signature).performClick();
        idle();
        Dialog signature = ShadowDialog.getLatestDialog();
        // Spaces are typed at both ends on purpose: both the stored value and the summary come out
        // trimmed.
        find(signature.getWindow().getDecorView(), EditText.class).setText(" -- Ann ");
        pressOk(signature);
        assertEquals("-- Ann", AppPreference.getString("signature"));
        assertEquals("-- Ann", summary(settings.findViewById(R.id.signature)));

        // The delivery row toggles its preference directly, with no dialog, and the value is
        // already set when the click returns.
        settings.findViewById(R.id.delivery).performClick();
        assertTrue(AppPreference.getBoolean("message_delivery_confirmations", false));

        settings.findViewById(R.id.delayed).performClick();
        idle();
        // Picks index 1 of delayed_sending_timing, a non-zero delay; the row's summary must then
        // contain that label.
        pickOption(1);
        assertEquals(1, AppPreference.getInt(0, "sendDelay"));
        assertTrue(summary(settings.findViewById(R.id.delayed)).contains(
                settings.getResources().getStringArray(R.array.delayed_sending_timing)[1]));

        // A phone with an SMS subscription (a delayed text is re-sent through it).
        org.robolectric.shadows.ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1);
        // A default SMS subscription id is set just above, and the sender is built only after all
        // three settings are stored.
        MessageSender sender = component.createMessageSender();
        // Collects the thread ids that the send callback reports.
        List<Long> threads = new ArrayList<>();
        // The conversation screen sends from a background coroutine.
        offMain(() -> { sender.send(-1, 0L, Collections.singletonList("5550123"), "hello", Collections.emptyList(), 0, "compose",
                thread -> { threads.add(thread); return Unit.INSTANCE; }); return null; });
        // One callback call with the thread that was used; the second send below reuses that
        // thread.
        assertEquals(1, threads.size());
        // Held back by the delay: an alarm, nothing handed to SmsManager yet.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // A pending alarm and no text handed to the shadow SmsManager show that the delay path was
        // taken.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());
        // The delayed message is still written to the SMS provider, with the trimmed signature
        // appended after a newline.
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("hello\n-- Ann", cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY)));
        }

        // Delay back to none: the text goes at once, with a delivery report requested.
        settings.findViewById(R.id.delayed).performClick();
        idle();
        // Index 0 is no delay, which stores 0.
        pickOption(0);
        assertEquals(0, AppPreference.getInt(0, "sendDelay"));
        // Sends again into the thread the first send reported. With a delay of 0 the text goes
        // straight to SmsManager.
        offMain(() -> { sender.send(-1, threads.get(0), Collections.singletonList("5550123"), "again", Collections.emptyList(), 0, "compose",
                thread -> Unit.INSTANCE); return null; });
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull(sent);
        assertEquals("again\n-- Ann", sent.getText());
        // The non-null delivery intent shows that the delivery-report setting, turned on earlier,
        // reached the sender.
        assertNotNull(sent.getDeliveryIntent());
    }

    /** Swipe actions (paid): Settings opens the swipe screen; the chosen action is stored under the key the list reads. */
    @Test
    public void swipeActionChosenIsStored() {
        setPaid(true);
        SettingsActivity settings = openSettings();
        // The user is paid here, so the swipe row starts SwipeSettingsActivity rather than the
        // premium dialog.
        settings.findViewById(R.id.swipeActions).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SwipeSettingsActivity.class.getName(), started.getComponent().getClassName());

        SwipeSettingsActivity swipe = Robolectric.buildActivity(SwipeSettingsActivity.class, started).setup().get();
        swipe.findViewById(R.id.swipeRightPreference).performClick();
        idle();
        // Index 3 is stored unchanged under swipeRight, whose read default is 1.
        pickOption(3);
        assertEquals(3, AppPreference.getInt(1, "swipeRight"));
        assertEquals(swipe.getResources().getStringArray(R.array.swipe_actions)[3],
                summary(swipe.findViewById(R.id.swipeRightPreference)));
    }

    /** Unpaid: each premium row shows the premium dialog and changes nothing. */
    @Test
    public void premiumRowsAreGatedForUnpaidUsers() {
        setPaid(false);
        SettingsActivity settings = openSettings();
        // The six premium rows, each clicked in turn on the same Settings instance.
        int[] rows = {R.id.delivery, R.id.swipeActions, R.id.signature, R.id.widgetPro, R.id.autoDelete, R.id.delayed};
        for (int row : rows) {
            // Keeps the previous latest dialog, so a newly shown one can be told apart from it; on
            // the first pass this may be null.
            Dialog before = ShadowDialog.getLatestDialog();
            settings.findViewById(row).performClick();
            idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            // The new dialog counts as the premium dialog only if it is showing and holds
            // btn_unlock_all; the failure message names the row's resource entry.
            assertTrue("premium dialog for " + settings.getResources().getResourceEntryName(row),
                    shown != before && shown.isShowing() && shown.findViewById(R.id.btn_unlock_all) != null);
            // Dismissed, so the next row starts with no dialog open.
            shown.dismiss();
            // The click must not have queued any activity start.
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
        // After all six clicks, the settings those rows would change keep their defaults and the
        // user is still not ads-free.
        assertFalse(AppPreference.getBoolean("message_delivery_confirmations", false));
        assertEquals(0, AppPreference.getInt(0, "autoDelete"));
        assertEquals(0, AppPreference.getInt(0, "sendDelay"));
        assertFalse(new PaywallSettings(app).isAdsFree());
    }

    /** Auto-delete (paid): the age chosen on Settings is stored and messages older than it go, newer ones stay. */
    @Test
    public void autoDeleteChosenRemovesOnlyOlderMessages() throws Exception {
        setPaid(true);
        // The repository comes from the component's provider; all of its calls below run through
        // offMain.
        ConversationRepository conversations = SingletonComponentImpl.getSmsRepositoryProvider(component).get();
        long now = System.currentTimeMillis();
        // Conversation 5 is saved first, then both messages are filed under thread 5.
        Conversation conversation = new Conversation();
        conversation.setId(5L);
        offMain(() -> { conversations.saveConversation(conversation); return null; });
        // Two ages, 10 days and 2 hours, one on each side of the 7-day limit chosen below.
        for (long age : new long[]{TimeUnit.DAYS.toMillis(10), TimeUnit.HOURS.toMillis(2)}) {
            Message message = new Message();
            message.setThreadId(5L);
            message.setType("sms");
            message.setBody("age " + age);
            message.setDate(now - age);
            offMain(() -> { conversations.saveMessage(message); return null; });
            // The same two messages also go into the SMS provider, because the test checks that
            // auto-delete reaches both stores.
            ContentValues values = new ContentValues();
            values.put(Telephony.Sms.ADDRESS, "5550100");
            values.put(Telephony.Sms.BODY, "age " + age);
            values.put(Telephony.Sms.DATE, now - age);
            app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        }

        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.autoDelete).performClick();
        idle();
        // The auto-delete choice is an AlertDialog with a plain list, not the RecyclerView option
        // dialog that pickOption handles.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the third list item, index 2, which stores 7 and gives the weekly summary.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 7 is the age limit in days: the 10-day message is older than 7 days and goes, while the
        // 2-hour one stays.
        assertEquals(7, AppPreference.getInt(0, "autoDelete"));
        assertEquals(settings.getString(R.string.settings_auto_delete_weekly), summary(settings.findViewById(R.id.autoDelete)));

        // Deletion runs in the background, so the test polls the store for up to 30 s; an
        // exception from the worker counts as not yet done.
        await(() -> { try { return offMain(conversations::getMessages).size() == 1; } catch (Exception e) { return false; } });
        List<Message> left = offMain(conversations::getMessages);
        assertEquals(1, left.size());
        assertEquals("age " + TimeUnit.HOURS.toMillis(2), left.get(0).getBody());
        // The SMS provider is also down to one row.
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    /**
     * Saves a conversation with one recipient and a snippet, dated id minutes in the past. For
     * example, id 2 is dated 120000 ms ago, so id 1 is the newer one.
     */
    private void saveConversation(ConversationRepository conversations, long id, String address, String snippet) throws Exception {
        Conversation conversation = new Conversation();
        conversation.setId(id);
        Recipient recipient = new Recipient();
        recipient.setAddress(address);
        conversation.setRecipients(new ArrayList<>(Collections.singletonList(recipient)));
        conversation.setSnippet(snippet);
        conversation.setDate(System.currentTimeMillis() - id * 60_000);
        offMain(() -> { conversations.saveConversation(conversation); return null; });
    }

    /** APPWIDGET_UPDATE as the launcher sends it, for one placed widget; returns the widget's shown view. */
    private View updateWidget(int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Binding the id to WidgetProvider makes the shadow manager keep the views the provider
        // sets for that widget.
        shadowOf(manager).bindAppWidgetId(widgetId, new ComponentName(app, WidgetProvider.class));
        // The broadcast is limited to the app's package and lists only this widget id in
        // EXTRA_APPWIDGET_IDS.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        idle();
        // The shadow returns a view inflated from the latest RemoteViews set for the id, so a
        // second update shows the newer state.
        return shadowOf(manager).getViewFor(widgetId);
    }

    /** The list factory the launcher gets from WidgetService for the widget's adapter intent. */
    private RemoteViewsService.RemoteViewsFactory widgetFactory(int widgetId) throws Exception {
        Intent adapter = new Intent(app, WidgetService.class).putExtra("appWidgetId", widgetId).putExtra("small_widget", false);
        // Setting the intent's own URI form as its data makes the adapter intents of different
        // widget ids distinct when they are compared.
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        // Robolectric creates the service, so its context and dependencies are set up before
        // onGetViewFactory is called.
        WidgetService service = Robolectric.buildService(WidgetService.class, adapter).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(adapter);
        // The launcher's binder thread, not the main one, asks the factory for its data.
        offMain(() -> { factory.onCreate(); factory.onDataSetChanged(); return null; });
        return factory;
    }

    /** Widget, paid user: the update shows the list, and WidgetService's factory gives a row per stored conversation. */
    @Test
    public void widgetUpdateShowsTheConversationsForPaidUsers() throws Exception {
        setPaid(true);
        ConversationRepository conversations = SingletonComponentImpl.getSmsRepositoryProvider(component).get();
        saveConversation(conversations, 1L, "5550101", "first");
        saveConversation(conversations, 2L, "5550102", "second");

        // Paid with two conversations: the list shows, and the premium and empty views are hidden.
        View widget = updateWidget(7);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.conversations).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.premiumView).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.no_cov_view).getVisibility());

        RemoteViewsService.RemoteViewsFactory factory = widgetFactory(7);
        // Two rows for the two saved conversations. Row 0 has id 1, the newer one given the dates
        // saveConversation sets.
        assertEquals(2, factory.getCount());
        assertEquals(1L, factory.getItemId(0));
        // Applies row 1's RemoteViews into a throwaway parent to read its snippet; row 1 is
        // conversation 2.
        View row = factory.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("second", ((TextView) row.findViewById(R.id.snippet)).getText().toString());
    }

    /** Widget, unpaid user: the premium view takes the list's place; with no conversations only the empty view shows. */
    @Test
    public void widgetShowsPremiumViewForUnpaidAndEmptyViewWithoutConversations() throws Exception {
        setPaid(false);
        // No conversations: the empty view shows and the premium view stays hidden, even though
        // the user is unpaid.
        View empty = updateWidget(8);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_cov_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.premiumView).getVisibility());

        // Once a conversation exists, updating the same widget id again shows the premium view and
        // hides the list.
        saveConversation(SingletonComponentImpl.getSmsRepositoryProvider(component).get(), 3L, "5550103", "third");
        View locked = updateWidget(8);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.premiumView).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.conversations).getVisibility());
    }

    /** Widget taps come back to the provider: a row opens its conversation, "unlock" opens home's premium entry. */
    @Test
    public void widgetTapsOpenTheirScreens() throws Exception {
        // A tap on a widget row arrives as this action sent to the provider, carrying the row's
        // thread id.
        app.sendBroadcast(new Intent("sms.app.messages.app.message.box.message.me.ACTION_POST")
                .setComponent(new ComponentName(app, WidgetProvider.class)).putExtra("threadId", 12L));
        Intent conversation = null;
        // Polls up to 600 times with 20 ms sleeps, about 12 s, because the provider may start the
        // activity only after work off the main thread.
        for (int i = 0; i < 600 && conversation == null; i++) {
            idle();
            conversation = shadowOf(app).getNextStartedActivity();
            if (conversation == null) Thread.sleep(20);
        }
        assertNotNull(conversation);
        assertEquals("sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity",
                conversation.getComponent().getClassName());
        // The thread id is passed on to ComposeActivity under the same extra name.
        assertEquals(12L, conversation.getLongExtra("threadId", 0));

        // The unlock tap is a separate action with no extras.
        app.sendBroadcast(new Intent("sms.app.messages.app.message.box.message.me.ACTION_PREMIUM")
                .setComponent(new ComponentName(app, WidgetProvider.class)));
        idle();
        Intent premium = shadowOf(app).getNextStartedActivity();
        assertEquals("sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity",
                premium.getComponent().getClassName());
        // HomeActivity receives isPremium 2; the read default is 0.
        assertEquals(2, premium.getIntExtra("isPremium", 0));
    }
}
