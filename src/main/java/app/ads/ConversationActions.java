/*
 * Marks conversation threads as read in two stages for each thread id. The first stage updates the
 * system conversation provider directly on the calling thread. The second is a ThreadReadJob on
 * the background scope, which updates the app's ConversationRepository and then runs the callback
 * on the main scope. The jobs reach the private repository through the static getConvRepo
 * accessor. One job is launched per id, so the callback runs once per thread id, not once per
 * call.
 */
package app.ads;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import app.core.AppUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.repository.ConversationRepository;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationActions {

    private final Context context;

    private final ConversationRepository convRepo;

    public ConversationActions(Context context, ConversationRepository convRepo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(convRepo, "convRepo");
        this.context = context;
        this.convRepo = convRepo;
    }

    /**
     * Static accessor that lets ThreadReadJob reach the private repository.
     */
    public static final ConversationRepository getConvRepo(ConversationActions actions) {
        return actions.convRepo;
    }

    /**
     * An empty list does nothing and never runs the callback. With ids [5, 9], two provider
     * updates run and two jobs are launched, so the callback fires twice.
     */
    public final void markThreadsRead(List threadIds, Function0 callback) {
        Iterator it = threadIds.iterator();
        while (it.hasNext()) {
            long longValue = ((Number) it.next()).longValue();
            ContentValues contentValues = new ContentValues();
            Boolean bool = Boolean.TRUE;
            contentValues.put("seen", bool);
            contentValues.put("read", bool);
            try {
                Uri withAppendedId = ContentUris.withAppendedId(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, longValue);
                Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(Telephony\u2026VERSATIONS_URI, threadId)");
                // The selection "read = 0" limits the update to rows that are still unread, so
                // rows already read are left untouched.
                this.context.getContentResolver().update(withAppendedId, contentValues, "read = 0", null);
            } catch (Exception e) {
                // A provider failure is only logged; the loop still launches the repository job
                // for this id and moves on to the next one.
                Log.w("MessageAppLog", e);
            }
            BuildersKt.launch(AppUtils.getBackgroundScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThreadReadJob(this, longValue, callback, null));
        }
    }

    /** The name RemoteMessagingReceiver calls markThreadsRead by. */
    public final void execute(List threadIds, Function0 callback) {
        markThreadsRead(threadIds, callback);
    }
}
