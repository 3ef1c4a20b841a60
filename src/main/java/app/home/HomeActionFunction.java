/*
 * Holds a home activity and an action kind, both fixed at construction, and performs the action
 * for that kind when invoked with no arguments. invoke handles kinds 2 and 15 itself by building
 * and returning an object: a ContactDataSource for 2 and an ActionBarDrawerToggle for 15. It hands
 * kinds 0, 1 and 3 to 7 to runAction, and for 8 to 14, 16 and any other kind it repeats
 * runAction's work inline. Work either runs at once on the calling thread or is launched as a
 * coroutine on the app's main or background scope, in which case invoke returns before that work
 * finishes. Every path except kinds 2 and 15 returns Unit.
 */
package app.home;

import bindings.HomeScreenMainActivityBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import adapter.ConversationAdapter;
import app.core.AppUtils;
import app.core.AppUtilsKt;
import databinding.PopupMenuBinding;
import observer.ContactDataSource;
import app.repository.ConversationRepository;
import app.sync.SyncRepository;
import tasks.HomeViewModelCoroutine;
import checks.Assertions;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;

// Runs one of the home screen actions, chosen by kind.
public final class HomeActionFunction extends Lambda implements Function0 {
    /**
     * The activity that every kind reads its views, repositories and view models from.
     */
    public final HomeActivity activity;
    /**
     * Selects the action. Values 0 to 16 have their own cases, and any other value takes the
     * default branch, which shows the ads layout.
     */
    public final int kind;

