/*
 * A no-argument callback that logs a delete event labelled with the captured thread id. It then
 * asks the compose view model to delete the given ids and items for the activity's current thread.
 * It passes a mode 1 ComposeActivityCallback, which updates the screen after the deletion.
 */
package app.compose;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.core.AppUtilsKt;

import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class DeleteMessagesFunction0 extends Lambda implements Function0 {
    public final ComposeActivity activity;
    public final ArrayList ids;
    public final ArrayList items;
    /**
     * Used only in the event label; the delete itself uses the activity's own thread id.
     */
    public final int threadId;

    public DeleteMessagesFunction0(int i, ArrayList arrayList, ArrayList arrayList2, ComposeActivity composeActivity) {
        super(0);
        this.threadId = i;
        this.ids = arrayList;
        this.items = arrayList2;
        this.activity = composeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AppUtilsKt.logEventWithDefaults("compose_top_menu_delete", "long_click", "compose_" + this.threadId, false, 24);
        // Fresh copies are passed, so later changes to the captured lists do not reach the view
        // model call.
        ArrayList arrayList = new ArrayList(this.ids);
        ArrayList arrayList2 = new ArrayList(this.items);
        int i = ComposeActivity.DEFAULT_INT2;
        ComposeActivity composeActivity = this.activity;
        composeActivity.getComposeViewModel().deleteMessages(arrayList, ComposeActivity.getThreadId(composeActivity), arrayList2, new ComposeActivityCallback(composeActivity, 1));
        return Unit.INSTANCE;
    }
}
