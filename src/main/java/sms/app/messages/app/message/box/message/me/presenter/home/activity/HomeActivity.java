/*
 * Home screen that keeps the full loaded conversation list in `conversations` and mirrors a
 * filtered view of it into the ConversationAdapter. refreshConversations builds that view from the
 * rows whose archived flag matches archiveMode and that are not blocked, then applies the category
 * chip. Helper classes built with an integer code (HomeCallback, HomeActionFunction,
 * HomeClickListener, HomeConversationAction, DrawerItemClickHandler) receive the activity and
 * reach its private state through the public static accessors. Reloads go through
 * loadAllConversations, which replaces `conversations` before the callback runs. Bus events arrive
 * on the main thread and either edit the list in place or start a reload. The back callback steps
 * through drawer, selection, archive view, rating dialog and a double-press exit.
 */
package sms.app.messages.app.message.box.message.me.presenter.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import adapter.ConversationAdapter;
import adapter.ConversationPeriod;
import adapter.MessageCategoryAdapter;
import adapter.NavMenuAdapter;
import app.actions.MessageSender;
import app.backup.ContactsRepository;
import app.device.DateFormatter;
import app.device.IntentHelpersKt;
import app.home.DrawerItemClickHandler;
import app.home.FunctionObserver;
import app.home.HomeActionFunction;
import app.home.HomeActivityBase;
import app.home.HomeCallback;
import app.home.HomeClickListener;
import app.home.HomeConversationAction;
import app.home.HomeDelayedRunnable;
import app.home.HomeRefreshCoroutine;
import app.home.HomeResultCallback;
import app.home.RatingDialogCallback;
import com.google.gson.JsonObject;
import ratingdialog.RateUsDialog;
import app.home.HomeSetupJob;
import app.home.BindClickListenerJob;
import app.home.ConversationFilterCoroutine;
import app.core.AppUtils;
import app.sync.ContactRepository;
import app.sync.SyncRepository;
import bindings.HomeScreenMainActivityBinding;
import databinding.PopupMenuBinding;
import android.widget.PopupWindow;
import events.AppEvent;
import events.ArchiveEvent;
import events.ClearEvent;
import events.ConversationEvent;
import events.MarkReadEvent;
import events.MessageReceivedEvent;
import events.MessageTextEvent;
import events.RefreshEvent;
import events.RenameThreadEvent;
import events.ResetEvent;
import events.ShutdownEvent;
import events.UnblockEvent;
import events.UpdateEvent;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import no.NetworkChecker;
import prefs.AppPreference;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;
import app.premium.PremiumDialogHelper;
import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;
import xo.BackupStorage;
import zr.ShortcutManager;

/**
 * The home screen: the synced conversations (pinned first, newest first) with category chips,
 * period filter, search entry, drawer, archive view, selection mode and swipe actions. Its
 * listeners are the first commit's app/home classes (HomeCallback, HomeActionFunction,
 * HomeClickListener, DrawerItemClickHandler, HomeConversationAction …), which reach its state
 * through the static accessors below (the Java form of the Kotlin activity's private members).
 * Fields are filled by ActivityComponentImpl.injectHomeActivity.
 */
public class HomeActivity extends HomeActivityBase {
    public static int ZERO_VALUE = 0;

    /**
     * deleteSelected cancels each deleted conversation's notification through this field, but only
     * when it is a dq.NotificationImpl. getNotificationManager also returns it.
     */
    public BackupStorage adHelper;
    public ContactsRepository drawerHelper;
    /**
     * onDefaultSmsSet runs a message and conversation sync through this field only when it is a
     * ContactRepository.
     */
    public SyncRepository dialogHelper;
    public DateFormatter dateFormatter;
    /**
     * The view model persists archive, pin, block and read changes. The activity mirrors each
     * change into its own `conversations` list so the list updates without a reload.
     */
    public HomeViewModel homeViewModel;
    /**
     * Passed to ItemTouchHelper as its callback. It reports swipes through setSwipeListener, which
     * forwards them to the view model.
     */
    public ShortcutManager shortcutManager;
    /** The same swipe helper as shortcutManager, under the name HomeCallback reads. */
    public ShortcutManager swipeCallback;
    public ContactViewModel contactViewModel;
    public MessageSender eventHelper;

