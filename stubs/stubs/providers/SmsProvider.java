// Stand-in for Android's Telephony SMS provider (authority "sms", android.provider.Telephony.Sms).
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import stubs.providers.TelephonyDatabase.Where;

/**
 * URIs: content://sms, sms/#, sms/{inbox,sent,draft,outbox,failed,queued}[/#] (the box sets and
 * filters column type 1..6), sms/conversations (thread_id, msg_count, snippet per thread) and
 * sms/conversations/# (the messages of one thread). Columns are Telephony.Sms's (_id, thread_id,
 * address, person, date, date_sent, protocol, read, status, type, reply_path_present, subject,
 * body, service_center, locked, sub_id, error_code, creator, seen).
 * An insert without thread_id gets the thread of its address (created on demand), and each write
 * refreshes the touched threads (see {@link TelephonyDatabase#updateThread}).
 */
public class SmsProvider extends ContentProvider {
    public static final String AUTHORITY = "sms";
    private static final String[] BOXES = {null, "inbox", "sent", "draft", "outbox", "failed", "queued"};

    private TelephonyDatabase db;

    @Override
    public boolean onCreate() {
        db = TelephonyDatabase.get(getContext());
        return true;
    }

    /** Where-clause for a URI: by id, by box type, by thread; null for the whole table. */
    private static Where uriWhere(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.isEmpty()) return null;
        String first = seg.get(0);
        if (seg.size() == 1 && TelephonyDatabase.isNumber(first)) return new Where("_id = ?", Long.parseLong(first));
        if (first.equals("conversations")) {
            if (seg.size() == 2 && TelephonyDatabase.isNumber(seg.get(1))) return new Where("thread_id = ?", Long.parseLong(seg.get(1)));
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int box = boxOf(first);
        // Any other first segment, or a box name followed by more than one segment, throws here,
        // whereas the platform SMS provider also serves further paths such as raw, attachments,
        // threadID and icc.
        if (box < 0 || seg.size() > 2) throw new IllegalArgumentException("Unknown URI " + uri);
        if (seg.size() == 1) return new Where("type = ?", box);
        if (!TelephonyDatabase.isNumber(seg.get(1))) throw new IllegalArgumentException("Unknown URI " + uri);
        return new Where("type = ? AND _id = ?", box, Long.parseLong(seg.get(1)));
    }

    private static int boxOf(String segment) {
        for (int i = 1; i < BOXES.length; i++) if (BOXES[i].equals(segment)) return i;
        return -1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase sql = db.getReadableDatabase();
        Cursor c;
        List<String> seg = uri.getPathSegments();
        if (seg.size() == 1 && seg.get(0).equals("conversations")) {
            String summary = "SELECT sms.thread_id AS thread_id,"
                    + " (SELECT COUNT(*) FROM sms s2 WHERE s2.thread_id = sms.thread_id) AS msg_count,"
                    + " sms.body AS snippet, sms.date AS date FROM sms WHERE sms._id ="
                    + " (SELECT s3._id FROM sms s3 WHERE s3.thread_id = sms.thread_id ORDER BY s3.date DESC, s3._id DESC LIMIT 1)";
            c = TelephonyDatabase.queryFrom(sql, summary, projection, selection, selectionArgs,
                    sortOrder != null ? sortOrder : "date DESC");
        } else {
            Where where = TelephonyDatabase.and(uriWhere(uri), selection, selectionArgs);
            c = sql.query("sms", projection, where.sql, where.args, null, null, sortOrder != null ? sortOrder : "date DESC");
        }
        c.setNotificationUri(resolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        List<String> seg = uri.getPathSegments();
        boolean item = !seg.isEmpty() && TelephonyDatabase.isNumber(seg.get(seg.size() - 1)) && !seg.get(0).equals("conversations");
        return item ? "vnd.android.cursor.item/sms" : "vnd.android.cursor.dir/sms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> seg = uri.getPathSegments();
        int box;
        if (seg.isEmpty()) box = 0;
        else if (seg.size() == 1 && boxOf(seg.get(0)) > 0) box = boxOf(seg.get(0));
        else throw new IllegalArgumentException("Cannot insert into " + uri);
        ContentValues v = db.only("sms", values == null ? new ContentValues() : values);
        if (box > 0) v.put("type", box);
        else if (v.getAsInteger("type") == null) v.put("type", Telephony.Sms.MESSAGE_TYPE_INBOX);
        int type = v.getAsInteger("type");
        if (v.getAsLong("date") == null) v.put("date", System.currentTimeMillis());
        boolean incoming = type == Telephony.Sms.MESSAGE_TYPE_INBOX;
        if (!v.containsKey("read")) v.put("read", incoming ? 0 : 1);
        if (!v.containsKey("seen")) v.put("seen", incoming ? 0 : 1);
        Long threadId = v.getAsLong("thread_id");
        String address = v.getAsString("address");
        if ((threadId == null || threadId <= 0) && address != null && !address.trim().isEmpty()) {
            threadId = db.getOrCreateThreadId(Collections.singletonList(address));
            v.put("thread_id", threadId);
        }
        long id = db.getWritableDatabase().insertOrThrow("sms", null, v);
        if (threadId != null && threadId > 0) db.updateThread(threadId, false);
        Uri result = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id);
        notifyChanged(result);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where where = TelephonyDatabase.and(uriWhere(uri), selection, selectionArgs);
        Set<Long> threads = db.threadIdsOf("sms", where.sql, where.args);
        ContentValues v = db.only("sms", values);
        if (v.size() == 0) return 0;
        int n = db.getWritableDatabase().update("sms", v, where.sql, where.args);
        Long movedTo = v.getAsLong("thread_id");
        if (movedTo != null) threads.add(movedTo);
        db.updateThreads(threads, true);
        if (n > 0) notifyChanged(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = TelephonyDatabase.and(uriWhere(uri), selection, selectionArgs);
        Set<Long> threads = db.threadIdsOf("sms", where.sql, where.args);
        int n = db.getWritableDatabase().delete("sms", where.sql, where.args);
        db.updateThreads(threads, true);
        if (n > 0) notifyChanged(uri);
        return n;
    }

    private ContentResolver resolver() {
        return getContext().getContentResolver();
    }

    private void notifyChanged(Uri uri) {
        ContentResolver r = resolver();
        r.notifyChange(uri, null);
        if (!uri.equals(Telephony.Sms.CONTENT_URI)) r.notifyChange(Telephony.Sms.CONTENT_URI, null);
        r.notifyChange(Telephony.MmsSms.CONTENT_URI, null);
        r.notifyChange(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, null);
    }
}
