/*
 * Indexes the stored messages by content id into an insertion-ordered map. It then walks every row
 * of a cursor given at construction through a FunctionHolder that receives the repository, the
 * cursor, a wrapper around it and that map. The cursor is closed after the walk, or with the cause
 * if the walk throws. onComplete runs last, including when the cursor is null, but not after an
 * exception.
 */
package app.sync;

import android.database.Cursor;

import callbacks.FunctionHolder;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import cursors.ParcelUtils;

import data.CursorWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sms.app.messages.app.message.box.message.base_module.model.Message;

public final class MessageMapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactRepository repository;
    /**
     * A single cursor owned by this body and closed in invokeSuspend. create hands the same
     * reference to each new instance.
     */
    public final Cursor cursor;
    public final Function0 onComplete;

    public MessageMapLoader(ContactRepository repository, Cursor cursor, Function0 onComplete, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.cursor = cursor;
        this.onComplete = onComplete;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MessageMapLoader(repository, cursor, onComplete, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((MessageMapLoader) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        ArrayList messages = ContactRepository.getStore(repository).getMessages();
        // Sizes the map for the stored message count, with a floor of 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(messages, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator it = messages.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Message message = (Message) next;
            long contentId = message.getContentId();
            // Messages that share a content id collapse to the last one stored.
            linkedHashMap.put(new Long(contentId), next);
        }
        Cursor cursor = this.cursor;
        if (cursor != null) {
            ContactRepository smsRepository = this.repository;
            try {
                CursorWrapper cursorWrapper = new CursorWrapper(cursor);
                // The map is passed by reference, not copied, so the row handler sees the live
                // index built above.
                ParcelUtils.forEachRow(cursor, new FunctionHolder(smsRepository, cursor, cursorWrapper, linkedHashMap, 1));
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    // Closes the cursor with the cause and rethrows, which skips onComplete.
                    throw th;
                } finally {
                    ParcelUtils.closeCursor(cursor, th);
                }
            }
            ParcelUtils.closeCursor(cursor, null);
        }
        // Runs after the cursor has been closed.
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