    private HomeScreenMainActivityBinding binding;
    private PopupMenuBinding popupMenuBinding;
    private PopupWindow popupWindow;
    private ConversationAdapter conversationNewAdapter;
    private NavMenuAdapter navMenuAdapter;
    private MessageCategoryAdapter categoryAdapter;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Everything the last load returned, archived and blocked rows included. The adapter's list
     * holds only the subset that refreshConversations selects.
     */
    private ArrayList<Conversation> conversations = new ArrayList<>();
    private int menuBadge;
    private int menuCounter;
    /**
     * Set when onDefaultSmsSet starts a sync and cleared by ClearEvent. It is read through
     * isSyncing.
     */
    private boolean syncing;
    /**
     * Bounds of the period chosen last. filterConversations also copies them into the static
     * periodStart and periodEnd.
     */
    private Date startDate;
    private Date endDate;
    private Pair<Integer, String> checkedItem;
    /**
     * Index into MessageCategoryAdapter.CATEGORIES. It is also passed, as a decimal string, to the
     * adapter's filter.
     */
    private int selectCatPos;
    /**
     * -1 means no conversation has been opened from here. openConversation records the thread id,
     * and hasOpenedConversation compares against -1.
     */
    private long openedConversationId = -1L;
    /**
     * Chooses which side of the archived flag refreshConversations shows, and which title and
     * drawer item are selected.
     */
    private boolean archiveMode;
    /**
     * Decides which menu onCreateOptionsMenu inflates. setSelectionMode updates it and rebuilds
     * the menu.
     */
    private boolean selectionMode;
    private boolean exitAdLoaded;
    private boolean exitFlag;
    /**
     * Set by the first back press when the rate-us dialog is not offered. A second press while it
     * is still true exits the app.
     */
    private boolean doubleBackPressed;
    /**
     * The launchers are registered in onCreate because registerForActivityResult must be called
     * before the activity is started. Results go to HomeResultCallback codes 1, 0 and 2.
     */
    private ActivityResultLauncher<Intent> defaultSmsLauncher;
    private ActivityResultLauncher<Intent> overlayLauncher;
    private ActivityResultLauncher<Intent> notificationLauncher;
    /**
     * Runs on the main looper for the scroll-up hider and the back-press timer. onDestroy removes
     * all its pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null unless contacts permission was granted in onCreate, which is why onDestroy checks
     * it before unregistering.
     */
    private ContentObserver contactsObserver;
    /**
     * The hider posted last. It is removed before a new one is posted, so only the newest can hide
     * the scroll-up button.
     */
    private Runnable scrollUpHider;

    // ---- static accessors used by the app/home listeners ----

    /** The options popup of the selection mode; null while it is not shown. */
    public static PopupMenuBinding getPopupMenuBinding(HomeActivity activity) {
        // The binding is kept after the popup is dismissed. Returning null unless the window is
        // showing lets the listeners tell whether the popup is open.
        return activity.popupWindow != null && activity.popupWindow.isShowing() ? activity.popupMenuBinding : null;
    }

    public static ConversationAdapter getConversationAdapter(HomeActivity activity) {
        return activity.conversationNewAdapter;
    }

    public static ConversationAdapter getConversationNewAdapter(HomeActivity activity) {
        return activity.conversationNewAdapter;
    }

    public static NavMenuAdapter getNavMenuAdapter(HomeActivity activity) {
        return activity.navMenuAdapter;
    }

    public static void storeMenuBadge(Integer count, HomeActivity activity) {
        // The Integer is unboxed into the int field, so count must not be null.
        activity.menuBadge = count;
    }

    public static void storeMenuCounter(Integer count, HomeActivity activity) {
        activity.menuCounter = count;
    }

    public static int getMenuBadge(HomeActivity activity) {
        return activity.menuBadge;
    }

    public static int getMenuCounter(HomeActivity activity) {
        return activity.menuCounter;
    }

    public static boolean isSyncing(HomeActivity activity) {
        return activity.syncing;
    }

    public static Date getStartDate(HomeActivity activity) {
        return activity.startDate;
    }

    public static Date getEndDate(HomeActivity activity) {
        return activity.endDate;
    }

    public static Pair<Integer, String> getCheckedItem(HomeActivity activity) {
        // With no period chosen yet, falls back to option 0 labelled default1. The created pair is
        // stored, so later calls return the same object until filterConversations replaces it.
        if (activity.checkedItem == null) {
            activity.checkedItem = new Pair<>(0, activity.getString(R.string.default1));
        }
        return activity.checkedItem;
    }

    /** The period chosen last (filterConversations); HomeCallback 6 calls the filter without the activity. */
    private static Date periodStart;
    /**
     * These are static, so they are shared by every HomeActivity instance. The most recent
     * filterConversations call on any instance decides the bounds.
     */
    private static Date periodEnd;

    /** The chosen period (see ConversationPeriod); HomeCallback 6 passes only the checked item. */
    public static Iterable<Conversation> filterConversationsByPeriod(ArrayList<Conversation> list, Pair<Integer, String> checkedItem) {
        // checkedItem is not read here. The result depends only on the list and the static bounds
        // written by filterConversations.
        return ConversationPeriod.filter(list, periodStart, periodEnd);
    }

    public static int getSelectCatPos(HomeActivity activity) {
        return activity.selectCatPos;
    }

    public static String getCat(HomeActivity activity) {
        // CATEGORIES holds string resource ids indexed by selectCatPos, so the chip position turns
        // into the category's display name.
        return activity.getString(MessageCategoryAdapter.CATEGORIES[activity.selectCatPos]);
    }

    public static boolean hasOpenedConversation(HomeActivity activity) {
        return activity.openedConversationId != -1L;
    }

    public static long getOpenedConversationId(HomeActivity activity) {
        return activity.openedConversationId;
    }

    /** Drops from the list the conversations older than the auto-delete setting ("autoDelete" days). */
    public static void updateConversationsForAutoDelete(HomeActivity activity) {
        // A value of zero or below, including an unset preference, turns the pruning off.
        int days = AppPreference.getInt("autoDelete");
        if (days <= 0) return;
        // The 24L literal makes the product a long. For 30 days the product is 2,592,000,000 ms,
        // which exceeds Integer.MAX_VALUE, so int arithmetic would wrap. The cutoff is now minus
        // that span, and conversations dated before it are removed.
        long cutoff = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        // Only the adapter's list is pruned. `conversations` still holds these rows, and
        // refreshConversations refills from it.
        activity.conversationNewAdapter.getConversations().removeIf(c -> c.getDate() < cutoff);
    }

