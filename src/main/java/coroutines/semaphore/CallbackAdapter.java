/*
 * Bundles many unrelated one-argument callbacks into a single Function1 type. The kind, fixed at
 * construction, picks the branch of invoke, and target is the object that branch casts and acts
 * on, from view models and activities to a cancellation token. Several kinds forward to
 * onOptionSelected, onConversationSelected or onListLoaded, which switch on kind a second time, so
 * a kind must land in the matching case of both switches. The argument's runtime type also depends
 * on kind, and a mismatched target or argument fails with ClassCastException. Every branch returns
 * Unit except kind 11, which returns a Boolean; much of the work is handed to coroutines on shared
 * app scopes rather than done inline.
 */
package coroutines.semaphore;

import adapters.MessageListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.p1_2;

import app.actions.ActionsModule;
import app.actions.ConversationActionTask;
import app.ads.WidgetRefresher;
import app.backup.BackupConversationTask;
import app.backup.BackupIdleState;
import app.backup.BackupProgressState;
import app.backup.BackupService;
import app.backup.BackupStartTask;
import app.backup.BackupState;
import app.backup.BackupSuccessState;
import app.backup.LoadingState;
import app.block.tasks.LaunchBlockedListUpdate;
import app.compose.tasks.NotifyMessageSent;
import app.core.AppUtils;
import app.core.AppUtilsKt;
import app.core.PaywallSettings;

import bson.ManagedObjectReference;
import bson.MutableRealm;
import bson.WriteTransaction;

import builders.CoroutineBuilders;

import bus.AppEventBus;

import checks.Checks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.selrabex.common.utilities.ads.AdModuleController;

import coroutines.DispatcherProvider;

import databinding.BackupBinding;
import databinding.ActivityMessagesReplyBinding;

import events.UpdateEvent;

import filter.FilterBottomSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import models.AdPlacementModel;

import objects.ManagedObjects;

import observers.ScrollToBottomObserver;

import paywall.PrefKeysKt;

import prefs.AppPreference;

import recipients.ContactDataSource;
import recipients.ContactRecipientsTask;

import runtime.LambdaBase;
import runtime.ObservedFlag;
import runtime.RealmObjectUtil;

import schedule.ScheduleListTask;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.realmmodels.ScheduledMessage;
import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel;
import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.DateRangePickerDialogActivity;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import sms.app.messages.app.message.box.message.me.presenter.schedule.viewmodel.ScheduleMessagesViewModel;
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.starred.viewmodel.StarredMessagesViewModel;

import starred.StarredMessagesTask;

import androidx.core.util.Pair;

