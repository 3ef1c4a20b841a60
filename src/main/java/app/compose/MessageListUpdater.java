/*
 * Callback that takes the loaded message list, replaces the contents of the activity's message
 * list in place and logs the list size with the thread id. The activity's list object is kept and
 * only its contents change, so code already holding that list sees the new messages.
 */
package app.compose;

import android.util.Log;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

/**
 * Updates message list and logs the thread ID.
 */
public final class MessageListUpdater extends Lambda implements Function1 {
    public final ComposeActivity activity;
    public final long threadId;

    public MessageListUpdater(long threadId, ComposeActivity composeActivity) {
        super(1);
        this.threadId = threadId;
        this.activity = composeActivity;
    }

    @Override
    public final Object invoke(Object p0) {
        ArrayList msgList = (ArrayList) p0;
        // A null argument throws here. A value that is not an ArrayList has already failed at the
        // cast above.
        IntrinsicsKt.checkNotNullParameter(msgList, "msgList");
        Log.e("MessageAppLog", "setMessagesListView: " + msgList.size() + " --- " + this.threadId);
        ComposeActivity composeActivity = this.activity;
        // The list is cleared first and then refilled, so an empty input leaves the activity's
        // list empty.
        ComposeActivity.getMessagesList(composeActivity).clear();
        ComposeActivity.getMessagesList(composeActivity).addAll(msgList);
        return Unit.INSTANCE;
    }
}