    /** Swipe archive (or unarchive in the archive view), with undo. */
    public static void archiveConversation(HomeActivity activity, Long id) {
        ArrayList<Long> ids = new ArrayList<>(Collections.singletonList(id));
        // In the inbox view a swipe archives; in the archive view the same swipe unarchives.
        boolean archive = !activity.archiveMode;
        activity.homeViewModel.markArchived(ids, archive);
        // The local flag is set by hand so that refreshConversations moves the row out of the
        // current view at once.
        for (Conversation conversation : activity.conversations) {
            if (conversation.getId() == id) conversation.setArchived(archive);
        }
        activity.refreshConversations();
        // The undo lambda captures ids and the direction chosen at swipe time. Undo reverses both
        // the stored flag and the local flag, then refreshes.
        activity.showUndoSnackbar(activity.binding.main.conversationList, archive ? R.string.home_archived_toast : R.string.home_unarchived_toast, () -> {
            activity.homeViewModel.markArchived(ids, !archive);
            for (Conversation conversation : activity.conversations) {
                if (conversation.getId() == id) conversation.setArchived(!archive);
            }
            activity.refreshConversations();
            return Unit.INSTANCE;
        });
    }

    /** Loads every conversation from the store off the main thread; callback on the main thread. */
    public static void loadAllConversations(HomeActivity activity, Function1<? super ArrayList<Conversation>, ?> callback) {
        activity.homeViewModel.loadConversations(list -> {
            // `conversations` is replaced with a copy before the callback runs, so a callback that
            // calls refreshConversations already sees the new data.
            activity.conversations = new ArrayList<>(list);
            callback.invoke(list);
            return Unit.INSTANCE;
        });
    }

    public static void setExitAdLoaded(HomeActivity activity) {
        activity.exitAdLoaded = true;
    }

    public static void resetExitFlag(HomeActivity activity) {
        activity.exitFlag = false;
    }

    public static void resetDoubleBackPressed(HomeActivity activity) {
        activity.doubleBackPressed = false;
    }

    /** Opens the conversation a notification click handed over ("threadId" extra). */
    public static void openConversationFromNotification(HomeActivity activity) {
        long threadId = activity.getIntent().getLongExtra("threadId", 0L);
        // 0 is the default for a missing extra, so a launch without a thread id opens nothing.
        if (threadId != 0L) activity.openConversation(threadId);
    }

