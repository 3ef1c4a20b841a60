// Stand-in for Android's Telephony MmsSms provider (authority "mms-sms": Telephony.MmsSms, Threads, canonical addresses, pending messages).
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.providers.TelephonyDatabase.Where;

/**
 * URIs:
 * <ul>
 * <li>mms-sms/threadID?recipient=a&amp;recipient=b — query: one row {_id} with the thread of exactly
 *     these recipients, created on demand (what Telephony.Threads.getOrCreateThreadId reads);</li>
 * <li>mms-sms/conversations — the thread list, one row per thread: _id, thread_id (= _id), date
 *     (latest message, ms), message_count, recipient_ids (space-separated canonical address ids),
 *     snippet, snippet_cs, read (0 while a message is unread), archived, type, error,
 *     has_attachment. Without ?simple=true only threads holding messages are listed. update/delete
 *     act on the threads table / on the messages of matching threads;</li>
 * <li>mms-sms/conversations/# — the messages (sms and mms) of one thread: _id, thread_id, address,
 *     body, date, date_sent, read, seen, type, msg_box, status, sub_id, locked, error_code, sub,
 *     m_type, ct_t, m_id, normalized_date (ms), transport_type ('sms'/'mms'); update writes both
 *     tables (e.g. read/seen), delete removes the messages and the thread;</li>
 * <li>mms-sms/complete-conversations — the same message columns for all threads;</li>
 * <li>mms-sms/canonical-addresses — _id, address; mms-sms/canonical-address/# — address only;</li>
 * <li>mms-sms/pending — Telephony.MmsSms.PendingMessages rows (msg_id, err_type, ...).</li>
 * </ul>
 */
public class MmsSmsProvider extends ContentProvider {
    public static final String AUTHORITY = "mms-sms";

    private TelephonyDatabase db;

    @Override
    public boolean onCreate() {
        db = TelephonyDatabase.get(getContext());
        return true;
    }

    private static long idAt(Uri uri, int index) {
        List<String> seg = uri.getPathSegments();
        if (seg.size() != index + 1 || !TelephonyDatabase.isNumber(seg.get(index))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return Long.parseLong(seg.get(index));
    }

    private static String first(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.isEmpty()) throw new IllegalArgumentException("Unknown URI " + uri);
        return seg.get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase sql = db.getReadableDatabase();
        int n = uri.getPathSegments().size();
        Cursor c;
        switch (first(uri)) {
            case "threadID": {
                List<String> recipients = uri.getQueryParameters("recipient");
                if (recipients.isEmpty()) throw new IllegalArgumentException("No recipient in " + uri);
                long id = db.getOrCreateThreadId(recipients);
                c = sql.query("threads", new String[]{"_id"}, "_id = ?", new String[]{Long.toString(id)}, null, null, null);
                break;
            }
            case "conversations": {
                if (n == 1) {
                    boolean simple = "true".equals(uri.getQueryParameter("simple"));
                    String threads = "SELECT threads.*, threads._id AS thread_id FROM threads"
                            + (simple ? "" : " WHERE message_count > 0");
                    c = TelephonyDatabase.queryFrom(sql, threads, projection, selection, selectionArgs,
                            sortOrder != null ? sortOrder : "date DESC");
                } else {
                    Where where = TelephonyDatabase.and(new Where("thread_id = ?", idAt(uri, 1)), selection, selectionArgs);
                    c = TelephonyDatabase.queryFrom(sql, TelephonyDatabase.MESSAGES_UNION, projection, where.sql, where.args,
                            sortOrder != null ? sortOrder : "normalized_date ASC");
                }
                break;
            }
            case "complete-conversations":
                c = TelephonyDatabase.queryFrom(sql, TelephonyDatabase.MESSAGES_UNION, projection, selection,
                        selectionArgs, sortOrder != null ? sortOrder : "normalized_date ASC");
                break;
            case "canonical-addresses":
                if (n != 1) throw new IllegalArgumentException("Unknown URI " + uri);
                c = sql.query("canonical_addresses", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case "canonical-address": {
                Where where = TelephonyDatabase.and(new Where("_id = ?", idAt(uri, 1)), selection, selectionArgs);
                c = sql.query("canonical_addresses", new String[]{"address"}, where.sql, where.args, null, null, sortOrder);
                break;
            }
            case "pending":
                c = sql.query("pending_msgs", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives the same fixed type for every URI, as Android's MmsSms provider does,
        // but the string differs: Android's provider returns "vnd.android-dir/mms-sms".
        return "vnd.android.cursor.dir/mms-sms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (first(uri).equals("pending") && uri.getPathSegments().size() == 1) {
            long id = db.getWritableDatabase().insertOrThrow("pending_msgs", null, db.only("pending_msgs", values));
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }
        throw new UnsupportedOperationException("Cannot insert into " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase sql = db.getWritableDatabase();
        int count;
        switch (first(uri)) {
            case "conversations": {
                if (uri.getPathSegments().size() == 1) {
                    ContentValues v = db.only("threads", values);
                    count = v.size() == 0 ? 0 : sql.update("threads", v, selection, selectionArgs);
                } else {
                    long threadId = idAt(uri, 1);
                    Where where = TelephonyDatabase.and(new Where("thread_id = ?", threadId), selection, selectionArgs);
                    ContentValues sms = db.only("sms", values), pdu = db.only("pdu", values);
                    count = (sms.size() == 0 ? 0 : sql.update("sms", sms, where.sql, where.args))
                            + (pdu.size() == 0 ? 0 : sql.update("pdu", pdu, where.sql, where.args));
                    db.updateThread(threadId, false);
                }
                break;
            }
            case "canonical-address": {
                Where where = TelephonyDatabase.and(new Where("_id = ?", idAt(uri, 1)), selection, selectionArgs);
                count = sql.update("canonical_addresses", db.only("canonical_addresses", values), where.sql, where.args);
                break;
            }
            case "pending":
                count = sql.update("pending_msgs", db.only("pending_msgs", values), selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Cannot update " + uri);
        }
        if (count > 0) notifyChanged(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sql = db.getWritableDatabase();
        int count;
        switch (first(uri)) {
            case "conversations": {
                Set<Long> threads = new HashSet<>();
                Where where;
                if (uri.getPathSegments().size() == 1) {
                    where = new Where(selection, (Object[]) selectionArgs);
                    threads.addAll(db.threadIdsOf("sms", where.sql, where.args));
                    threads.addAll(db.threadIdsOf("pdu", where.sql, where.args));
                } else {
                    long threadId = idAt(uri, 1);
                    where = TelephonyDatabase.and(new Where("thread_id = ?", threadId), selection, selectionArgs);
                    threads.add(threadId);
                }
                count = sql.delete("sms", where.sql, where.args) + MmsProvider.deleteRows(db, "pdu", where.sql, where.args);
                db.updateThreads(threads, true);
                if (selection == null) sql.delete("threads", "message_count = 0", null);
                break;
            }
            case "pending":
                count = sql.delete("pending_msgs", selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Cannot delete " + uri);
        }
        if (count > 0) notifyChanged(uri);
        return count;
    }

    private void notifyChanged(Uri uri) {
        ContentResolver r = getContext().getContentResolver();
        r.notifyChange(uri, null);
        r.notifyChange(Telephony.MmsSms.CONTENT_URI, null);
        r.notifyChange(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, null);
        r.notifyChange(Telephony.Sms.CONTENT_URI, null);
        r.notifyChange(Telephony.Mms.CONTENT_URI, null);
    }
}
