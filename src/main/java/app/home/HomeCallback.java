/*
 * Acts as one callback object for the home screen. The integer mode given at construction picks
 * what invoke does with its single argument. Each branch casts that argument to the type it
 * expects: a View, a conversation list, a swipe Pair, a Boolean, a Conversation, a MenuItem, an
 * Integer or a FrameLayout. Modes that share an input type go through a helper:
 * updateConversationList, updateNavBadge, onConversationClick or openActivity. Every branch reads
 * or changes state held by the HomeActivity, such as its conversation list, adapters, filter dates
 * and view model. Branches that reach the conversation or nav adapter end in an exception if the
 * activity has not yet created that adapter.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ConversationAdapter;
import adapter.NavMenuAdapter;
import app.ads.helpers.AdUtilsKt;
import app.backup.AdAnalytics;
import app.conversation.actions.ConversationAction;
import app.core.AppUtils;
import app.core.AppUtilsKt;
import app.device.ActivityHelper;
import app.firebase.FirebaseManager;
import callbacks.ReadStateCallback;
import checks.Assertions;
import kotlin.collections.CollectionsKt;
import app.remoteconfig.RemoteConfigValues;
import filter.FilterBottomSheet;
import intrinsics.IntrinsicsKt;
import no.NetworkChecker;
import prefs.AppPreference;
import zr.ShortcutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;
import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;
import sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity;

/**
 * Extends the Kotlin Lambda base and implements Function1, so instances can be passed wherever a
 * one-argument Kotlin function returning Unit is expected.
 */
