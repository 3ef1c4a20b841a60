/*
 * Queries the parts cursor from the repository's SortFilter with a null content id, and runs a
 * RowAction over each of its rows as a coroutine body. The cursor is closed through ParcelUtils on
 * both success and failure, and then closed again directly before the body returns.
 */
package app.sync;

import android.database.Cursor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import cursors.ParcelUtils;

import lambdas.RowAction;

import app.paywall2.SortFilter;

/**
 * Two-argument coroutine body; its only state is the repository, which create copies.
 */
public final class PartsCleaner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactRepository repository;

    public PartsCleaner(ContactRepository repository, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PartsCleaner(repository, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((PartsCleaner) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        ContactRepository repository = this.repository;
        // Unlike MessageLoader, which passes a message's content id, this passes null to
        // queryParts.
        Cursor partsCursor = ((SortFilter) ContactRepository.getSortFilter(repository)).queryParts(null);
        if (partsCursor != null) {
            try {
                // Each row is handled by a RowAction built with the code 18, the repository and
                // this cursor.
                RowAction rowAction = new RowAction(18, repository, partsCursor);
                ParcelUtils.forEachRow(partsCursor, rowAction);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                try {
                    // Closes the cursor with the cause and rethrows, so the direct close below is
                    // skipped.
                    throw th;
                } finally {
                    ParcelUtils.closeCursor(partsCursor, th);
                }
            }
            ParcelUtils.closeCursor(partsCursor, null);
        }
        if (partsCursor != null) {
            // Reached only on success, after the cursor was already closed through closeCursor.
            partsCursor.close();
        }
        // Returns Unit once every row has been visited, or right away when the query returned no
        // cursor.
        return Unit.INSTANCE;
    }
}