// Single-argument callbacks sharing one class; kind selects the behaviour.
public final class CallbackAdapter extends LambdaBase implements Function1 {
    /**
     * Branch selector, fixed for the object's life. Kinds above 17 fall to the default of invoke
     * and then to the default of onListLoaded, which treats target as a starred-messages view
     * model.
     */
    public final int kind;
    /**
     * Receiver of the callback; its required type depends on kind, for example a cancellation
     * token source for kind 1 and a backup binding for kind 7.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                ((AdIdProvider) this.target).resetAdId();
                return Unit.INSTANCE;
            case 1:
                ((CancellationTokenSource) this.target).cancel();
                return Unit.INSTANCE;
            case 2:
                // Kind 2 deletes the target scheduled message inside a blocking write; p1 is the
                // transaction receiver and must not be null, while a null target simply deletes
                // nothing.
                MutableRealm writeBlocking = (MutableRealm) p1;
                Checks.checkParamNotNull(writeBlocking, "$this$writeBlocking");
                ScheduledMessage message = (ScheduledMessage) this.target;
                if (message != null) {
                    WriteTransaction transaction = (WriteTransaction) writeBlocking;
                    Object latest = null;
                    // Resolve the version of the message that belongs to this write transaction
                    findLatest:
                    {
                        // Only managed objects are looked up; an unmanaged message leaves latest
                        // null, so nothing is deleted and no exception is thrown.
                        if (ManagedObjects.isManaged(message)) {
                            ManagedObjectReference reference = RealmObjectUtil.getObjectReference(message);
                            if (reference != null) {
                                // A reference owned by a different realm reference is frozen to
                                // this transaction's reference so the delete acts on the
                                // transaction's copy; if that freeze gives null, latest stays null
                                // and the delete is skipped.
                                if (!Checks.areEqual(reference.getOwner(), transaction.getRealmReference())) {
                                    ManagedObjectReference frozenReference = reference.freezeTo(transaction.getRealmReference());
                                    if (frozenReference != null) {
                                        latest = RealmObjectUtil.toRealmObject(frozenReference);
                                    }
                                    break findLatest;
                                }
                                // Same owner: the message already belongs to this transaction and
                                // is used as is.
                                latest = message;
                            }
                            // Latest is null here only when a managed message has no object
                            // reference, and that case is reported as an error.
                            if (latest == null) {
                                throw new IllegalArgumentException("Unmanaged objects must be part of the Realm, before they can be queried this way. Use `MutableRealm.copyToRealm()` to turn it into a managed object.");
                            }
                        }
                    }
                    ScheduledMessage latestMessage = (ScheduledMessage) latest;
                    if (latestMessage != null) {
                        ManagedObjects.requireReference(latestMessage).delete();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                Checks.checkParamNotNull((Activity) p1, "it");
                Context context = (Activity) this.target;
                PaywallSettings paywallSettings = new PaywallSettings(context);
                boolean z;
                try {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(PrefKeysKt.getPrefsName(), 0);
                    // Kind 3 recomputes the ads-free flag from two purchase booleans in the shared
                    // preferences file: "inapp" is read first and, only when it is false or the
                    // preferences are null, "subs" decides. For example inapp false and subs true
                    // gives true.
                    if (sharedPreferences != null ? !sharedPreferences.getBoolean("inapp", false) : true) {
                        SharedPreferences sharedPreferences1 = context.getSharedPreferences(PrefKeysKt.getPrefsName(), 0);
                        z = sharedPreferences1 != null ? sharedPreferences1.getBoolean("subs", false) : false;
                    } else {
                        z = true;
                    }
                } catch (Exception e) {
                    // Any failure while reading preferences counts as not purchased, so the
                    // ads-free flag is cleared instead of the error propagating.
                    z = false;
                }
                // Only the purchased branch passes the value on to the ad module controller; the
                // other branch changes the paywall settings alone.
                if (z) {
                    paywallSettings.setAdsFree(true);
                    boolean isAdsFree = paywallSettings.isAdsFree();
                    AdModuleController.Companion.with().setIsAppAdFree(isAdsFree);
                } else {
                    paywallSettings.setAdsFree(false);
                }
                // The update event is posted on both paths so listeners refresh after the flag is
                // written.
                AppEventBus.getInstance().post(new UpdateEvent());
                return Unit.INSTANCE;
            case 4:
                Checks.checkParamNotNull((Cursor) p1, "it");
                ((ObservedFlag) this.target).observed = true;
                return Unit.INSTANCE;
            case 5:
                onConversationSelected((Conversation) p1);
                return Unit.INSTANCE;
            case 6:
                onConversationSelected((Conversation) p1);
                return Unit.INSTANCE;
            case 7:
                BackupState backupState = (BackupState) p1;
                // Kind 7 renders a backup state on the binding: progress states drive the progress
                // bar, a loading state shows the progress view, and success or any other state
                // hides it.
                boolean z2 = backupState instanceof BackupProgressState;
                int i = 0;
                BackupProgressState backupProgressState = null;
                int i2 = 1;
                Object target = this.target;
                if (z2) {
                    if (z2) {
                        backupProgressState = (BackupProgressState) backupState;
                    }
                    BackupBinding backupBinding = (BackupBinding) target;
                    ProgressBar progressBar = backupBinding.progressBar;
                    Checks.checkValueNotNull(progressBar, "progressBar");
                    // The bar stays visible while loading or when a positive maximum is known. For
                    // example, not loading with max 0 hides it (GONE), while not loading with max
                    // 50 and progress 20 shows a determinate bar at 20 of 50.
                    if (!backupState.isLoading() && (backupProgressState != null ? backupProgressState.getMax() : 0) <= 0) {
                        i2 = 0;
                    }
                    progressBar.setVisibility(i2 != 0 ? 0 : 8);
                    boolean isLoading = backupState.isLoading();
                    ProgressBar progressBar2 = backupBinding.progressBar;
                    progressBar2.setIndeterminate(isLoading);
                    progressBar2.setMax(backupProgressState != null ? backupProgressState.getMax() : 0);
                    if (backupProgressState != null) {
                        i = backupProgressState.getProgress();
                    }
                    progressBar2.setProgress(i);
                } else if (backupState instanceof LoadingState) {
                    View view = ((BackupBinding) target).progress;
                    Checks.checkValueNotNull(view, "progress");
                    view.setVisibility(View.VISIBLE);
                } else if (backupState instanceof BackupSuccessState) {
                    View view2 = ((BackupBinding) target).progress;
                    Checks.checkValueNotNull(view2, "progress");
                    view2.setVisibility(View.GONE);
                } else {
                    boolean z3 = backupState instanceof BackupIdleState;
                    View view3 = ((BackupBinding) target).progress;
                    Checks.checkValueNotNull(view3, "progress");
                    view3.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            case 8:
                onListLoaded((List) p1);
                return Unit.INSTANCE;
            case 9:
                onListLoaded((List) p1);
                return Unit.INSTANCE;
            case 10:
                Pair longPair = (Pair) p1;
                Locale locale = Locale.getDefault();
                // Kind 10 returns the picked date range: both ends of the pair are epoch
                // milliseconds, formatted as day-month-year in the default locale into the
                // startDate and endDate extras. A null end fails its value check before any result
                // is set.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
                Calendar startCal = Calendar.getInstance();
                Object obj = longPair.first;
                Checks.checkValueNotNull(obj, "it.first");
                startCal.setTimeInMillis(((Number) obj).longValue());
                startCal.set(11, 0);
                startCal.set(12, 0);
                Calendar endCal = Calendar.getInstance();
                Object obj2 = longPair.second;
                Checks.checkValueNotNull(obj2, "it.second");
                endCal.setTimeInMillis(((Number) obj2).longValue());
                endCal.set(11, 0);
                endCal.set(12, 0);
                Intent intent = new Intent();
                Object obj3 = longPair.first;
                Checks.checkValueNotNull(obj3, "it.first");
                long longValue = ((Number) obj3).longValue();
                Date date = new Date();
                date.setTime(longValue);
                intent.putExtra("startDate", simpleDateFormat.format(date));
                long longValue2 = ((Number) obj2).longValue();
                Date date2 = new Date();
                date2.setTime(longValue2);
                intent.putExtra("endDate", simpleDateFormat.format(date2));
                DateRangePickerDialogActivity dateRangePickerDialogActivity = (DateRangePickerDialogActivity) this.target;
                // -1 is Activity.RESULT_OK, so the caller receives the extras; the activity then
                // closes itself.
                dateRangePickerDialogActivity.setResult(-1, intent);
                dateRangePickerDialogActivity.finish();
                return Unit.INSTANCE;
            case 11:
                Conversation conversation = (Conversation) p1;
                Checks.checkParamNotNull(conversation, "it");
                long id = conversation.getId();
                Conversation conversation2 = (Conversation) this.target;
                // Kind 11 is a match predicate on conversation ids: a candidate with id 42 against
                // a target with id 42 yields TRUE, and any other id yields FALSE.
                return Boolean.valueOf(id == conversation2.getId());
            case 12:
                onOptionSelected(((Number) p1).intValue());
                return Unit.INSTANCE;
            case 13:
                onListLoaded((List) p1);
                return Unit.INSTANCE;
            case 14:
                onListLoaded((List) p1);
                return Unit.INSTANCE;
            case 15:
                long longValue3 = ((Number) p1).longValue();
                // Kind 15 takes a message id and launches NotifyMessageSent on the main scope with
                // the target two-argument function and that id.
                CoroutineBuilders.launch(AppUtils.getMainScope(), null, new NotifyMessageSent((Function2) this.target, longValue3, null), 3);
                return Unit.INSTANCE;
            case 16:
                onListLoaded((List) p1);
                return Unit.INSTANCE;
            case 17:
                onOptionSelected(((Number) p1).intValue());
                return Unit.INSTANCE;
            // Every kind not listed above, including 18 and higher, is treated as a loaded list.
            default:
                onListLoaded((List) p1);
                return Unit.INSTANCE;
        }
    }

    /**
     * Handles a selected option index; invoke reaches it with kind 12, the filter sheet, and kind
     * 17, which the default branch treats as a notification settings screen.
     */
    public final void onOptionSelected(int i) {
        String str;
        switch (this.kind) {
            case 12:
                // Ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - FilterBottomSheet.getLastClickTime((FilterBottomSheet) this.target) < 1000) {
                    return;
                }
                FilterBottomSheet filterBottomSheet = (FilterBottomSheet) this.target;
                // The click time is stored before the category handler runs, so a tap within a
                // second of this one is ignored.
                FilterBottomSheet.setLastClickTime(filterBottomSheet, (int) SystemClock.elapsedRealtime());
                // The index i picks an entry of the filter category list, and both its order value
                // and the index are passed on; an index past the end of the list throws.
                FilterBottomSheet.onCategorySelected(filterBottomSheet, ((Number) ((AdPlacementModel) FilterBottomSheet.getFilterCatList(filterBottomSheet).get(i)).getOrder()).intValue(), i);
                return;
            default:
                // Maps the index to a preview key used only in the analytics event name: 0 gives
                // name_and_msg, 1 gives name, 2 gives hide_contents, and anything else gives
                // name_and_msg. For example, index 1 logs noti_prev_name.
                if (i == 0) {
                    str = "name_and_msg";
                } else if (i == 1) {
                    str = "name";
                } else if (i == 2) {
                    str = "hide_contents";
                } else {
                    str = "name_and_msg";
                }
                AppUtilsKt.logEventWithPrefix("noti_prev_" + str, "click", "gen_noti", true);
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                notificationSettingsActivity.getAppPref();
                // The raw index is stored, not the key, so an index such as 5 is saved as 5
                // although it is logged as name_and_msg.
                AppPreference.setIntPref(i, "notification_previews");
                // The summary is refreshed after the write so it shows the new value.
                notificationSettingsActivity.updatePreviewSummary();
                return;
        }
    }

    /**
     * Handles a chosen conversation: kind 5 backs it up, and every other kind refreshes the
     * actions module's widget and runs a conversation action.
     */
    public final void onConversationSelected(Conversation conversation) {
        switch (this.kind) {
            case 5:
                Checks.checkParamNotNull(conversation, "it");
                BackupService backupService = (BackupService) this.target;
                int i = BackupService.serviceFlags;
                backupService.getClass();
                // The conversation backup goes to the background scope and the start task to the
                // main scope, launched one after the other in this method.
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new BackupConversationTask(backupService, conversation, null), 3);
                CoroutineBuilders.launch(AppUtils.getMainScope(), null, new BackupStartTask(backupService, null), 3);
                return;
            default:
                Checks.checkParamNotNull(conversation, "it");
                ((WidgetRefresher) ActionsModule.getRefresher((ActionsModule) this.target)).refresh();
                CoroutineBuilders.launch(AppUtils.getMainScope(), null, new ConversationActionTask(conversation, null), 3);
                return;
        }
    }

    /**
     * Consumes a loaded list. The target's type and the scope used depend on kind, and most kinds
     * hand the list to a coroutine instead of processing it here.
     */
    public final void onListLoaded(List list) {
        switch (this.kind) {
            case 8:
                // Kind 8 runs the blocked-list update on the background scope with the IO
                // dispatcher.
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), DispatcherProvider.getIo(), new LaunchBlockedListUpdate((BlockViewModel) this.target, list, null), 2);
                return;
            case 9:
                ContactViewModel contactViewModel = (ContactViewModel) this.target;
                // Kind 9 resets the contact-fetch state before publishing; postValue lets the list
                // reach observers on the main thread from any calling thread.
                ContactViewModel.resetContactFetch(contactViewModel);
                contactViewModel.getContactsLiveData().postValue(list);
                return;
            case 13:
                // Kind 13 requires a non-null list and resolves recipients through the target data
                // source in a background-scope task.
                Checks.checkParamNotNull(list, "recipientsList");
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new ContactRecipientsTask((ContactDataSource) this.target, list, null), 3);
                return;
            case 14:
                MessagesReplyActivity messagesReplyActivity = (MessagesReplyActivity) this.target;
                // Kind 14 replaces the activity's message list in place, clearing it before adding
                // so no old entries remain.
                MessagesReplyActivity.getMessagesList(messagesReplyActivity).clear();
                MessagesReplyActivity.getMessagesList(messagesReplyActivity).addAll(list);
                f1_2 messagesAdapter = MessagesReplyActivity.getMessagesAdapter(messagesReplyActivity);
                if (messagesAdapter != null) {
                    ArrayList messagesList = MessagesReplyActivity.getMessagesList(messagesReplyActivity);
                    messagesAdapter.c.e(messagesList);
                }
                MessageListAdapter messagesAdapter2 = MessagesReplyActivity.getMessagesAdapter(messagesReplyActivity);
                if (messagesAdapter2 != null) {
                    ActivityMessagesReplyBinding binding = MessagesReplyActivity.getBinding(messagesReplyActivity);
                    if (binding != null) {
                        RecyclerView messages = binding.messages;
                        Checks.checkValueNotNull(messages, "binding.messages");
                        // A new scroll-to-bottom observer tied to the messages view is registered
                        // on every list delivery.
                        messagesAdapter2.registerObserver(new ScrollToBottomObserver(messagesAdapter2, messages));
                    } else {
                        // A missing binding at this point throws as an uninitialized property.
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                }
                p1_2 messagesAdapter3 = MessagesReplyActivity.getMessagesAdapter(messagesReplyActivity);
                if (messagesAdapter3 != null) {
                    messagesAdapter3.g();
                }
                // Scrolls to the position the activity has stored, only after the list and adapter
                // are updated.
                messagesReplyActivity.scrollToPositionIfNeeded(MessagesReplyActivity.getScrollToPosition(messagesReplyActivity));
                return;
            case 16:
                ScheduleMessagesViewModel scheduleMessagesViewModel = (ScheduleMessagesViewModel) this.target;
                // Kind 16 processes the scheduled list on the IO dispatcher within the view
                // model's scope, so the work is cancelled when the view model is cleared.
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(scheduleMessagesViewModel), DispatcherProvider.getIo(), new ScheduleListTask(list, null, scheduleMessagesViewModel), 2);
                return;
            default:
                // All remaining kinds hand the list to the starred-messages task in the same way.
                StarredMessagesViewModel starredMessagesViewModel = (StarredMessagesViewModel) this.target;
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(starredMessagesViewModel), DispatcherProvider.getIo(), new StarredMessagesTask(list, starredMessagesViewModel, null), 2);
                return;
        }
    }
}