public final class HomeCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Values 0 to 12 have their own cases in invoke. Any other value falls to the exit-ad default
     * branch.
     */
    public final int mode;
    /**
     * Every branch reads and writes through this activity. openActivity also uses it as the
     * Context that starts new screens.
     */
    public final HomeActivity activity;

    public HomeCallback(HomeActivity activity, int mode) {
        // The arity passed to Lambda is 1, matching the single parameter of Function1.
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 11 treats count as the menu badge and mode 12 (the default here) treats it as the menu
     * counter. In both cases the value is first stored on the activity and then read back through
     * the matching getter before it reaches the nav adapter. So the adapter shows whatever the
     * activity holds after storing, not the raw argument.
     */
    public final void updateNavBadge(Integer count) {
        int mode = this.mode;
        HomeActivity activity = this.activity;
        switch (mode) {
            case 11:
                // A null count fails this check before anything is stored.
                IntrinsicsKt.checkNotNullValue(count, "it");
                HomeActivity.storeMenuBadge(count, activity);
                NavMenuAdapter navMenuAdapter = HomeActivity.getNavMenuAdapter(activity);
                if (navMenuAdapter != null) {
                    navMenuAdapter.setMenuBadge(HomeActivity.getMenuBadge(activity));
                    return;
                } else {
                    // Reached when the activity has not yet assigned its nav adapter. The badge
                    // value is already stored at this point, but the adapter is not updated.
                    IntrinsicsKt.throwUninitialized("navMenuAdapter");
                    throw null;
                }
            default:
                IntrinsicsKt.checkNotNullValue(count, "it");
                HomeActivity.storeMenuCounter(count, activity);
                NavMenuAdapter navMenuAdapter2 = HomeActivity.getNavMenuAdapter(activity);
                if (navMenuAdapter2 != null) {
                    navMenuAdapter2.setMenuCounter(HomeActivity.getMenuCounter(activity));
                    return;
                } else {
                    // The counter is already stored before this failure, just as in the badge
                    // branch above.
                    IntrinsicsKt.throwUninitialized("navMenuAdapter");
                    throw null;
                }
        }
    }

    /**
     * Replaces the adapter's conversation list with a filtered copy of convList. Mode 1 handles a
     * plain reload and mode 6 (the default) a reload that also respects the date filter. Both keep
     * only conversations whose archived flag matches isArchiveMode and that are not blocked. Both
     * then start a follow-up coroutine on the main scope without waiting for it.
     */
    public final void updateConversationList(ArrayList convList) {
        int mode = this.mode;
        HomeActivity activity = this.activity;
        switch (mode) {
            case 1:
                IntrinsicsKt.checkNotNullParameter(convList, "convList");
                // When a conversation was opened, entries in the activity's own list with that id
                // are set to read. Only the activity's list is changed here; the items in convList
                // keep the unread flag they arrived with.
                if (HomeActivity.hasOpenedConversation(activity)) {
                    Iterable<Conversation> iterable = (Iterable) activity.getConversations();
                    Collection initial = new ArrayList();
                    for (Object item : iterable) {
                        if (((Conversation) item).getId() == HomeActivity.getOpenedConversationId(activity)) {
                            initial.add(item);
                        }
                    }
                    for (Conversation conv : (ArrayList<Conversation>) initial) {
                        conv.setUnread(false);
                    }
                }
                ConversationAdapter conversationAdapter = HomeActivity.getConversationAdapter(activity);
                if (conversationAdapter == null) {
                    IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                    throw null;
                }
                // Clearing first and then adding makes this a full replacement, not a merge.
                // Duplicate entries in convList pass through unchanged.
                conversationAdapter.getConversations().clear();
                ConversationAdapter conversationAdapter2 = HomeActivity.getConversationAdapter(activity);
                if (conversationAdapter2 == null) {
                    IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                    throw null;
                }
                ArrayList oldList = conversationAdapter2.getConversations();
                Iterable iterable2 = convList;
                Collection initial2 = new ArrayList();
                for (Object item : iterable2) {
                    // Only conversations whose archived flag equals the current archive mode are
                    // kept, and never blocked ones. In archive mode only archived ones appear;
                    // otherwise only unarchived ones.
                    if (((Conversation) item).getArchived() == activity.isArchiveMode() && !((Conversation) item).getBlocked()) {
                        initial2.add(item);
                    }
                }
                // Filtered items are appended in convList order. If nothing matches, the adapter
                // list stays empty.
                oldList.addAll(new ArrayList(initial2));
                // The keyboard is hidden on each reload of this kind.
                activity.hideKeyboard();
                // The auto-delete update runs only after the adapter list is refilled, so it sees
                // the new contents. If the preference is false, the step is skipped entirely.
                if (AppPreference.getBoolean("autoDeleteServiceStop")) {
                    HomeActivity.updateConversationsForAutoDelete(activity);
                }
                // Started as a coroutine in the main scope with the default start mode. This
                // method returns without waiting for it.
                BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationsLoadedTask(activity, null));
                return;
            // This path differs from mode 1 in three ways: no opened conversation is marked read,
            // the keyboard is not touched, and no auto-delete check runs.
            default:
                IntrinsicsKt.checkNotNullParameter(convList, "convList");
                ConversationAdapter conversationAdapter3 = HomeActivity.getConversationAdapter(activity);
                if (conversationAdapter3 == null) {
                    IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                    throw null;
                }
                conversationAdapter3.getConversations().clear();
                Iterable iterable3;
                // The period filter applies only when both dates are set. For example, a start
                // date with a null end date takes the else branch, and only the archive and
                // blocked filter is used.
                if (HomeActivity.getStartDate(activity) != null && HomeActivity.getEndDate(activity) != null) {
                    Iterable iterable4 = convList;
                    Collection initial3 = new ArrayList();
                    for (Object item : iterable4) {
                        if (((Conversation) item).getArchived() == activity.isArchiveMode() && !((Conversation) item).getBlocked()) {
                            initial3.add(item);
                        }
                    }
                    // The two dates only decide whether filtering happens. What gets passed to
                    // filterConversationsByPeriod is the checked filter item, not the dates.
                    iterable3 = HomeActivity.filterConversationsByPeriod((ArrayList<Conversation>) initial3, HomeActivity.getCheckedItem(activity));
                } else {
                    Iterable unfiltered = convList;
                    Collection initial4 = new ArrayList();
                    for (Object item : unfiltered) {
                        if (((Conversation) item).getArchived() == activity.isArchiveMode() && !((Conversation) item).getBlocked()) {
                            initial4.add(item);
                        }
                    }
                    iterable3 = initial4;
                }
                ConversationAdapter conversationAdapter4 = HomeActivity.getConversationAdapter(activity);
                if (conversationAdapter4 == null) {
                    IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                    throw null;
                }
                // The adapter is fetched again here. The earlier clear and this add act on
                // whatever list the adapter holds at each call.
                conversationAdapter4.getConversations().addAll((Collection) iterable3);
                // As in mode 1, follow-up work is launched on the main scope and not awaited.
                BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FilteredConversationsTask(activity, null));
                return;
        }
    }

    /**
     * Mode 5 appends a conversation to the activity list and launches a follow-up task. Mode 7
     * (the default) copies the conversation's OTP code and logs an analytics event tagged with the
     * current category.
     */
    public final void onConversationClick(Conversation conversation) {
        int mode = this.mode;
        HomeActivity activity = this.activity;
        switch (mode) {
            case 5:
                IntrinsicsKt.checkNotNullParameter(conversation, "conversation");
                ArrayList<Conversation> conversations = activity.getConversations();
                // There is no duplicate check, so passing the same conversation twice adds it
                // twice.
                conversations.add(conversation);
                // The conversation is handed to the task as well, so the task does not need to
                // look it up in the list.
                BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationAddedTask(activity, conversation, null));
                return;
            default:
                IntrinsicsKt.checkNotNullParameter(conversation, "it");
                // The category text is compared with localized resource strings, not keys. For
                // example, if it equals the cat_offers string, eventCategory becomes
                // "category_offers" and the logged event is "category_offers_copy_otp". Text
                // matching the all-category string, or no string at all, gives "category_all".
                String categoryName = HomeActivity.getCat(activity);
                String eventCategory;
                if (!IntrinsicsKt.areEqual(categoryName, activity.getResources().getString(R.string.cat_all))) {
                    if (IntrinsicsKt.areEqual(categoryName, activity.getResources().getString(R.string.cat_personal))) {
                        eventCategory = "category_personal";
                    } else if (IntrinsicsKt.areEqual(categoryName, activity.getResources().getString(R.string.cat_transaction))) {
                        eventCategory = "category_transaction";
                    } else if (IntrinsicsKt.areEqual(categoryName, activity.getResources().getString(R.string.cat_offers))) {
                        eventCategory = "category_offers";
                    } else if (IntrinsicsKt.areEqual(categoryName, activity.getResources().getString(R.string.cat_otps))) {
                        eventCategory = "category_otps";
                    } else {
                        eventCategory = "category_all";
                    }
                } else {
                    eventCategory = "category_all";
                }
                // The event is logged before the copy, so it is recorded whether or not the code
                // copies anything useful.
                AppUtilsKt.logEvent(eventCategory.concat("_copy_otp"), "click", "home", true);
                ActivityHelper.copyToClipboard(activity, conversation.getOtpCode());
                // Below API 33 the app shows its own toast. On API 33 and above nothing is shown
                // here, because the platform shows its own clipboard confirmation.
                if (Build.VERSION.SDK_INT < 33) {
                    String toastMessage = activity.getResources().getString(R.string.toast_copied);
                    IntrinsicsKt.checkNotNullValue(toastMessage, "resources.getString(R.string.toast_copied)");
                    ActivityHelper.showToast(activity, toastMessage);
                }
                return;
        }
    }

    /**
     * Maps the mode to a target screen and a ConversationAction. Mode 3 uses BackupActivity with
     * ACTION_8, mode 4 uses ScheduleActivity with ACTION_9, and mode 9 uses ScheduleActivity with
     * ACTION_13. Mode 10, and any other mode routed here, uses BackupActivity with ACTION_17.
     */
    public final void openActivity(boolean checked) {
        // false: the premium dialog's ad was not earned, so the screen stays locked.
        if (!checked) return;
        int mode = this.mode;
        Context context = this.activity;
        switch (mode) {
            case 3: {
                Intent intent = new Intent(context, BackupActivity.class);
                // The action is applied to the Intent before startActivity, so whatever it sets on
                // the Intent reaches the started screen.
                ConversationAction.ACTION_8.invoke(intent);
                context.startActivity(intent, null);
                return;
            }
            case 4: {
                Intent intent = new Intent(context, ScheduleActivity.class);
                ConversationAction.ACTION_9.invoke(intent);
                context.startActivity(intent, null);
                return;
            }
            case 9: {
                Intent intent = new Intent(context, ScheduleActivity.class);
                ConversationAction.ACTION_13.invoke(intent);
                context.startActivity(intent, null);
                return;
            }
            default: {
                Intent intent = new Intent(context, BackupActivity.class);
                ConversationAction.ACTION_17.invoke(intent);
                context.startActivity(intent, null);
                return;
            }
        }
    }

    @Override
    public final Unit invoke(Object obj) {
        int mode = this.mode;
        HomeActivity activity = this.activity;
        switch (mode) {
            // Mode 0 handles the top search click. While a sync is running, only a wait toast is
            // shown and no event is logged.
            case 0:
                IntrinsicsKt.checkNotNullParameter((View) obj, "it");
                if (HomeActivity.isSyncing(activity)) {
                    String progressMessage = activity.getResources().getString(R.string.sync_progress_wait);
                    IntrinsicsKt.checkNotNullValue(progressMessage, "resources.getString(R.string.sync_progress_wait)");
                    ActivityHelper.showToast(activity, progressMessage);
                } else {
                    // The event is logged before the permission checks, so it is counted even when
                    // search does not open.
                    AppUtilsKt.logEvent("top_search", "click", "home", true);
                    // Search opens only when all three permission checks pass. If any one fails,
                    // nothing is shown.
                    if (new NetworkChecker(activity).isDefaultSmsApp() && new NetworkChecker(activity).hasSmsPermissions() && new NetworkChecker(activity).hasContactsPermission()) {
                        activity.startActivity(new Intent(activity, SearchActivity.class));
                        // The transition override is called right after startActivity so it
                        // applies to this launch.
                        activity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                updateConversationList((ArrayList) obj);
                return Unit.INSTANCE;
            // Mode 2 handles a swipe. The Pair holds the conversation id and the swipe direction,
            // here named adapterPosition.
            case 2:
                Pair swipe = (Pair) obj;
                Long conversationId = (Long) swipe.getFirst();
                int adapterPosition = ((Number) swipe.getSecond()).intValue();
                ShortcutManager shortcutManager = activity.swipeCallback;
                if (shortcutManager == null) {
                    IntrinsicsKt.throwUninitialized("swipeCallback");
                    throw null;
                }
                // The swipe is acted on only when the swipe helper's state is 0 and the id is
                // non-null. Otherwise everything, including the reset at the end, is skipped.
                if (shortcutManager.getState() == 0 && conversationId != null) {
                    activity.hideKeyboard();
                    // direction 8 is a swipe to the right
                    int position = AppPreference.getInt(1, adapterPosition == 8 ? "swipeRight" : "swipeLeft");
                    // The stored code for the swiped side picks the action: 1 archive, 2 delete, 3
                    // call, 4 mark read, 5 mark unread. Any other value performs no action but
                    // still resets the swipe.
                    if (position != 1) {
                        if (position != 2) {
                            if (position != 3) {
                                RecyclerView.Adapter notifiedAdapter = null;
                                if (position != 4) {
                                    // The mark-unread path updates three things: the view model
                                    // (MARK_UNREAD), the activity's own objects (unread set to
                                    // true), and the one adapter row that is redrawn.
                                    if (position == 5) {
                                        AppUtilsKt.logEvent("swipe_actions_unread", "swipe", "home", true);
                                        HomeViewModel model = activity.getViewModel();
                                        Iterable<Conversation> allConversations = activity.getConversations();
                                        Collection matching = new ArrayList();
                                        for (Object item : allConversations) {
                                            if (((Conversation) item).getId() == conversationId.longValue()) {
                                                matching.add(item);
                                            }
                                        }
                                        // Every conversation in the activity list with this id is
                                        // sent, not just the first.
                                        model.setReadState(activity, new ArrayList(matching), false, ReadStateCallback.MARK_UNREAD);
                                        Iterable<Conversation> iterable = (Iterable) activity.getConversations();
                                        Collection initial = new ArrayList();
                                        for (Object item : iterable) {
                                            if (((Conversation) item).getId() == conversationId.longValue()) {
                                                initial.add(item);
                                            }
                                        }
                                        for (Conversation conv : (ArrayList<Conversation>) initial) {
                                            conv.setUnread(true);
                                        }
                                        ConversationAdapter conversationAdapter = HomeActivity.getConversationAdapter(activity);
                                        if (conversationAdapter == null) {
                                            IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                                            throw null;
                                        }
                                        // Adapter items are NativeAdModelWithData wrappers.
                                        // conversationOf unwraps each one so its id can be
                                        // compared.
                                        Iterable iterable2 = conversationAdapter.getItems();
                                        ArrayList conversationList = new ArrayList();
                                        for (Object item : iterable2) {
                                            if (((Conversation) ConversationAdapter.conversationOf((NativeAdModelWithData) item)).getId() == conversationId.longValue()) {
                                                conversationList.add(item);
                                            }
                                        }
                                        // If the row is not in the adapter's current items, for
                                        // example because it is filtered out, no redraw is
                                        // requested.
                                        if (!conversationList.isEmpty()) {
                                            ConversationAdapter conversationAdapter2 = HomeActivity.getConversationAdapter(activity);
                                            if (conversationAdapter2 == null) {
                                                IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                                                throw null;
                                            }
                                            // Only the first matching item is redrawn. Because it
                                            // was taken from the same items list, indexOf finds
                                            // its position.
                                            int itemIndex = conversationAdapter2.getItems().indexOf(conversationList.get(0));
                                            ConversationAdapter conversationAdapter3 = HomeActivity.getConversationAdapter(activity);
                                            if (conversationAdapter3 == null) {
                                                IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                                                throw null;
                                            }
                                            notifiedAdapter = conversationAdapter3;
                                            notifiedAdapter.notifyItemChanged(itemIndex);
                                        }
                                    }
                                } else {
                                    // Mirrors the unread path, but passes true and MARK_READ and
                                    // sets unread to false.
                                    AppUtilsKt.logEvent("swipe_actions_read", "swipe", "home", true);
                                    HomeViewModel model = activity.getViewModel();
                                    Iterable<Conversation> allConversations = activity.getConversations();
                                    Collection matching = new ArrayList();
                                    for (Object item : allConversations) {
                                        if (((Conversation) item).getId() == conversationId.longValue()) {
                                            matching.add(item);
                                        }
                                    }
                                    model.setReadState(activity, new ArrayList(matching), true, ReadStateCallback.MARK_READ);
                                    Iterable<Conversation> iterable3 = (Iterable) activity.getConversations();
                                    Collection initial3 = new ArrayList();
                                    for (Object item : iterable3) {
                                        if (((Conversation) item).getId() == conversationId.longValue()) {
                                            initial3.add(item);
                                        }
                                    }
                                    for (Conversation conv : (ArrayList<Conversation>) initial3) {
                                        conv.setUnread(false);
                                    }
                                    ConversationAdapter conversationAdapter4 = HomeActivity.getConversationAdapter(activity);
                                    if (conversationAdapter4 == null) {
                                        IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                                        throw null;
                                    }
                                    Iterable iterable4 = conversationAdapter4.getItems();
                                    ArrayList conversationList2 = new ArrayList();
                                    for (Object item : iterable4) {
                                        if (((Conversation) ConversationAdapter.conversationOf((NativeAdModelWithData) item)).getId() == conversationId.longValue()) {
                                            conversationList2.add(item);
                                        }
                                    }
                                    if (!conversationList2.isEmpty()) {
                                        ConversationAdapter conversationAdapter5 = HomeActivity.getConversationAdapter(activity);
                                        if (conversationAdapter5 == null) {
                                            IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                                            throw null;
                                        }
                                        int itemIndex = conversationAdapter5.getItems().indexOf(conversationList2.get(0));
                                        ConversationAdapter conversationAdapter6 = HomeActivity.getConversationAdapter(activity);
                                        if (conversationAdapter6 == null) {
                                            IntrinsicsKt.throwUninitialized("conversationNewAdapter");
                                            throw null;
                                        }
                                        notifiedAdapter = conversationAdapter6;
                                        notifiedAdapter.notifyItemChanged(itemIndex);
                                    }
                                }
                            } else {
                                // This is a linear search for the first conversation with the id.
                                // next stays null if there is none.
                                Iterable<Conversation> conversations = activity.getConversations();
                                Iterator<Conversation> iterator = conversations.iterator();
                                Object next;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        next = null;
                                        break;
                                    }
                                    next = iterator.next();
                                    if (((Conversation) next).getId() == conversationId.longValue()) {
                                        break;
                                    }
                                }
                                Conversation conversation = (Conversation) next;
                                Recipient recipient = null;
                                // CollectionsKt.first throws NoSuchElementException if the
                                // recipient list exists but is empty.
                                if (conversation != null && conversation.getRecipients() != null) {
                                    recipient = (Recipient) CollectionsKt.first(conversation.getRecipients());
                                }
                                if (!Assertions.isUnavailable(recipient)) {
                                    // A call is started only for a conversation with exactly one
                                    // recipient. For example, a group of three recipients gets the
                                    // not-supported toast.
                                    if (conversation != null && conversation.getRecipients() != null
                                            && conversation.getRecipients().size() == 1) {
                                        // The call work runs as a coroutine in the background
                                        // scope, not the main scope.
                                        BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SmsRepository(activity, conversationId, conversation, null));
                                    } else {
                                        String string = activity.getResources().getString(R.string.call_not_supported);
                                        IntrinsicsKt.checkNotNullValue(string, "resources.getString(R.string.call_not_supported)");
                                        ActivityHelper.showToast(activity, string);
                                    }
                                } else {
                                    String string = activity.getResources().getString(R.string.call_not_supported);
                                    IntrinsicsKt.checkNotNullValue(string, "resources.getString(R.string.call_not_supported)");
                                    ActivityHelper.showToast(activity, string);
                                }
                                // The call event is logged on every path of this branch, including
                                // the two toast paths.
                                AppUtilsKt.logEvent("swipe_actions_call", "swipe", "home", true);
                            }
                        } else {
                            // Both the matching conversations and their ids are collected and
                            // passed as fresh copies to deleteConversations.
                            Iterable<Conversation> allConversations = activity.getConversations();
                            Collection selectedItems = new ArrayList();
                            for (Object item : allConversations) {
                                if (((Conversation) item).getId() == conversationId.longValue()) {
                                    selectedItems.add(item);
                                }
                            }
                            // collectionSizeOrDefault sizes the id list from the matched items,
                            // using 10 only when the input has no known size.
                            ArrayList selectedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) selectedItems, 10));
                            for (Conversation conv : (ArrayList<Conversation>) selectedItems) {
                                selectedIds.add(Long.valueOf(conv.getId()));
                            }
                            activity.deleteConversations(new ArrayList(selectedIds), new ArrayList(selectedItems));
                            AppUtilsKt.logEvent("swipe_actions_delete", "swipe", "home", true);
                        }
                    } else {
                        // Archive is the only swipe action with no analytics event logged here.
                        HomeActivity.archiveConversation(activity, conversationId);
                    }
                    // The swipe action is reset to (null, 0). A null id fails the check above, so
                    // this reset value, if it comes back through this mode, does nothing.
                    activity.getViewModel().setSwipeAction(new Pair(null, 0));
                }
                return Unit.INSTANCE;
            // Modes 3, 4, 9 and 10 all receive a Boolean and delegate to openActivity, which
            // returns early on false.
            case 3:
                openActivity(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 4:
                openActivity(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 5:
                onConversationClick((Conversation) obj);
                return Unit.INSTANCE;
            case 6:
                updateConversationList((ArrayList) obj);
                return Unit.INSTANCE;
            case 7:
                onConversationClick((Conversation) obj);
                return Unit.INSTANCE;
            // Mode 8 opens the filter sheet. It passes the current checked item and both dates,
            // which may be null, as serializable arguments. During a sync only the wait toast
            // appears.
            case 8:
                IntrinsicsKt.checkNotNullParameter((MenuItem) obj, "it");
                if (HomeActivity.isSyncing(activity)) {
                    String progressMessage2 = activity.getResources().getString(R.string.sync_progress_wait);
                    IntrinsicsKt.checkNotNullValue(progressMessage2, "resources.getString(R.string.sync_progress_wait)");
                    ActivityHelper.showToast(activity, progressMessage2);
                } else {
                    Pair checkedItem = HomeActivity.getCheckedItem(activity);
                    Date startDate = HomeActivity.getStartDate(activity);
                    Date endDate = HomeActivity.getEndDate(activity);
                    FilterBottomSheet filterBottomSheet = new FilterBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("checkedItem", checkedItem);
                    bundle.putSerializable("startDate", startDate);
                    bundle.putSerializable("endDate", endDate);
                    filterBottomSheet.setArguments(bundle);
                    // The tag string identifies this sheet in the activity's fragment manager.
                    filterBottomSheet.show(activity.getSupportFragmentManager(), "FragmentBottomMain");
                }
                return Unit.INSTANCE;
            case 9:
                openActivity(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 10:
                openActivity(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 11:
                updateNavBadge((Integer) obj);
                return Unit.INSTANCE;
            case 12:
                updateNavBadge((Integer) obj);
                return Unit.INSTANCE;
            // Any mode outside 0 to 12 fills the exit-dialog container with an ad. The remote
            // value "big_native" picks a native ad; any other value picks a square banner.
            default:
                FrameLayout frameLayout = (FrameLayout) obj;
                IntrinsicsKt.checkNotNullParameter(frameLayout, "frameLayout");
                if (IntrinsicsKt.areEqual(RemoteConfigValues.getString("big_native_ad_type"), "big_native")) {
                    // Initialization runs before the Firebase flag is read.
                    AdAnalytics.ensureInitialized();
                    boolean isBigNativeAd = FirebaseManager.Companion.getFirebaseConfigBool("enable_home_exit_dialog_ad");
                    // The flag picks the template: true gives the medium native template, false
                    // the small one.
                    String from = isBigNativeAd ? AdUtilsKt.getMediumNativeTemplate(activity) : AdUtilsKt.getSmallNativeTemplate(activity);
                    AdUtilsKt.showNativeAdWithDefaults(this.activity, "exit", true, true, from, "exit", frameLayout);
                } else {
                    // Both trailing callbacks are no-ops that return Unit.
                    AdUtilsKt.loadBannerAd(this.activity, "exit", "square_banner", false, frameLayout, true, "exit", true, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
                }
                return Unit.INSTANCE;
        }
    }
}
