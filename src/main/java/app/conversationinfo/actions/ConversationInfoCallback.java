/*
 * A single Function1 that carries many conversation-info callbacks, chosen by actionId. invoke
 * casts its argument according to the mode and passes it to one of four handlers. Modes 0–6 and 11
 * take a List of items for the adapter. Modes 7, 12, 14 and 15 take a String. Modes 10 and 13 take
 * a Number that is read as a long. Modes 8, 9 and any other value take a Boolean. Several of the
 * handlers start coroutines or delayed tasks that later build new instances of this class to
 * refresh the adapter, so the same type both starts work and receives its results.
 */
package app.conversationinfo.actions;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.actions.DeferredAction;
import app.core.AppUtils;
import app.core.AppUtilsKt;
import app.device.IntentHelpersKt;

import coroutines.CoroutineBuilders;

import checks.IntrinsicsKt;

import org.greenrobot.eventbus.EventBus;

import events.RenameThreadEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import no.NetworkChecker;

import rename.RenameThreadCoroutine;

import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;
import conversationinfo.ConversationInfoAdapter;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel.ConversationInfoViewModel;
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity;

public final class ConversationInfoCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    // Selects which callback behaviour this shared lambda performs
    public final int actionId;
    /**
     * The activity that every branch reads its thread id, view model and adapter from, and that it
     * uses as the Context for intents.
     */
    public final ConversationInfoActivity $activity;

    public ConversationInfoCallback(ConversationInfoActivity conversationInfoActivity, int i) {
        super(1);
        this.actionId = i;
        this.$activity = conversationInfoActivity;
    }

    /**
     * Reached from invoke only in modes 10 and 13; every mode other than 10 falls through to the
     * default branch.
     */
    public final void openAttachment(long j) {
        int i = this.actionId;
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        switch (i) {
            // Mode 10 opens the media screen, passing the current thread id and the given value as
            // the extras "threadId" and "partId".
            case 10:
                long threadId = ConversationInfoActivity.getThreadId(conversationInfoActivity);
                final int i2 = IntentHelpersKt.NO_FLAGS;
                Intent intent = new Intent(conversationInfoActivity, (Class<?>) MMSMediaActivity.class);
                intent.putExtra("threadId", threadId);
                intent.putExtra("partId", j);
                conversationInfoActivity.startActivity(intent);
                return;
            // Mode 13 launches RecipientContactCoroutine on the background scope; the given long
            // becomes that coroutine's thread id, not the activity's own.
            default:
                final int i3 = ConversationInfoActivity.INITIAL_STATE;
                conversationInfoActivity.getClass();
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new RecipientContactCoroutine(conversationInfoActivity, j, null), 3);
                return;
        }
    }

    /**
     * Reached from invoke in modes 7, 12, 14 and 15, with the String already cast; each branch
     * null-checks it before use.
     */
    public final void handleTextAction(String str) {
        int i = this.actionId;
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        switch (i) {
            // Mode 7 renames the thread. The rename coroutine is only launched, not awaited, so
            // the RenameThreadEvent below is posted before the rename is certain to have finished.
            case 7:
                IntrinsicsKt.checkNotNullParameter(str, "name");
                ConversationInfoViewModel convInfoViewModel = ConversationInfoActivity.getConvInfoViewModel(conversationInfoActivity);
                long threadId = ConversationInfoActivity.getThreadId(conversationInfoActivity);
                convInfoViewModel.getClass();
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new RenameThreadCoroutine(convInfoViewModel, threadId, str, null), 3);
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new RenameThreadEvent(ConversationInfoActivity.getThreadId(conversationInfoActivity), str));
                // Handler needs a Looper on the calling thread; without one, checkNotNull throws
                // before anything is scheduled.
                Looper myLooper = Looper.myLooper();
                IntrinsicsKt.checkNotNull(myLooper);
                // After 2000 ms the delayed task with mode 1 refetches the recipients and reloads
                // the adapter through mode 6 of this class.
                new Handler(myLooper).postDelayed(new ConversationInfoDelayedTask(conversationInfoActivity, 1), 2000L);
                return;
            // Mode 12 logs the call click and then takes one of the two branches described below.
            case 12:
                IntrinsicsKt.checkNotNullParameter(str, "it");
                final int i2 = ConversationInfoActivity.INITIAL_STATE;
                conversationInfoActivity.getClass();
                AppUtilsKt.logEventWithPrefix("call", "click", "conver_info", true);
                // As the default SMS app the number is dialed. Otherwise the user is asked to make
                // this the default SMS app instead.
                if (new NetworkChecker(conversationInfoActivity).isDefaultSmsApp()) {
                    IntentHelpersKt.dialNumber(conversationInfoActivity, str);
                    return;
                } else {
                    IntentHelpersKt.requestDefaultSmsAppForResult(conversationInfoActivity);
                    return;
                }
            // Mode 14 passes the text to the activity's name dialog.
            case 14:
                IntrinsicsKt.checkNotNullParameter(str, "it");
                ConversationInfoActivity.showNameDialog(conversationInfoActivity, str);
                return;
            // Mode 15, or any other value that reaches this method, hands the text to a
            // DeferredAction with mode 3 through AppUtils.invokeOrNull.
            default:
                IntrinsicsKt.checkNotNullParameter(str, "it");
                final int i3 = ConversationInfoActivity.INITIAL_STATE;
                conversationInfoActivity.getClass();
                AppUtils.invokeOrNull(true, new DeferredAction(3, conversationInfoActivity, str));
                return;
        }
    }

    /**
     * Every branch does the same work: it fails if the adapter is not initialised and otherwise
     * gives it a new ArrayList copy of the items. Only the parameter name in the null-check
     * message differs, "it" in mode 5.
     */
    public final void applyItems(List list) {
        int i = this.actionId;
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        switch (i) {
            case 0:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                // A null adapter throws the uninitialised-property exception, so a callback that
                // arrives before the adapter exists fails instead of being ignored.
                if (conversationInfoAdapter == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                // The copy keeps later changes to the caller's list from reaching the adapter's
                // data.
                conversationInfoAdapter.setData(new ArrayList(list));
                return;
            case 1:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter2 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter2 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter2.setData(new ArrayList(list));
                return;
            case 2:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter3 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter3 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter3.setData(new ArrayList(list));
                return;
            case 3:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter4 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter4 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter4.setData(new ArrayList(list));
                return;
            case 4:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter5 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter5 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter5.setData(new ArrayList(list));
                return;
            case 5:
                IntrinsicsKt.checkNotNullParameter(list, "it");
                ConversationInfoAdapter conversationInfoAdapter6 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter6 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter6.setData(new ArrayList(list));
                return;
            case 6:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter7 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter7 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter7.setData(new ArrayList(list));
                return;
            default:
                IntrinsicsKt.checkNotNullParameter(list, "conversationInfoItem");
                ConversationInfoAdapter conversationInfoAdapter8 = ConversationInfoActivity.getConversationInfoAdapter(conversationInfoActivity);
                if (conversationInfoAdapter8 == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("conversationInfoAdapter");
                    throw null;
                }
                conversationInfoAdapter8.setData(new ArrayList(list));
                return;
        }
    }

    /**
     * Reached from invoke in modes 8 and 9 and for any actionId above 15.
     */
    public final void onArchiveToggle(boolean z) {
        int i = this.actionId;
        ConversationInfoActivity conversationInfoActivity = this.$activity;
        switch (i) {
            // Mode 8 opens the notification settings for the current thread only when the flag is
            // true; false does nothing.
            case 8:
                // Only an earned ad (true) opens them; otherwise they stay locked.
                if (z) IntentHelpersKt.openNotificationSettings(conversationInfoActivity, ConversationInfoActivity.getThreadId(conversationInfoActivity), true);
                return;
            // Mode 9 passes the flag unchanged to the activity's block dialog.
            case 9:
                ConversationInfoActivity.showBlockDialog(conversationInfoActivity, z);
                return;
            // Example: with z true the event "unarchived" is logged and the toggle coroutine
            // unarchives the thread; with z false the event is "archived" and the thread is
            // archived.
            default:
                final int i2 = ConversationInfoActivity.INITIAL_STATE;
                conversationInfoActivity.getClass();
                AppUtilsKt.logEventWithPrefix(z ? "unarchived" : "archived", "click", "conver_info", true);
                CoroutineBuilders.launch(AppUtils.getBackgroundScope(), null, new ConversationArchiveToggleCoroutine(conversationInfoActivity, z, null), 3);
                return;
        }
    }

    /**
     * Each cast must match the mode, for example a List in mode 0 or a Boolean in mode 8; a
     * mismatched argument throws ClassCastException here.
     */
    @Override
    public final Unit invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 1:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 2:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 3:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 4:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 5:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 6:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 7:
                handleTextAction((String) obj);
                return Unit.INSTANCE;
            case 8:
                onArchiveToggle(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 9:
                onArchiveToggle(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 10:
                openAttachment(((Number) obj).longValue());
                return Unit.INSTANCE;
            case 11:
                applyItems((List) obj);
                return Unit.INSTANCE;
            case 12:
                handleTextAction((String) obj);
                return Unit.INSTANCE;
            case 13:
                openAttachment(((Number) obj).longValue());
                return Unit.INSTANCE;
            case 14:
                handleTextAction((String) obj);
                return Unit.INSTANCE;
            case 15:
                handleTextAction((String) obj);
                return Unit.INSTANCE;
            default:
                onArchiveToggle(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
        }
    }
}
