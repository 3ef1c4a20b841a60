/*
 * A one-argument callback for the compose activity, where the mode selects the handler. Mode 0
 * reacts to a View click by checking storage permission and the ten-attachment limit before
 * opening the gallery. Mode 1 updates the screen after messages are deleted. Mode 2 opens the
 * schedule date picker when given true. Mode 3 and every other mode handle a finished schedule by
 * resetting the composer and opening ScheduleActivity. DeleteMessagesFunction0 builds the mode 1
 * instance and passes it to deleteMessages.
 */
package app.compose;

import android.content.Intent;
import android.view.View;

import messagelist.MessageListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import intrinsics.IntrinsicsKt;

import kotlin.collections.CollectionsKt;

import androidx.core.app.ActivityCompat;

import app.core.AppUtilsKt;
import app.device.IntentHelpersKt;
import app.home.ContentIdFilter;
import app.conversation.actions.ConversationAction;
import app.premium.AlertDialogBuilder;

import kotlin.jvm.internal.Lambda;

import xj.ViewUtils;

import bindings.ComposeBinding;

import no.NetworkChecker;

import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesEditText;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;
import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;

public final class ComposeActivityCallback extends Lambda implements Function1 {
    /**
     * 0 to 2 each pick their own branch in invoke. 3 and any other value both go to
     * onScheduleResult, which varies slightly by mode.
     */
    public final int mode;
    public final ComposeActivity activity;

    public ComposeActivityCallback(ComposeActivity composeActivity, int i) {
        super(1);
        this.mode = i;
        this.activity = composeActivity;
    }

