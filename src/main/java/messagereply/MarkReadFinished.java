package messagereply;

import java.util.ArrayList;

import app.device.ActivityHelper;
import events.MarkReadEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;

/**
 * Runs when the quick-reply thread was marked read (app.messages.functions.SwitchFunction kind 23):
 * hides the keyboard, tells the other screens the thread is read, and closes the popup.
 */
public final class MarkReadFinished implements Function0<Unit> {
    private final MessagesReplyActivity activity;

    public MarkReadFinished(MessagesReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        ActivityHelper.hideKeyboard(activity);
        ArrayList<Long> threadIds = new ArrayList<>();
        threadIds.add(MessagesReplyActivity.getThreadId(activity));
        EventBus.getDefault().post(new MarkReadEvent(threadIds));
        activity.finish();
        return Unit.INSTANCE;
    }
}
