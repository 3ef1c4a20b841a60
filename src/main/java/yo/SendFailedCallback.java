package yo;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.core.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Completion of a failed SMS send (SmsSentReceiver, after ContactDataSource marked the message
 * failed): logs the failure once, labelled like the success event with "f_" in place of "s_" plus
 * the result code and signal level, then finishes the broadcast kept open with goAsync.
 */
public final class SendFailedCallback implements Function0<Unit> {
    private final long messageId;
    private final String messageFrom;
    private final BroadcastReceiver receiver;
    private final Context context;
    private final String networkLabel;
    private final BroadcastReceiver.PendingResult pendingResult;

    public SendFailedCallback(long messageId, String messageFrom, BroadcastReceiver receiver, Context context,
                              String networkLabel, BroadcastReceiver.PendingResult pendingResult) {
        this.messageId = messageId;
        this.messageFrom = messageFrom;
        this.receiver = receiver;
        this.context = context;
        this.networkLabel = networkLabel;
        this.pendingResult = pendingResult;
    }

    @Override
    public Unit invoke() {
        try {
            // "nr_" for a notification reply, "qr_" for the quick-reply popup, "c_" otherwise.
            String prefix = "noti_reply".equals(messageFrom) ? "nr_" : "quick_reply".equals(messageFrom) ? "qr_" : "c_";
            String country = AppUtilsKt.getCountryCode(context);
            if (country.isEmpty()) {
                country = "no_c";
            }
            String label = prefix + "f_" + pendingResult.getResultCode() + "_" + AppUtilsKt.getSignalLevel(context)
                    + "_" + country + "_" + networkLabel;
            AppUtilsKt.logEvent(messageFrom + "_send_sms", "send", label, false);
            pendingResult.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
