/*
 * Runs one full conversation sync as a coroutine body and then reports what it found. It queries
 * four cursors from the repository's filters and indexes the stored conversations by id. It also
 * fetches the contacts and saves them to the store, then maps rows of the pinned-filter cursor
 * into a list with ConversationMapper. When the archive-filter cursor exists, ConversationUpdater
 * walks its rows and fills a second list, after which onDone runs and a ClearEvent is posted.
 * Counts taken from that second list are logged as the sync report, and the cursors are closed on
 * both the success and the failure path.
 */
package app.sync;

import android.database.Cursor;

import app.core.AppUtilsKt;
import app.paywall2.ArchiveFilter;
import app.paywall2.PinnedFilter;
import app.paywall2.ReadStatusFilter;
import app.paywall2.SearchFilter;

import org.greenrobot.eventbus.EventBus;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import cursors.ParcelUtils;

import events.ClearEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import prefs.AppPreference;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * A two-argument coroutine body taking a scope and a continuation. The three fields are fixed at
 * construction, and create copies them into each fresh instance.
 */
public final class ConversationSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactRepository repository;
    /**
     * Invoked once, only when the archive-filter cursor is non-null and its rows were mapped
     * without an exception.
     */
    public final Function0 onDone;
    /**
     * Not called here directly; it is only handed to ConversationUpdater.
     */
    public final Function1 onProgress;

    public ConversationSync(Continuation continuation, Function0 onDone, Function1 onProgress, ContactRepository repository) {
        // The arity of 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.repository = repository;
        this.onDone = onDone;
        this.onProgress = onProgress;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is ignored; the new instance shares the same repository and
        // callbacks.
        return new ConversationSync(continuation, onDone, onProgress, repository);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // A first argument that is not a CoroutineScope, or a second that is not a Continuation,
        // fails with ClassCastException. invokeSuspend returns Unit on every path that does not
        // throw.
        return ((ConversationSync) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value is a failed Result; invoke passes Unit, so the body
        // proceeds.
        ResultKt.throwOnFailure(value);
        ContactRepository repository = this.repository;
        // All four cursors are opened up front, and any of them may be null. Each one is closed at
        // the end.
        Cursor cursor = ((PinnedFilter) ContactRepository.getPinnedFilter(repository)).query();
        Cursor cursor2 = ((ReadStatusFilter) ContactRepository.getReadStatusFilter(repository)).query();
        Cursor cursor3 = ((ArchiveFilter) ContactRepository.getArchiveFilter(repository)).query();
        Cursor query = ((SearchFilter) ContactRepository.getSearchFilter(repository)).query();
        // arrayList holds the rows mapped from the pinned-filter cursor. arrayList2 is filled by
        // ConversationUpdater and is the only source of the report counts.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Start of the span that is reported in whole seconds.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList conversations = ContactRepository.getStore(repository).getConversations();
        // Sizes the map for the conversation count, with a floor of 16. For example, 10
        // conversations give mapCapacity 14, which is raised to 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(conversations, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator it = conversations.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Conversation conversation = (Conversation) next;
            long id = conversation.getId();
            // With duplicate ids, the later conversation replaces the earlier one, but the key
            // keeps its first insertion position.
            linkedHashMap.put(new Long(id), next);
        }
        // A read-only copy of the id index is what ConversationUpdater receives.
        Map map = MapsKt.toMap(linkedHashMap);
        List contacts = ContactRepository.getContacts(repository);
        // Stored too: the contact picker lists the stored contacts.
        ContactRepository.getStore(repository).saveContacts(contacts);
        // ConversationMapper gets its own list of the fetched contacts instead of the list that
        // was just saved.
        ArrayList arrayList3 = new ArrayList();
        arrayList3.addAll(contacts);
        try {
            // A null cursor yields an empty list. If mapping throws, addAll never runs, so
            // arrayList stays empty and the sync goes on after logging "sync_conv_cr_2".
            ArrayList mapCursor = cursor != null ? ParcelUtils.mapCursor(cursor, new ConversationMapper(repository, arrayList3, 1)) : null;
            if (mapCursor == null) {
                mapCursor = new ArrayList();
            }
            arrayList.addAll(mapCursor);
        } catch (Exception e) {
            AppUtilsKt.logEventWithDefaults("sync_conv_cr_2", "sync", e.toString(), false, 24);
        }
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        Unit unit = Unit.INSTANCE;
        Intrinsics.checkNotNullParameter("Start Time : " + dateFormat.format(date), "msg");
        // Everything from the updater to the report runs only when this cursor exists. Otherwise
        // onDone is never called and nothing is logged.
        if (cursor3 != null) {
            Function0 function0 = this.onDone;
            ContactRepository smsRepository = this.repository;
            Function1 function1 = this.onProgress;
            try {
                // The updater receives the list it fills, the progress callback, the id index and
                // the rows already mapped from the pinned-filter cursor.
                ConversationUpdater updater = new ConversationUpdater(repository, arrayList2, function1, map, arrayList);
                // The returned list is discarded; the results arrive through arrayList2.
                ParcelUtils.mapCursor(cursor3, updater);
                // onDone runs before the counts are built. If it throws, the catch below closes
                // the cursors and rethrows.
                function0.invoke();
                // Posted on the default EventBus after onDone has returned.
                EventBus.getDefault().post(new ClearEvent());
                long currentTimeMillis2 = System.currentTimeMillis();
                // Truncates to whole seconds, so 2,500 ms is reported as 2.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis2 - currentTimeMillis);
                // size is the number of synced conversations; count is the row count of the
                // search-filter cursor, or 0 when that cursor is null.
                int size = arrayList2.size();
                int count = query != null ? query.getCount() : 0;
                // Count the synced conversations per message category for the sync report
                ArrayList arrayList4 = new ArrayList();
                Iterator it2 = arrayList2.iterator();
                while (true) {
                    Object matched = null;
                    if (!it2.hasNext()) break;
                    Object next2 = it2.next();
                    Conversation conversation2 = (Conversation) next2;
                    // Only conversations whose messageCatType is exactly 1 are kept in arrayList4.
                    if (conversation2.getMessageCatType() == 1) {
                        matched = next2;
                    }
                    if (matched != null) {
                        arrayList4.add(next2);
                    }
                }
                int size2 = arrayList4.size();
                ArrayList arrayList5 = new ArrayList();
                Iterator it3 = arrayList2.iterator();
                while (true) {
                    Object matched2 = null;
                    if (!it3.hasNext()) break;
                    Object next3 = it3.next();
                    Conversation conversation3 = (Conversation) next3;
                    // The same filter as above, but for messageCatType 2.
                    if (conversation3.getMessageCatType() == 2) {
                        matched2 = next3;
                    }
                    if (matched2 != null) {
                        arrayList5.add(next3);
                    }
                }
                int size3 = arrayList5.size();
                ArrayList arrayList6 = new ArrayList();
                Iterator it4 = arrayList2.iterator();
                while (true) {
                    Object matched3 = null;
                    if (!it4.hasNext()) {
                        break;
                    }
                    Object next4 = it4.next();
                    Conversation conversation4 = (Conversation) next4;
                    // The same filter again, for messageCatType 3.
                    if (conversation4.getMessageCatType() == 3) {
                        matched3 = next4;
                    }
                    if (matched3 != null) {
                        arrayList6.add(next4);
                    }
                }
                int size4 = arrayList6.size();
                // Conversations with at least one recipient saved under a contact name
                ArrayList arrayList7 = new ArrayList();
                Iterator it5 = arrayList2.iterator();
                while (it5.hasNext()) {
                    Object next5 = it5.next();
                    Conversation conversation5 = (Conversation) next5;
                    ArrayList recipients = conversation5.getRecipients();
                        boolean z = false;
                        // z becomes true as soon as one recipient has a contact with a non-empty
                        // name. A conversation with no recipients, or whose contacts are all null
                        // or unnamed, is not counted. For example, recipients [no contact, contact
                        // "Ann"] count once.
                        loop2: while (true) {
                            if (z) break;
                            Iterator it6 = recipients.iterator();
                            do {
                                if (!it6.hasNext()) {
                                    z = false;
                                    break loop2;
                                }
                                Object next6 = it6.next();
                                Recipient recipient = (Recipient) next6;
                                Contact contact = recipient.getContact();
                                String name = contact != null ? contact.getName() : null;
                                z = (name == null || name.length() <= 0) ? false : true;
                            } while (!z);
                            break loop2;
                        }
                        if (z) {
                            arrayList7.add(next5);
                        }
                }
                int size5 = arrayList7.size();
                Integer readCount = null;
                ContactRepository.getContext(smsRepository).getClass();
                // The first-run flag is cleared right after it is read, so only one sync is ever
                // reported as the first.
                if (AppPreference.getBoolean("firstTimeSetAsDefault")) {
                    ContactRepository.getContext(smsRepository).getClass();
                    AppPreference.putBoolean("firstTimeSetAsDefault", false);
                    // The argument order is seconds, synced count, search count, type 1, type 2,
                    // named-recipient count, then type 3.
                    AppUtilsKt.logHomeSync(true, seconds, size, count, size2, size3, size5, size4);
                    if (cursor2 != null) {
                        int count2 = cursor2.getCount();
                        // When cursor2 is null, readCount stays null and the label becomes
                        // "c_sync_null".
                        readCount = new Integer(count2);
                    }
                    // The first-run report uses the "_f" event name; otherwise it matches the else
                    // branch.
                    AppUtilsKt.logEventWithDefaults("home_contact_sync_cmplt_f", "c_sync", "c_sync_" + readCount, true, 8);
                } else {
                    AppUtilsKt.logHomeSync(false, seconds, size, count, size2, size3, size5, size4);
                    if (cursor2 != null) {
                        int count3 = cursor2.getCount();
                        readCount = new Integer(count3);
                    }
                    AppUtilsKt.logEventWithDefaults("home_contact_sync_cmplt", "c_sync", "c_sync_" + readCount, true, 8);
                }
                DateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date date2 = new Date();
                date2.setTime(System.currentTimeMillis());
                Intrinsics.checkNotNullParameter("End Time : " + dateFormat2.format(date2), "msg");
                Unit unit3 = Unit.INSTANCE;
            } catch (Throwable th) {
                // Rethrows the original throwable after closing the cursors with it. The success
                // path closes them below.
                try {
                    // Closes all four cursors, passing the cause, in the order archive,
                    // read-status, search, pinned, and then lets the throwable escape.
                    throw th;
                } finally {
                    ParcelUtils.closeCursor(cursor3, th);
                    ParcelUtils.closeCursor(cursor2, th);
                    ParcelUtils.closeCursor(query, th);
                    ParcelUtils.closeCursor(cursor, th);
                }
            }
            // Closes the archive-filter cursor on success, and only when it existed.
            ParcelUtils.closeCursor(cursor3, null);
        }
        // These three are closed whether or not the archive-filter cursor existed.
        ParcelUtils.closeCursor(cursor2, null);
        ParcelUtils.closeCursor(query, null);
        ParcelUtils.closeCursor(cursor, null);
        return Unit.INSTANCE;
    }
}