    /**
     * Resets the scheduled time, updates the scheduled group, clears the composer and marks send
     * as clicked. It then opens ScheduleActivity with an intent prepared by a ConversationAction,
     * logs success and finishes. The string argument is only checked for null; its content is
     * never used.
     */
    public final void onScheduleResult(String str) {
        int i = this.mode;
        ComposeActivity composeActivity = this.activity;
        switch (i) {
            // Modes other than 3 also clear the same-address list and prepare the intent with
            // ACTION_22.
            default: {
                IntrinsicsKt.checkNotNullParameter(str, "it");
                ComposeActivity.resetScheduledTime(composeActivity);
                composeActivity.showScheduledGroup(ComposeActivity.getSetScheduledTime(composeActivity));
                composeActivity.resetCompose();
                ComposeActivity.markSendClicked(composeActivity);
                ComposeActivity.getSameAddress(composeActivity).clear();
                ConversationAction action = ConversationAction.ACTION_22;
                Intent intent = new Intent(composeActivity, ScheduleActivity.class);
                action.invoke(intent);
                composeActivity.startActivity(intent, null);
                AppUtilsKt.logEventWithPrefix("success", "schedule", "sched", true);
                composeActivity.finish();
                return;
            }
            // Mode 3 leaves the same-address list untouched and prepares the intent with
            // ACTION_21.
            case 3: {
                IntrinsicsKt.checkNotNullParameter(str, "it");
                ComposeActivity.resetScheduledTime(composeActivity);
                composeActivity.showScheduledGroup(ComposeActivity.getSetScheduledTime(composeActivity));
                composeActivity.resetCompose();
                ComposeActivity.markSendClicked(composeActivity);
                ConversationAction action = ConversationAction.ACTION_21;
                Intent intent = new Intent(composeActivity, ScheduleActivity.class);
                action.invoke(intent);
                composeActivity.startActivity(intent, null);
                AppUtilsKt.logEventWithPrefix("success", "schedule", "sched", true);
                composeActivity.finish();
                return;
            }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        // z records whether a search query is active; only the mode 1 branch sets or reads it.
        boolean z = false;
        ComposeActivity composeActivity = this.activity;
        switch (i) {
            case 0:
                IntrinsicsKt.checkNotNullParameter((View) obj, "it");
                // Without storage permission, this branch asks for the storage permissions and
                // shows, then clears focus on, the message field; the picker is not opened.
                if (!new NetworkChecker(composeActivity).hasStoragePermission()) {
                    int i3 = IntentHelpersKt.NO_FLAGS;
                    // Request code 1 identifies this storage request when the permission result
                    // comes back to the activity.
                    ActivityCompat.requestPermissions(composeActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    ComposeBinding binding = ComposeActivity.getBinding(composeActivity);
                    if (binding == null) {
                        IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MessagesEditText messagesEditText = binding.message;
                    IntrinsicsKt.checkNotNullExpressionValue(messagesEditText, "binding.message");
                    ViewUtils.showKeyboard(messagesEditText);
                    ComposeBinding binding2 = ComposeActivity.getBinding(composeActivity);
                    if (binding2 == null) {
                        IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.message.clearFocus();
                } else if (ComposeActivity.getAttachmentsList(composeActivity).size() >= 10) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(composeActivity);
                    String string = composeActivity.getResources().getString(R.string.attachment_limit);
                    IntrinsicsKt.checkNotNullExpressionValue(string, "resources.getString(R.string.attachment_limit)");
                    String string2 = composeActivity.getResources().getString(R.string.attachment_limit_msg);
                    IntrinsicsKt.checkNotNullExpressionValue(string2, "resources.getString(R.string.attachment_limit_msg)");
                    String string3 = composeActivity.getResources().getString(R.string.ok);
                    IntrinsicsKt.checkNotNullExpressionValue(string3, "resources.getString(R.string.ok)");
                    AlertDialogBuilder.showDialog(alertDialogBuilder, composeActivity, string, string2, string3, "", null, null, null, 0);
                } else {
                    ComposeActivity.openGalleryPicker(composeActivity);
                }
                return Unit.INSTANCE;
            case 1:
                // The cast sits outside the try, so an argument that is not an ArrayList throws
                // ClassCastException to the caller.
                Iterable iterable = (ArrayList) obj;
                IntrinsicsKt.checkNotNullParameter(iterable, "messages");
                try {
                    // Each deleted message's content id is collected. Every entry in the
                    // activity's message list that the ContentIdFilter built from those ids
                    // matches is then removed.
                    ArrayList list = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        list.add(Long.valueOf(((Message) it.next()).getContentId()));
                    }
                    CollectionsKt.removeAll(ComposeActivity.getMessagesList(composeActivity), new ContentIdFilter(2, list));
                    // When no messages remain the activity is finished, but the steps below still
                    // run on it.
                    if (ComposeActivity.getMessagesList(composeActivity).isEmpty()) {
                        composeActivity.finish();
                    }
                    ComposeActivity.setFromSelected(composeActivity);
                    // The adapter may not exist yet; when it does, it receives the same list
                    // object that was just pruned.
                    MessageListAdapter messagesAdapter = ComposeActivity.getMessagesAdapter(composeActivity);
                    if (messagesAdapter != null) {
                        ArrayList messagesList = ComposeActivity.getMessagesList(composeActivity);
                        messagesAdapter.submitList(messagesList);
                    }
                    composeActivity.refreshMessages();
                    composeActivity.loadConversation(ComposeActivity.getThreadId(composeActivity));
                    // A non-empty search query moves the selection to the next search result after
                    // the reload.
                    if (ComposeActivity.getSearchQuery(composeActivity).length() > 0) {
                        z = true;
                    }
                    if (z) {
                        composeActivity.selectNextSearchResult();
                    }
                } catch (Exception unused) {
                }
                return Unit.INSTANCE;
            case 2:
                // false: the premium dialog's reward ad was not earned, so scheduling stays locked.
                if (!((Boolean) obj).booleanValue()) return Unit.INSTANCE;
                int i4 = ComposeActivity.DEFAULT_INT2;
                // Only a true argument reaches here; false returns before the picker opens.
                composeActivity.openScheduleDatePicker();
                return Unit.INSTANCE;
            case 3:
                // A null argument passes the cast but fails the null check inside
                // onScheduleResult.
                onScheduleResult((String) obj);
                return Unit.INSTANCE;
            default:
                onScheduleResult((String) obj);
                return Unit.INSTANCE;
        }
    }
}