    public HomeActionFunction(HomeActivity homeActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = homeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        final HomeActivity activity = this.activity;
        switch (i) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 1:
                runAction();
                return Unit.INSTANCE;
            case 2:
                // The Handler is bound to the main looper, so anything posted to it runs on the UI
                // thread, whatever thread invoke runs on.
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                SyncRepository syncRepository = activity.getSyncRepository();
                // The conversation repository comes from the home view model, while the sync
                // repository comes from the activity directly.
                ConversationRepository conversationRepository = activity.getHomeViewModel().getConversationRepository();
                // Unlike the kinds that return Unit, this one hands the caller a new
                // ContactDataSource built from the handler and the two repositories.
                return new ContactDataSource(handler, syncRepository, conversationRepository);
            case 3:
                runAction();
                return Unit.INSTANCE;
            case 4:
                runAction();
                return Unit.INSTANCE;
            case 5:
                runAction();
                return Unit.INSTANCE;
            case 6:
                runAction();
                return Unit.INSTANCE;
            case 7:
                runAction();
                return Unit.INSTANCE;
            case 8:
                final HomeViewModel viewModel = activity.getHomeViewModel();
                // launch returns at once, and HomeViewModelCoroutine then runs on the background
                // scope with the view model and the activity. invoke may therefore return before
                // that work starts.
                BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeViewModelCoroutine(viewModel, activity, null));
                return Unit.INSTANCE;
            case 9: {
                // Each exit-dialog and rate-us kind logs its event first, so the log call is
                // always made before the app is left or the games screen is opened.
                AppUtilsKt.logEventWithPrefix("exit_dialog_play_games", "play_games", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.openPlayGames();
                return Unit.INSTANCE;
            }
            case 10: {
                AppUtilsKt.logEventWithPrefix("exit_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return Unit.INSTANCE;
            }
            // Kinds 11 to 14 log the same event and exit the same way; they differ only in the
            // kind number the caller chose.
            case 11: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return Unit.INSTANCE;
            }
            case 12: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return Unit.INSTANCE;
            }
            case 13: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return Unit.INSTANCE;
            }
            case 14: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return Unit.INSTANCE;
            }
            case 15:
                HomeScreenMainActivityBinding binding = activity.getBinding();
                // The toolbar comes from the main content binding, and the drawer layout comes
                // from the root binding.
                Toolbar toolbar = activity.getBinding().main.toolbar;
                DrawerLayout drawerLayout = binding.drawerLayout;
                // Returns a toggle wired to the drawer layout and toolbar, with the open and close
                // description strings. Nothing here attaches it to the drawer; that is left to the
                // caller that receives it.
                return new androidx.appcompat.app.ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.home_drawer_open, R.string.home_drawer_close);
            case 16:
                View adsLay = activity.getBinding().main.adsLay;
                // Fails with an exception naming binding.main.adsLay if the view is null, before
                // any visibility change is made.
                Intrinsics.checkNotNullExpressionValue(adsLay, "binding.main.adsLay");
                // The check skips setVisibility when the layout is already hidden,
                // so repeated calls change nothing.
                if (adsLay.getVisibility() != View.GONE) {
                    adsLay.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            default:
                // Any kind not listed above, for example 17 or -1, lands here and makes the ads
                // layout visible.
                View adsLayout = activity.getBinding().main.adsLay;
                Intrinsics.checkNotNullExpressionValue(adsLayout, "binding.main.adsLay");
                // This is the mirror of kind 16 and is just as safe to repeat.
                if (adsLayout.getVisibility() != View.VISIBLE) {
                    adsLayout.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Performs the side-effect part of an action without returning a value; invoke calls it for
     * kinds 0, 1 and 3 to 7. There is no case here for kind 2 or 15, so calling this method
     * directly with either of them shows the ads layout through default.
     */
    public final void runAction() {
        int i = this.kind;
        final HomeActivity activity = this.activity;
        switch (i) {
            case 0:
                HomeActivity.setExitAdLoaded(activity);
                return;
            case 1:
                // Launched on the main scope rather than the background scope that kind 8 uses.
                // runAction returns as soon as the coroutine is scheduled.
                BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactLoadCoroutine(activity, null));
                return;
            case 3: {
                int ignored = HomeActivity.ZERO_VALUE;
                // Kinds 3 and 4 do exactly the same thing.
                activity.resumeHomeFlow();
                return;
            }
            case 4: {
                int ignored = HomeActivity.ZERO_VALUE;
                activity.resumeHomeFlow();
                return;
            }
            case 5:
                // Kinds 5 and 6 each start a different coroutine on the main scope and return
                // without waiting for it.
                BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeMainTaskCoroutine(activity, null));
                return;
            case 6:
                BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeSecondaryTaskCoroutine(activity, null));
                return;
            case 7:
                // Kind 7 brings the toolbar menu items and the popup menu options in line with the
                // currently selected conversations.
                final Toolbar toolbar = activity.getBinding().main.toolbar;
                ConversationAdapter adapter = HomeActivity.getConversationNewAdapter(activity);
                // An unset adapter throws here, before any menu item is changed.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("conversationNewAdapter");
                    throw null;
                }
                // Each pass overwrites every item it touches, so after the loop the menus reflect
                // only the last selected conversation. For example, with a pinned conversation
                // selected first and an unpinned one second, the second pass leaves pin visible
                // and unpin hidden. With nothing selected, the loop does not run and every item
                // keeps its previous visibility.
                for (Conversation conversation : (ArrayList<Conversation>) adapter.getSelectedConversations()) {
                    // Pin and unpin are always set to opposite states. Items missing from the
                    // toolbar menu are skipped instead of causing a failure.
                    if (conversation.getPinned()) {
                        MenuItem pinItem = toolbar.getMenu().findItem(R.id.pin);
                        if (pinItem != null) {
                            pinItem.setVisible(false);
                        }
                        MenuItem unpinItem = toolbar.getMenu().findItem(R.id.unpin);
                        if (unpinItem != null) {
                            unpinItem.setVisible(true);
                        }
                    } else {
                        MenuItem pinItem = toolbar.getMenu().findItem(R.id.pin);
                        if (pinItem != null) {
                            pinItem.setVisible(true);
                        }
                        MenuItem unpinItem = toolbar.getMenu().findItem(R.id.unpin);
                        if (unpinItem != null) {
                            unpinItem.setVisible(false);
                        }
                    }
                    // Archive and unarchive follow the same opposite-state pattern, driven by the
                    // archived flag.
                    if (conversation.getArchived()) {
                        MenuItem archiveItem = toolbar.getMenu().findItem(R.id.archive);
                        if (archiveItem != null) {
                            archiveItem.setVisible(false);
                        }
                        MenuItem unarchiveItem = toolbar.getMenu().findItem(R.id.unarchive);
                        if (unarchiveItem != null) {
                            unarchiveItem.setVisible(true);
                        }
                    } else {
                        MenuItem archiveItem = toolbar.getMenu().findItem(R.id.archive);
                        if (archiveItem != null) {
                            archiveItem.setVisible(true);
                        }
                        MenuItem unarchiveItem = toolbar.getMenu().findItem(R.id.unarchive);
                        if (unarchiveItem != null) {
                            unarchiveItem.setVisible(false);
                        }
                    }
                    // The popup binding is fetched again for each option and may be null, in which
                    // case that option is left unchanged.
                    final PopupMenuBinding blockMenu = HomeActivity.getPopupMenuBinding(activity);
                    // The block, delete, mute, archive, unarchive, pin, unpin, notification,
                    // unblock and unmute popup options are hidden unconditionally on every pass.
                    View view = blockMenu != null ? blockMenu.blockOption : null;
                    // 8 is View.GONE. The add-contact option starts hidden on each pass and is
                    // shown only if all of the checks further down pass.
                    int addContactVisibility = 8;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    PopupMenuBinding deleteMenu = HomeActivity.getPopupMenuBinding(activity);
                    View deleteView = deleteMenu != null ? deleteMenu.deleteOption : null;
                    if (deleteView != null) {
                        deleteView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding muteMenu = HomeActivity.getPopupMenuBinding(activity);
                    View muteView = muteMenu != null ? muteMenu.muteOption : null;
                    if (muteView != null) {
                        muteView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding archiveMenu = HomeActivity.getPopupMenuBinding(activity);
                    View archiveView = archiveMenu != null ? archiveMenu.archiveOption : null;
                    if (archiveView != null) {
                        archiveView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding unarchiveMenu = HomeActivity.getPopupMenuBinding(activity);
                    View unarchiveView = unarchiveMenu != null ? unarchiveMenu.unarchiveOption : null;
                    if (unarchiveView != null) {
                        unarchiveView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding pinMenu = HomeActivity.getPopupMenuBinding(activity);
                    View pinView = pinMenu != null ? pinMenu.pinOption : null;
                    if (pinView != null) {
                        pinView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding unpinMenu = HomeActivity.getPopupMenuBinding(activity);
                    View unpinView = unpinMenu != null ? unpinMenu.unpinOption : null;
                    if (unpinView != null) {
                        unpinView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding notificationMenu = HomeActivity.getPopupMenuBinding(activity);
                    View notificationView = notificationMenu != null ? notificationMenu.notificationOption : null;
                    if (notificationView != null) {
                        notificationView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding unblockMenu = HomeActivity.getPopupMenuBinding(activity);
                    View unblockView = unblockMenu != null ? unblockMenu.unblockOption : null;
                    if (unblockView != null) {
                        unblockView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding markReadMenu = HomeActivity.getPopupMenuBinding(activity);
                    View markReadView = markReadMenu != null ? markReadMenu.markReadOption : null;
                    if (markReadView != null) {
                        // 0 is View.VISIBLE and 8 is View.GONE. Mark-read shows only for an unread
                        // conversation and mark-unread only for a read one, so exactly one of the
                        // two is visible when both views exist.
                        markReadView.setVisibility(conversation.getUnread() ? 0 : 8);
                    }
                    PopupMenuBinding unmuteMenu = HomeActivity.getPopupMenuBinding(activity);
                    View unmuteView = unmuteMenu != null ? unmuteMenu.unmuteOption : null;
                    if (unmuteView != null) {
                        unmuteView.setVisibility(View.GONE);
                    }
                    PopupMenuBinding markUnreadMenu = HomeActivity.getPopupMenuBinding(activity);
                    View markUnreadView = markUnreadMenu != null ? markUnreadMenu.markUnreadOption : null;
                    if (markUnreadView != null) {
                        markUnreadView.setVisibility(conversation.getUnread() ? 8 : 0);
                    }
                    PopupMenuBinding callMenu = HomeActivity.getPopupMenuBinding(activity);
                    View callView = callMenu != null ? callMenu.callOption : null;
                    if (callView != null) {
                        // Call shows only for a conversation with exactly one recipient; two or
                        // more recipients, or none, hide it.
                        callView.setVisibility(conversation.getRecipients().size() == 1 ? 0 : 8);
                    }
                    // The divider follows the call option's actual visibility, read back from the
                    // view. It therefore stays hidden whenever the call option is missing or
                    // hidden.
                    PopupMenuBinding callCheckMenu = HomeActivity.getPopupMenuBinding(activity);
                    boolean callVisible = false;
                    if (callCheckMenu != null) {
                        View callOptionView = callCheckMenu.callOption;
                        if (callOptionView != null && callOptionView.getVisibility() == View.VISIBLE) {
                            callVisible = true;
                        }
                    }
                    if (callVisible) {
                        PopupMenuBinding dividerMenu = HomeActivity.getPopupMenuBinding(activity);
                        // The state check skips setVisibility when the divider is already in the
                        // wanted state. The view variable is reused here and again for the
                        // add-contact option.
                        if (dividerMenu != null && (view = dividerMenu.callDivider) != null && view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        PopupMenuBinding dividerMenu = HomeActivity.getPopupMenuBinding(activity);
                        if (dividerMenu != null && (view = dividerMenu.callDivider) != null && view.getVisibility() != View.GONE) {
                            view.setVisibility(View.GONE);
                        }
                    }
                    PopupMenuBinding addContactMenu = HomeActivity.getPopupMenuBinding(activity);
                    if (addContactMenu != null && (view = addContactMenu.addContactOption) != null) {
                        ConversationAdapter checkedAdapter = HomeActivity.getConversationNewAdapter(activity);
                        if (checkedAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("conversationNewAdapter");
                            throw null;
                        }
                        // Add contact needs exactly one selected conversation overall, a non-empty
                        // recipient list, a first recipient for which Assertions.hasContact is
                        // false, and a true title check. For example, with two conversations
                        // selected, the option stays GONE on both passes.
                        if (checkedAdapter.getSelectedConversations().size() == 1 && !conversation.getRecipients().isEmpty()) {
                            Recipient recipient = (Recipient) kotlin.collections.CollectionsKt.first(conversation.getRecipients());
                            if (!Assertions.hasContact(recipient) && conversation.getTitleCheck()) {
                                addContactVisibility = 0;
                            }
                        }
                        // Set on every pass when the view exists, so a hidden result here replaces
                        // a visible result from an earlier pass.
                        view.setVisibility(addContactVisibility);
                    }
                }
                return;
            case 8:
                final HomeViewModel viewModel = activity.getHomeViewModel();
                // Same as kind 8 in invoke: the view model coroutine runs on the background scope
                // and this method returns at once.
                BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeViewModelCoroutine(viewModel, activity, null));
                return;
            case 9: {
                // Kinds 9 to 14 match the same kinds in invoke, logging the event before opening
                // games or exiting.
                AppUtilsKt.logEventWithPrefix("exit_dialog_play_games", "play_games", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.openPlayGames();
                return;
            }
            case 10: {
                AppUtilsKt.logEventWithPrefix("exit_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return;
            }
            case 11: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return;
            }
            case 12: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return;
            }
            case 13: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return;
            }
            case 14: {
                AppUtilsKt.logEventWithPrefix("rateus_dialog_exit", "click", "home", true);
                int ignored = HomeActivity.ZERO_VALUE;
                activity.exitApp();
                return;
            }
            case 16:
                View adsLay = activity.getBinding().main.adsLay;
                Intrinsics.checkNotNullExpressionValue(adsLay, "binding.main.adsLay");
                // Hides the ads layout only if it is not already gone, the same as kind 16 in
                // invoke.
                if (adsLay.getVisibility() != View.GONE) {
                    adsLay.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                // Default shows the ads layout. Kinds 2 and 15 also end up here when runAction is
                // called with them directly.
                View adsLayout = activity.getBinding().main.adsLay;
                Intrinsics.checkNotNullExpressionValue(adsLayout, "binding.main.adsLay");
                if (adsLayout.getVisibility() != View.VISIBLE) {
                    adsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
