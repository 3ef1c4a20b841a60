package app.paywall2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ads.WidgetRefresher;
import app.core.AppUtils;
import app.message.background.ActionFunction;
import dq.NotificationImpl;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;

/**
 * What IncomingSmsHandler does once SmsCoroutine stored a new thread: the same as for a known
 * thread. The received-message category is logged, and unless the thread is blocked the user is
 * notified, the badge and widget refresh and the open lists get the thread.
 */
public final class NewThreadCallback implements Function1<Conversation, Unit> {
    private final boolean blocked;
    private final IncomingSmsHandler handler;
    private final Message message;

    public NewThreadCallback(boolean blocked, IncomingSmsHandler handler, Message message) {
        this.blocked = blocked;
        this.handler = handler;
        this.message = message;
    }

    @Override
    public Unit invoke(Conversation conversation) {
        AppUtils.invokeOrNull(true, new ActionFunction(28, message, conversation));
        IncomingSmsHandler.getConvRepo(handler).saveConversation(conversation);
        if (blocked) {
            return Unit.INSTANCE;
        }
        ((NotificationImpl) IncomingSmsHandler.getNotificationManager(handler)).showNotification(message.getThreadId());
        ((WidgetRefresher) IncomingSmsHandler.getUpdateBadge(handler)).refresh();
        AppUtils.refreshReceiveConversations(conversation);
        return Unit.INSTANCE;
    }
}
