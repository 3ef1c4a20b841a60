/*
 * Loads a single SMS or MMS message for a content URI and hands it to a callback. The id is parsed
 * from the URI and appended to the MMS or SMS content URI, depending on type. The first row is
 * read through the repository's SearchFilter. For an MMS, the type is set, the parts are queried
 * by content id and mapped with PartMapper, and the addresses are joined into the message address.
 * The callback receives the message, or null when there is no id, no cursor or no row.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;

import cursors.ParcelUtils;

import sms.app.messages.app.message.box.message.base_module.model.Message;

import data.CursorWrapper;
import wo.CursorToMessage;
import wo.CursorToPart;

import app.paywall2.SearchFilter;
import app.paywall2.SortFilter;

/**
 * A coroutine body whose five captured fields are copied unchanged into each instance made by
 * create.
 */
public final class MessageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final String type;
    public final ContactRepository repository;
    public final Uri uri;
    /**
     * Joined with commas into the address of an MMS message once its parts have loaded.
     */
    public final List addresses;

    public MessageLoader(Function1 callback, String type, ContactRepository repository, Uri uri, List addresses, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.type = type;
        this.repository = repository;
        this.uri = uri;
        this.addresses = addresses;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MessageLoader(callback, type, repository, uri, addresses, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // A first argument that is not a CoroutineScope, or a second that is not a Continuation,
        // fails with ClassCastException.
        return ((MessageLoader) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        // A null id skips the query entirely, and the callback receives null.
        Long l = parseId(uri);
        Message loaded = null;
        if (l != null) {
            String str = this.type;
            // Only a type exactly equal to "mms" selects the MMS table; any other value, including
            // null, selects SMS.
            Uri uri = ContentUris.withAppendedId(Intrinsics.areEqual(str, "mms") ? Telephony.Mms.CONTENT_URI : Telephony.Sms.CONTENT_URI, l);
            Intrinsics.checkNotNullExpressionValue(uri, "when (type) {\n          \u2026NT_URI, id)\n            }");
            ContactRepository smsRepository = this.repository;
            ContentResolver resolver = ContactRepository.getResolver(smsRepository);
            // Queries every column of the single row, with no selection or sort.
            Cursor query = resolver.query(uri, null, null, null, null);
            if (query != null) {
                List list = this.addresses;
                try {
                    // An empty cursor leaves loaded null.
                    if (query.moveToFirst()) {
                        CursorWrapper cursorWrapper = new CursorWrapper(query);
                        CursorToMessage filterSource = ContactRepository.getSearchFilter(smsRepository);
                        // readMessage gets both the raw cursor and its wrapper, which are
                        // positioned on the first row.
                        Pair row = new Pair(query, cursorWrapper);
                        SearchFilter searchFilter = (SearchFilter) filterSource;
                        Object message = searchFilter.readMessage(row);
                        Message message2 = (Message) message;
                        if (message2.isMms()) {
                            message2.setContentId(message2.getContentId());
                            // The type passed in is stored on the message as given.
                            message2.setType(str);
                            CursorToPart partQuery = ContactRepository.getSortFilter(smsRepository);
                            long contentId = message2.getContentId();
                            SortFilter sortFilter = (SortFilter) partQuery;
                            // Parts are looked up by the message's content id.
                            Cursor partsCursor = sortFilter.queryParts(new Long(contentId));
                            if (partsCursor != null) {
                                // Parts and the joined address are set only when the parts cursor
                                // is non-null; otherwise the MMS is returned without them.
                                ArrayList mapCursor = ParcelUtils.mapCursor(partsCursor, new PartMapper(smsRepository, 2));
                                ArrayList arrayList = new ArrayList();
                                arrayList.addAll(mapCursor);
                                message2.setParts(arrayList);
                                // Comma-joined with no spaces and no limit. For example, ["111",
                                // "222"] gives "111,222", and an empty list gives "".
                                message2.setAddress(CollectionsKt.joinToString(list, ",", "", "", -1, "...", null));
                            }
                        }
                        loaded = (Message) message;
                    }
                } catch (Throwable th) {
                    try {
                        // After closing the message cursor with the cause, the throwable escapes,
                        // and the callback is not invoked.
                        throw th;
                    } finally {
                        ParcelUtils.closeCursor(query, th);
                    }
                }
                ParcelUtils.closeCursor(query, null);
            }
        }
        // Reached on every path that does not throw, with either the loaded message or null.
        callback.invoke(loaded);
        return Unit.INSTANCE;
    }

    /** The URI's id (its last path segment), or null when it has none. */
    private static Long parseId(Uri uri) {
        try {
            // Any exception from parsing, such as a non-numeric last segment, becomes null.
            return ContentUris.parseId(uri);
        } catch (Exception e) {
            return null;
        }
    }
}
