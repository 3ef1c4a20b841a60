package feedback2;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.core.AppUtilsKt;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;

/**
 * Deferred action whose five slots mean different things per kind. Kinds 0 and 1 were the
 * dependency-injection library's own view-model and instance-factory lambdas merged into this
 * class; nothing in the app builds them, and the library supplies them itself, so only the
 * SMS-sent kind is kept: any kind handles an SMS-sent broadcast. A slot that does not match its
 * kind fails with ClassCastException.
 */
public final class LazyInjector extends Lambda implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // Logs the send event only once per message id, then finishes the broadcast
                try {
                    // Any exception in this block is printed and swallowed, so the call still
                    // returns Unit and the steps after the failing one are skipped.
                    if (!SmsSentReceiver.getSentMessageIds().contains(((Long) this.first))) {
                        String type = (String) this.second;
                        // Each hash test is confirmed with equals, so a colliding string still
                        // falls through. The prefix is "nr_" for "noti_reply", "qr_" for
                        // "quick_reply" and "c_" for every other type.
                        String gen = type.hashCode() != -1371286175 ? (type.hashCode() != 527873560 ? (type.equals("compose") ? "c_" : "c_") : (type.equals("quick_reply") ? "qr_" : "c_")) : (type.equals("noti_reply") ? "nr_" : "c_");
                        String prop = (String) second + "_send_sms";
                        String countryIso = AppUtilsKt.getCountryCode((Context) this.third);

                        label32: {
                            // An empty country code is logged as "no_c". For example, type
                            // "quick_reply", country "in" and fourth slot "x" give event
                            // "quick_reply_send_sms" with label "qr_s_in_x".
                            if (!(((CharSequence) countryIso).length() == 0))
                                break label32;
                            countryIso = "no_c";
                        }

                        String combined = gen + "s_" + countryIso + "_" + (String) this.fourth;
                        AppUtilsKt.logEvent(prop, "send", combined, false);
                    }

                    // The id is recorded whether or not it was logged, and only then is the
                    // pending broadcast result finished.
                    Long id = ((Long) this.first);
                    Collection sentIds = SmsSentReceiver.getSentMessageIds();
                    sentIds.add(id);
                    ((BroadcastReceiver.PendingResult) fifth).finish();
                } catch (IllegalStateException e) {
                    e.getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Unit.INSTANCE;

            }
        }
    }

    public LazyInjector(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