    /** An "sms:"/"smsto:" link of another app (ACTION_SENDTO) opens the conversation with its address. */
    public static void openConversationForAddress(HomeActivity activity) {
        Intent intent = activity.getIntent();
        // Only ACTION_SENDTO intents that carry data are handled; every other launch returns here.
        if (!Intent.ACTION_SENDTO.equals(intent.getAction()) || intent.getData() == null) return;
        // split takes a regex, hence the escaped "?". For "smsto:+123?body=hi" the scheme-specific
        // part is "+123?body=hi", and the address becomes "+123".
        String address = intent.getData().getSchemeSpecificPart().split("\\?")[0];
        if (!address.isEmpty()) {
            // ResolveConversationJob runs on the background scope and is given the activity and
            // the address.
            BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new app.home.ResolveConversationJob(activity, address, null));
        }
    }

    // ---- click handlers of HomeClickListener ----

    public static void onStartChatClick(HomeActivity activity) {
        activity.startActivity(new Intent(activity, sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity.class));
    }

    public static void onSetDefaultClick(HomeActivity activity) {
        // The result of the default-SMS request comes back through defaultSmsLauncher to
        // HomeResultCallback 1.
        IntentHelpersKt.requestDefaultSmsApp(activity, activity.defaultSmsLauncher);
    }

    public static void onArchivedClick(HomeActivity activity) {
        activity.showArchived();
    }

    public static void onBlockClick(HomeActivity activity) {
        // The selection is copied because endSelection clears the adapter's selection on the next
        // line.
        new HomeConversationAction(activity, new ArrayList<>(activity.conversationNewAdapter.getSelectedConversations()), 2).invoke();
        activity.endSelection();
    }

    public static void onAddToContactsLongClick(HomeActivity activity) {
        ArrayList<Conversation> selected = activity.conversationNewAdapter.getSelectedConversations();
        // Only a single selected conversation with at least one recipient is added, using its
        // first recipient's address. The selection ends in every case.
        if (selected.size() == 1 && !selected.get(0).getRecipients().isEmpty()) {
            IntentHelpersKt.insertContact(activity, selected.get(0).getRecipients().get(0).getAddress());
        }
        activity.endSelection();
    }

    public static void onMarkAllReadClick(HomeActivity activity) {
        activity.markAllAsRead();
    }

    public static void onMarkAsUnreadLongClick(HomeActivity activity) {
        activity.setReadStateOfSelection(false);
    }

    public static void onMarkAsReadLongClick(HomeActivity activity) {
        activity.setReadStateOfSelection(true);
    }

    public static void onBackupRestoreClick(HomeActivity activity) {
        // Shows the premium dialog with two tags, and HomeCallback 3 as the callback the dialog
        // helper receives. The scheduled-messages entry below does the same with code 4.
        PremiumDialogHelper.INSTANCE.showPremiumDialog(activity, "home_top_menu_bcrst", "bcrst", new HomeCallback(activity, 3));
    }

    public static void onScheduledClick(HomeActivity activity) {
        PremiumDialogHelper.INSTANCE.showPremiumDialog(activity, "home_top_menu_sched", "sched", new HomeCallback(activity, 4));
    }

    public static void onSettingsMenuClick(HomeActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    /** The top menu's own item: the drawer (the menu's entry to every screen). */
    public static void onTopMenuItemClick(HomeActivity activity) {
        activity.openDrawer();
    }

    /** The top menu's Messages item: back to the inbox. */
    public static void onTopMenuMessagesClick(HomeActivity activity) {
        activity.resetHomeState();
    }

    /** Where the screen was opened from (deeplink 1, widget 2, notification 3), logged. */
    public static void handleSourceEvent(int source, HomeActivity activity) {
        // Any source other than 1 or 2, for example 0, is logged as "notification".
        String from = source == 1 ? "deeplink" : source == 2 ? "widget" : "notification";
        app.core.AppUtilsKt.logEventWithDefaults("home_open_" + from, "open", "home");
    }

    /**
     * The feedback API's device token (stored under "feedback_token" once obtained); the callback
     * gets it, or an empty string while none has been issued.
     */
    /** Gets a new feedback-server token (stored as "feedback_token") and hands it to the callback. */
    public static void sendDeviceInfoToken(HomeActivity activity, Function1<String, ?> callback) {
        feedback.FeedbackClient.requestToken(activity, callback);
    }

    public static void onAppLanguageClick(HomeActivity activity) {
        IntentHelpersKt.openAppLanguage(activity);
    }

    // ---- lifecycle ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and wrapped in the binding, whose root becomes the
        // content view.
        binding = new HomeScreenMainActivityBinding(getLayoutInflater().inflate(R.layout.home_screen_main_activity, null));
        setContentView(binding.getRoot());
        setSupportActionBar(binding.main.toolbar);
        // The default title is hidden; toolbarTitle carries the title and the selection count
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Aliases the injected helper so that code reading swipeCallback gets the same object as
        // shortcutManager.
        swipeCallback = shortcutManager;
        checkedItem = new Pair<>(0, getString(R.string.default1));

        // The toggle is built by HomeActionFunction 15. syncState runs after the listener is added
        // so the toolbar icon matches the drawer's current state.
        drawerToggle = (ActionBarDrawerToggle) new HomeActionFunction(this, 15).invoke();
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        conversationNewAdapter = new ConversationAdapter(this, dateFormatter, new DrawerItemClickHandler(this, 0),
                (Function1) new HomeCallback(this, 7), new HomeActionFunction(this, 7));
        binding.main.conversationList.setLayoutManager(new LinearLayoutManager(this));
        binding.main.conversationList.setAdapter(conversationNewAdapter);
        // Attaching the helper turns its callback's swipe gestures on for the conversation list.
        new ItemTouchHelper(shortcutManager).attachToRecyclerView(binding.main.conversationList);
        shortcutManager.setSwipeListener((id, direction) -> {
            // The swipe is sent to the view model as an (id, direction) pair. The action itself
            // runs in HomeCallback 2, which observes getSwipeAction for this activity's lifecycle.
            homeViewModel.setSwipeAction(new Pair<>(id, direction));
            // The row slid away; the list is drawn again whatever the action did.
            conversationNewAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        homeViewModel.getSwipeAction().observe(this, new FunctionObserver(new HomeCallback(this, 2)));

        categoryAdapter = new MessageCategoryAdapter(position -> {
            // The position is stored before the filter coroutine is launched, so the coroutine
            // sees the chip that was just tapped.
            selectCatPos = position;
            BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationFilterCoroutine(this, null));
            return Unit.INSTANCE;
        });
        binding.main.rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.main.rvCategory.setAdapter(categoryAdapter);

        navMenuAdapter = new NavMenuAdapter(this, new DrawerItemClickHandler(this, 1));
        binding.navContainer.navRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both jobs start on the main scope after the adapters above exist.
        BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeSetupJob(this, null));
        BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindClickListenerJob(this, null));

        // The search bar passes the clicked view to HomeCallback 0.
        binding.main.searchBar.setOnClickListener(v -> new HomeCallback(this, 0).invoke(v));
        binding.main.fabStartChat.setOnClickListener(new HomeClickListener(this, 2));
        binding.main.btnSetDefault.setOnClickListener(new HomeClickListener(this, 3));
        binding.navContainer.tvGoPro.setOnClickListener(new HomeClickListener(this, 4));
        binding.main.ivScrollUp.setOnClickListener(new HomeClickListener(this, 6));
        binding.main.conversationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only upward scrolls (dy below 0) away from the top show the button. Each one
                // re-posts the hider for 2000 ms, so the button disappears 2 s after the last
                // upward scroll.
                if (dy < 0 && recyclerView.computeVerticalScrollOffset() > 0) {
                    binding.main.ivScrollUp.setVisibility(View.VISIBLE);
                    if (scrollUpHider != null) handler.removeCallbacks(scrollUpHider);
                    scrollUpHider = new HomeDelayedRunnable(HomeActivity.this, 2);
                    handler.postDelayed(scrollUpHider, 2000);
                }
            }
        });

        defaultSmsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultCallback(this, 1));
        overlayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultCallback(this, 0));
        notificationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultCallback(this, 2));

        // The callback is enabled from the start, so every back press goes through onHomeBack
        // instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onHomeBack();
            }
        });

        // The set-default banner is shown only while this app is not the default SMS app.
        binding.main.llSetDefault.setVisibility(new NetworkChecker(this).isDefaultSmsApp() ? View.GONE : View.VISIBLE);
        if (new NetworkChecker(this).hasContactsPermission()) {
            // HomeActionFunction 1 runs only with contacts permission. The observer from code 2 is
            // registered with notifyForDescendants true, so changes to any contact row reach it.
            new HomeActionFunction(this, 1).invoke();
            // Names and photos follow the system contacts while the screen lives.
            contactsObserver = (ContentObserver) new HomeActionFunction(this, 2).invoke();
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        }
        new HomeActionFunction(this, 8).invoke();
        // The launching intent is handled after the list, view model and launchers are set up:
        // first a notification's thread id, then an sms link.
        openConversationFromNotification(this);
        openConversationForAddress(this);
        BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeRefreshCoroutine(this, null));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because both handlers read getIntent(). Without it they would see
        // the intent that first created the activity.
        setIntent(intent);
        openConversationFromNotification(this);
        openConversationForAddress(this);
    }

    @Override
    protected void onDestroy() {
        // The observer is unregistered only if it was registered.
        if (contactsObserver != null) getContentResolver().unregisterContentObserver(contactsObserver);
        // Dropping every pending runnable keeps the scroll hider and the back-press timer from
        // running against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // setSelectionMode calls invalidateOptionsMenu, so this method runs again whenever
        // selection starts or ends. HomeActionFunction 7 then adjusts the selection menu.
        getMenuInflater().inflate(selectionMode ? R.menu.home_selection_menu : R.menu.home_main_menu, menu);
        if (selectionMode) new HomeActionFunction(this, 7).invoke();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.filter) {
            // The filter item goes to HomeCallback 8 together with the MenuItem.
            new HomeCallback(this, 8).invoke(item);
        } else if (TOP_MENU_CODES.containsKey(id)) {
            // The top menu's items run HomeClickListener's top-menu codes.
            new HomeClickListener(this, TOP_MENU_CODES.get(id)).onClick(binding.main.toolbar);
        } else if (id == R.id.pin || id == R.id.unpin) {
            // R.id.pin pins the selection; R.id.unpin unpins it.
            pinSelected(id == R.id.pin);
        } else if (id == R.id.archive) {
            new HomeConversationAction(this, selectedIds(), 4).invoke();
            endSelection();
        } else if (id == R.id.unarchive) {
            new HomeConversationAction(this, selectedIds(), 5).invoke();
            endSelection();
        } else if (id == R.id.block) {
            // The options popup keeps its block row hidden (HomeActionFunction 7): block is here.
            onBlockClick(this);
        } else if (id == R.id.more) {
            showSelectionPopup();
        } else if (id == R.id.delete) {
            // Both the selection and its ids are copied now, because the dialog stays open while
            // the adapter's selection could change.
            ArrayList<Conversation> selected = new ArrayList<>(conversationNewAdapter.getSelectedConversations());
            ArrayList<Long> ids = selectedIds();
            deleteConversations(ids, selected);
        } else {
            // Ids not handled here go to the superclass, whose return value is passed back.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Top-menu item -> HomeClickListener code (14 messages, 7 archived, 11 scheduled, 10 backup, 15 mark all read, 16 language, 12 settings). */
    private static final java.util.Map<Integer, Integer> TOP_MENU_CODES = new java.util.HashMap<>();

    static {
        // Each R.id is autoboxed as a key once, when the class loads. onOptionsItemSelected looks
        // up the code for a top-menu item here and hands it to HomeClickListener.
        TOP_MENU_CODES.put(R.id.topMessages, 14);
        TOP_MENU_CODES.put(R.id.topArchived, 7);
        TOP_MENU_CODES.put(R.id.topScheduled, 11);
        TOP_MENU_CODES.put(R.id.topBackupRestore, 10);
        TOP_MENU_CODES.put(R.id.topMarkAllRead, 15);
        TOP_MENU_CODES.put(R.id.topAppLanguage, 16);
        TOP_MENU_CODES.put(R.id.topSettings, 12);
    }

    // ---- instance members used by the listeners ----

    public ArrayList<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(ArrayList<Conversation> conversations) {
        // Replaces the list reference that refreshConversations, the event handler and the
        // selection helpers read.
        this.conversations = conversations;
    }

    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    public HomeViewModel getViewModel() {
        return homeViewModel;
    }

    public HomeScreenMainActivityBinding getBinding() {
        return binding;
    }

    public ConversationAdapter getConversationNewAdapter() {
        return conversationNewAdapter;
    }

    public NavMenuAdapter getNavMenuAdapter() {
        return navMenuAdapter;
    }

    public SyncRepository getSyncRepository() {
        return dialogHelper;
    }

    public BackupStorage getNotificationManager() {
        return adHelper;
    }

    public boolean isArchiveMode() {
        return archiveMode;
    }

    /** Refills the adapter's source from the activity's list (archive view or not) and re-applies the chip. */
    public void refreshConversations() {
        // The adapter's list is cleared and refilled in place. For example, a conversation that is
        // archived and not blocked is added only while archiveMode is true.
        conversationNewAdapter.getConversations().clear();
        for (Conversation conversation : conversations) {
            if (conversation.getArchived() == archiveMode && !conversation.getBlocked()) {
                conversationNewAdapter.getConversations().add(conversation);
            }
        }
        // The chip index is passed as a string, for example "2". The empty view below checks the
        // refilled source list, not the chip-filtered rows.
        conversationNewAdapter.getFilter().filter(String.valueOf(selectCatPos));
        binding.main.emptyView.setVisibility(conversationNewAdapter.getConversations().isEmpty() ? View.VISIBLE : View.GONE);
        // Refreshes the view model's counts after each rebuild.
        homeViewModel.refreshCounts();
    }

    /**
     * After a load: hides the loading view, applies the category chip, shows the empty view when
     * nothing is left, and the list goes back to its top when asked (a filtered reload).
     */
    public void showLoadedConversations(boolean toTop) {
        binding.main.shimmerLayout.setVisibility(View.GONE);
        conversationNewAdapter.getFilter().filter(String.valueOf(selectCatPos));
        binding.main.emptyView.setVisibility(conversationNewAdapter.getConversations().isEmpty() ? View.VISIBLE : View.GONE);
        if (toTop) binding.main.conversationList.scrollToPosition(0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus.
        if (imm != null && getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public void openDrawer() {
        // The adapter is told the drawer state before the drawer is opened or closed.
        navMenuAdapter.setDrawerOpen(true);
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        navMenuAdapter.setDrawerOpen(false);
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** Back to the inbox: archive view off, selection cleared, list reloaded. */
    public void resetHomeState() {
        // Clears the archive flag and ends selection before the rebuild, so the list shows only
        // non-archived rows with nothing selected. Drawer item 0 is the inbox; showArchived below
        // selects item 1.
        archiveMode = false;
        endSelection();
        binding.main.toolbarTitle.setText(R.string.home_title);
        navMenuAdapter.selectItem(0, false);
        refreshConversations();
    }

    public void showArchived() {
        archiveMode = true;
        endSelection();
        binding.main.toolbarTitle.setText(R.string.home_archived_title);
        navMenuAdapter.selectItem(1, false);
        refreshConversations();
    }

    public void markAllAsRead() {
        ArrayList<Conversation> unread = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.getUnread()) unread.add(conversation);
        }
        // With nothing unread, the view model is not called and the list is not refreshed.
        if (unread.isEmpty()) return;
        homeViewModel.setReadState(this, unread, true, null);
        // The local flags are cleared after the view model call, so the refresh shows the rows as
        // read without a reload.
        for (Conversation conversation : unread) conversation.setUnread(false);
        refreshConversations();
    }

    /** Period filter from the sheet: stores it and reloads through HomeCallback 6. */
    public void filterConversations(Date start, Date end, Pair<Integer, String> checked) {
        startDate = start;
        endDate = end;
        // The static copies serve filterConversationsByPeriod, which HomeCallback 6 calls without
        // a reference to the activity.
        periodStart = start;
        periodEnd = end;
        checkedItem = checked;
        loadAllConversations(this, new HomeCallback(this, 6));
    }

    /** Blocks the conversations (objects or ids) and takes them off the list, with undo. */
    public void blockConversations(ArrayList<?> list) {
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<Conversation> blocked = new ArrayList<>();
        for (Object item : list) {
            // Each item is either a Conversation or a Number id; for a list holding a Long 5, the
            // id is 5. Any other element type fails the Number cast.
            long id = item instanceof Conversation ? ((Conversation) item).getId() : ((Number) item).longValue();
            ids.add(id);
            for (Conversation conversation : conversations) {
                if (conversation.getId() == id) blocked.add(conversation);
            }
        }
        homeViewModel.markBlocked(ids, true);
        // Blocked rows are removed from `conversations` as well, so they stay out of the list even
        // after a refresh.
        conversations.removeAll(blocked);
        refreshConversations();
        showUndoSnackbar(binding.main.conversationList, R.string.home_blocked_toast, () -> {
            // Undo hands the removed Conversation objects to HomeConversationAction 0.
            new HomeConversationAction(this, blocked, 0).invoke();
            return Unit.INSTANCE;
        });
    }

    /** Asks, then deletes (ak.y_2 mode 6: notifications cancelled, store and provider cleared). */
    public void deleteConversations(ArrayList<Long> ids, ArrayList<Conversation> selected) {
        // The title is formatted with the number of ids. Cancel only redraws the list and keeps
        // the selection.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.home_delete_title, ids.size()))
                .setMessage(R.string.home_delete_message)
                .setPositiveButton(R.string.home_delete, (dialog, which) -> {
                    deleteSelected(selected);
                    endSelection();
                })
                .setNegativeButton(R.string.home_cancel, (dialog, which) -> conversationNewAdapter.notifyDataSetChanged())
                .show();
    }

    /**
     * The confirmed delete: logs it, clears each conversation's notification, then deletes them
     * through the view model, which ends in HomeConversationAction 3 (list refresh).
     */
    private void deleteSelected(ArrayList<Conversation> selected) {
        app.core.AppUtilsKt.logEventWithPrefix("top_menu_delete", "long_click", "home", true);
        for (Conversation conversation : selected) {
            // Notifications are cancelled only when adHelper is a dq.NotificationImpl; otherwise
            // this step is skipped.
            if (adHelper instanceof dq.NotificationImpl) {
                ((dq.NotificationImpl) adHelper).cancelNotification(conversation.getId());
            }
        }
        ArrayList<Long> ids = new ArrayList<>();
        // The ids are rebuilt from the same objects that are deleted, so HomeConversationAction 3
        // receives exactly those ids.
        for (Conversation conversation : selected) ids.add(conversation.getId());
        getViewModel().deleteConversations(this, selected, new HomeConversationAction(this, ids, 3));
    }

    public void setSelectionMode(boolean on, boolean archived) {
        selectionMode = on;
        // Rebuilding the menu makes onCreateOptionsMenu choose between the selection menu and the
        // main menu.
        invalidateOptionsMenu();
    }

    public void setSelectedCount(int count) {
        // A positive count, for example 3, shows "3" as the title. Zero restores the title of the
        // current view.
        binding.main.toolbarTitle.setText(count > 0 ? String.valueOf(count) : getString(archiveMode ? R.string.home_archived_title : R.string.home_title));
    }

    public void exitApp() {
        // finishAffinity finishes this activity and the activities below it in the same task.
        finishAffinity();
    }

    public void openPlayGames() {
        // An exception when starting the viewer, for example when no app can open the link, is
        // ignored.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/category/GAME")));
        } catch (Exception ignored) {
        }
    }

    public void resumeHomeFlow() {
        refreshConversations();
    }

    public void refreshQuickReplyState() {
        // Stores whether overlay permission is currently granted under notification_quick_reply.
        AppPreference.putBoolean("notification_quick_reply", Settings.canDrawOverlays(this));
    }

    /** The app became the default SMS app: hide the banner and sync the messages. */
    public void onDefaultSmsSet() {
        binding.main.llSetDefault.setVisibility(new NetworkChecker(this).isDefaultSmsApp() ? View.GONE : View.VISIBLE);
        // The banner is updated on every call, but the sync runs only when the app is now the
        // default SMS app and the repository is a ContactRepository.
        if (new NetworkChecker(this).isDefaultSmsApp()) {
            if (dialogHelper instanceof ContactRepository) {
                syncing = true;
                // The adapter is marked as not synced until ClearEvent sets syncing back to false
                // and marks the sync done.
                conversationNewAdapter.setSyncDone(false);
                ContactRepository sync = (ContactRepository) dialogHelper;
                // The sync state is reset before messages are synced.
                sync.resetSync();
                // Threads after messages (a thread's snippet is its last stored message); the
                // conversation sync ends with ClearEvent, which reloads the list.
                sync.syncMessages(() -> {
                    sync.syncConversations(() -> Unit.INSTANCE, progress -> Unit.INSTANCE);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    // ---- app events ----

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvents(AppEvent event) {
        // The event is a sticky subscription, so an event posted before registration is still
        // delivered. Archive and read events change local flags and refresh without a reload.
        if (event instanceof ArchiveEvent) {
            ArchiveEvent archive = (ArchiveEvent) event;
            for (Conversation archived : archive.getConvList()) {
                for (Conversation conversation : conversations) {
                    if (conversation.getId() == archived.getId()) conversation.setArchived(archive.isArchive());
                }
            }
            refreshConversations();
        } else if (event instanceof MarkReadEvent) {
            // Each Long id is unboxed and compared with the conversation's id.
            for (Long id : ((MarkReadEvent) event).getThreadIds()) {
                for (Conversation conversation : conversations) {
                    if (conversation.getId() == id) conversation.setUnread(false);
                }
            }
            refreshConversations();
        } else if (event instanceof ConversationEvent) {
            Conversation incoming = ((ConversationEvent) event).getConversation();
            // An existing row with the same id is removed first. The incoming conversation is then
            // placed at index 0, ahead of pinned rows.
            conversations.removeIf(c -> c.getId() == incoming.getId());
            conversations.add(0, incoming);
            refreshConversations();
        } else if (event instanceof ClearEvent) {
            syncing = false;
            conversationNewAdapter.setSyncDone(true);
            // Ends the sync state before reloading, so the adapter is marked as synced when the
            // new list arrives.
            loadAllConversations(this, new HomeCallback(this, 1));
        } else if (event instanceof RefreshEvent || event instanceof UnblockEvent || event instanceof RenameThreadEvent
                || event instanceof MessageReceivedEvent || event instanceof MessageTextEvent) {
            // These events reload the whole list from the store, then HomeCallback 1 runs.
            loadAllConversations(this, new HomeCallback(this, 1));
        } else if (event instanceof UpdateEvent) {
            new HomeActionFunction(this, 16).invoke();
        } else if (event instanceof ResetEvent) {
            conversationNewAdapter.notifyDataSetChanged();
        } else if (event instanceof ShutdownEvent) {
            // recreate() rebuilds the activity, and onCreate runs again.
            recreate();
        }
    }

    // ---- private helpers ----

    private void openConversation(long threadId) {
        // The id is recorded before the compose screen opens; hasOpenedConversation and
        // getOpenedConversationId read it.
        openedConversationId = threadId;
        IntentHelpersKt.openComposeScreen(this, threadId, null, 0L, false, null, false, false, "", new ArrayList<>(), new HashMap<>(), false);
    }

    /** The selection's options popup (block, call, add contact, read/unread …); HomeActionFunction 7 sets what shows. */
    private void showSelectionPopup() {
        // A new binding and window are created each time the popup is opened. The earlier binding
        // is replaced.
        popupMenuBinding = new PopupMenuBinding(getLayoutInflater().inflate(R.layout.home_popup_menu, null));
        // The last argument makes the window focusable, so a touch outside it or a back press
        // dismisses it.
        popupWindow = new PopupWindow(popupMenuBinding.getRoot(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenuBinding.blockOption.setOnClickListener(new HomeClickListener(this, 8));
        popupMenuBinding.addContactOption.setOnClickListener(new HomeClickListener(this, 9));
        popupMenuBinding.markUnreadOption.setOnClickListener(new HomeClickListener(this, 17));
        popupMenuBinding.markReadOption.setOnClickListener(new HomeClickListener(this, 18));
        popupMenuBinding.deleteOption.setOnClickListener(v -> deleteConversations(selectedIds(), new ArrayList<>(conversationNewAdapter.getSelectedConversations())));
        popupMenuBinding.archiveOption.setOnClickListener(v -> { new HomeConversationAction(this, selectedIds(), 4).invoke(); endSelection(); });
        popupMenuBinding.unarchiveOption.setOnClickListener(v -> { new HomeConversationAction(this, selectedIds(), 5).invoke(); endSelection(); });
        popupMenuBinding.pinOption.setOnClickListener(v -> pinSelected(true));
        popupMenuBinding.unpinOption.setOnClickListener(v -> pinSelected(false));
        popupMenuBinding.callOption.setOnClickListener(v -> {
            ArrayList<Conversation> selected = conversationNewAdapter.getSelectedConversations();
            // Calling is offered only for exactly one selected conversation with exactly one
            // recipient. The selection ends in every case.
            if (selected.size() == 1 && selected.get(0).getRecipients().size() == 1) {
                IntentHelpersKt.dialNumber(this, selected.get(0).getRecipients().get(0).getAddress());
            }
            endSelection();
        });
        // Gravity.END aligns the popup with the toolbar's end edge.
        popupWindow.showAsDropDown(binding.main.toolbar, 0, 0, android.view.Gravity.END);
        // Runs after the window is shown, so getPopupMenuBinding returns the binding and code 7
        // can set which rows show.
        new HomeActionFunction(this, 7).invoke();
    }

    private ArrayList<Long> selectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        // The ids follow the order of the adapter's selection.
        for (Conversation conversation : conversationNewAdapter.getSelectedConversations()) ids.add(conversation.getId());
        return ids;
    }

    private void pinSelected(boolean pinned) {
        ArrayList<Long> ids = selectedIds();
        homeViewModel.markPinned(ids, pinned);
        for (Conversation conversation : conversations) {
            if (ids.contains(conversation.getId())) conversation.setPinned(pinned);
        }
        // Pinned rows come first, then the newest date first within each group. For example, A
        // (pinned, date 100), B (unpinned, date 200) and C (pinned, date 300) sort as C, A, B.
        conversations.sort((a, b) -> a.getPinned() != b.getPinned() ? (a.getPinned() ? -1 : 1) : Long.compare(b.getDate(), a.getDate()));
        endSelection();
        refreshConversations();
    }

    private void setReadStateOfSelection(boolean read) {
        // The selection is copied because endSelection clears it before the refresh.
        ArrayList<Conversation> selected = new ArrayList<>(conversationNewAdapter.getSelectedConversations());
        homeViewModel.setReadState(this, selected, read, null);
        for (Conversation conversation : conversations) {
            // unread is set to the opposite of read on each matching local row.
            for (Conversation s : selected) if (s.getId() == conversation.getId()) conversation.setUnread(!read);
        }
        endSelection();
        refreshConversations();
    }

    private void endSelection() {
        // The null checks allow this to run before the popup or the adapter exists. The popup
        // closes first, then the selection, menu and title are reset.
        if (popupWindow != null) popupWindow.dismiss();
        if (conversationNewAdapter != null) conversationNewAdapter.clearSelection();
        setSelectionMode(false, false);
        setSelectedCount(0);
    }

    /** Back: drawer, then selection, then archive view, then the rate-us dialog or press-twice-to-exit. */
    private void onHomeBack() {
        // Each press handles only the first state that applies, so closing the drawer or ending
        // selection does not also leave the archive view.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (selectionMode) {
            endSelection();
        } else if (archiveMode) {
            resetHomeState();
        } else if (!getSharedPreferences("ExitDialog", MODE_PRIVATE).getBoolean("showRateUsDialog", false)) {
            // Until the user has rated (the dialog then stores "showRateUsDialog"), back offers the
            // rate-us dialog; its exit button, or sending feedback, leaves the app.
            new RateUsDialog(this, new HomeActionFunction(this, 11), new RatingDialogCallback(new JsonObject(), this)).show();
        } else if (doubleBackPressed) {
            exitApp();
        } else {
            // The first press arms the exit. A second press exits only if it comes before the
            // runnable posted 2000 ms later runs.
            doubleBackPressed = true;
            Toast.makeText(this, R.string.home_press_back_again, Toast.LENGTH_SHORT).show();
            handler.postDelayed(new HomeDelayedRunnable(this, 1), 2000);
        }
    }
}
