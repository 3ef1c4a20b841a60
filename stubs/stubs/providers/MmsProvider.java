// Stand-in for Android's Telephony MMS provider (authority "mms", android.provider.Telephony.Mms, Mms.Part, Mms.Addr).
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Telephony;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubs.providers.TelephonyDatabase.Where;

/**
 * URIs: content://mms, mms/#, mms/{inbox,sent,drafts,outbox,failed}[/#] (box = column msg_box
 * 1..5), mms/part, mms/part/# (openFile reads/writes the part's _data file), mms/#/part (insert sets
 * mid), mms/#/addr (insert sets msg_id).
 * Columns: pdu = Telephony.Mms (_id, thread_id, date [seconds], date_sent, msg_box, read, seen,
 * m_id, sub, sub_cs, ct_t, ct_l, exp, m_cls, m_type, v, m_size, pri, rr, rpt_a, resp_st, st, tr_id,
 * retr_st, retr_txt, read_status, d_tm, d_rpt, locked, sub_id, creator, text_only);
 * part = Mms.Part (_id, mid, seq, ct, name, chset, cd, fn, cid, cl, ctt_s, ctt_t, _data, text);
 * addr = Mms.Addr (_id, msg_id, contact_id, address, type [137 from, 151 to, 130 cc, 129 bcc], charset).
 * Non-text parts get a file under the app's "parts" dir as _data. Writes refresh the thread.
 */
public class MmsProvider extends ContentProvider {
    public static final String AUTHORITY = "mms";
    private static final String[] BOXES = {null, "inbox", "sent", "drafts", "outbox", "failed"};

    private TelephonyDatabase db;

    @Override
    public boolean onCreate() {
        db = TelephonyDatabase.get(getContext());
        return true;
    }

    /** Which table a URI addresses and the where-clause it implies. */
    private static final class Target {
        final String table;
        final Where where; // null: the whole table
        final long parentId; // mid / msg_id given in the path, or -1

        Target(String table, Where where, long parentId) {
            this.table = table;
            this.where = where;
            this.parentId = parentId;
        }
    }

    private static Target target(Uri uri) {
        List<String> seg = uri.getPathSegments();
        int n = seg.size();
        if (n == 0) return new Target("pdu", null, -1);
        String first = seg.get(0);
        if (first.equals("part")) {
            if (n == 1) return new Target("part", null, -1);
            if (n == 2 && TelephonyDatabase.isNumber(seg.get(1))) return new Target("part", new Where("_id = ?", Long.parseLong(seg.get(1))), -1);
        } else if (TelephonyDatabase.isNumber(first)) {
            long id = Long.parseLong(first);
            if (n == 1) return new Target("pdu", new Where("_id = ?", id), -1);
            if (n == 2 && seg.get(1).equals("part")) return new Target("part", new Where("mid = ?", id), id);
            if (n == 2 && seg.get(1).equals("addr")) return new Target("addr", new Where("msg_id = ?", id), id);
        } else {
            int box = boxOf(first);
            if (box > 0 && n == 1) return new Target("pdu", new Where("msg_box = ?", box), -1);
            if (box > 0 && n == 2 && TelephonyDatabase.isNumber(seg.get(1))) {
                return new Target("pdu", new Where("msg_box = ? AND _id = ?", box, Long.parseLong(seg.get(1))), -1);
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static int boxOf(String segment) {
        for (int i = 1; i < BOXES.length; i++) if (BOXES[i].equals(segment)) return i;
        return -1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        if (sortOrder == null) sortOrder = t.table.equals("pdu") ? "date DESC" : (t.table.equals("part") ? "seq, _id" : "_id");
        Where where = TelephonyDatabase.and(t.where, selection, selectionArgs);
        Cursor c = db.getReadableDatabase().query(t.table, projection, where.sql, where.args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        Target t = target(uri);
        if (t.table.equals("part")) {
            if (t.where != null && t.where.sql.startsWith("_id")) {
                try (Cursor c = db.getReadableDatabase().query("part", new String[]{"ct"}, t.where.sql, t.where.args, null, null, null)) {
                    if (c.moveToFirst()) return c.getString(0);
                }
            }
            return "vnd.android.cursor.dir/mms-part";
        }
        if (t.table.equals("addr")) return "vnd.android.cursor.dir/mms-addr";
        // For pdu URIs this stub answers with vnd.android.cursor.item/mms or
        // vnd.android.cursor.dir/mms, while Android's MMS provider uses the types
        // "vnd.android/mms" for one message and "vnd.android-dir/mms" for a list or box.
        return t.where != null && t.where.sql.contains("_id = ") ? "vnd.android.cursor.item/mms" : "vnd.android.cursor.dir/mms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        SQLiteDatabase sql = db.getWritableDatabase();
        ContentValues v = db.only(t.table, values == null ? new ContentValues() : values);
        Uri result;
        switch (t.table) {
            case "pdu": {
                if (t.where != null && t.where.sql.contains("_id")) throw new IllegalArgumentException("Cannot insert into " + uri);
                int box = uri.getPathSegments().isEmpty() ? 0 : boxOf(uri.getPathSegments().get(0));
                if (box > 0) v.put("msg_box", box);
                else if (v.getAsInteger("msg_box") == null) v.put("msg_box", Telephony.Mms.MESSAGE_BOX_INBOX);
                boolean incoming = v.getAsInteger("msg_box") == Telephony.Mms.MESSAGE_BOX_INBOX;
                if (v.getAsLong("date") == null) v.put("date", System.currentTimeMillis() / 1000L);
                if (!v.containsKey("read")) v.put("read", incoming ? 0 : 1);
                if (!v.containsKey("seen")) v.put("seen", incoming ? 0 : 1);
                long id = sql.insertOrThrow("pdu", null, v);
                Long threadId = v.getAsLong("thread_id");
                if (threadId != null) db.updateThread(threadId, false);
                result = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id);
                break;
            }
            case "part": {
                if (t.parentId < 0 && v.getAsLong("mid") == null) throw new IllegalArgumentException("mid required: " + uri);
                if (t.parentId >= 0) v.put("mid", t.parentId);
                String ct = v.getAsString("ct");
                if (!v.containsKey("_data") && ct != null && !ct.equals("text/plain") && !ct.equals("application/smil")) {
                    v.put("_data", newPartFile().getAbsolutePath());
                }
                long id = sql.insertOrThrow("part", null, v);
                db.updateThreads(db.threadIdsOf("pdu", "_id = ?", new String[]{Long.toString(v.getAsLong("mid"))}), false);
                result = Uri.parse("content://mms/part/" + id);
                break;
            }
            default: { // addr
                if (t.parentId < 0) throw new IllegalArgumentException("Cannot insert into " + uri);
                v.put("msg_id", t.parentId);
                long id = sql.insertOrThrow("addr", null, v);
                result = Uri.parse("content://mms/" + t.parentId + "/addr/" + id);
                break;
            }
        }
        notifyChanged(result);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        Where where = TelephonyDatabase.and(t.where, selection, selectionArgs);
        ContentValues v = db.only(t.table, values);
        if (v.size() == 0) return 0;
        Set<Long> threads = threadsOf(t.table, where.sql, where.args);
        int n = db.getWritableDatabase().update(t.table, v, where.sql, where.args);
        if (t.table.equals("pdu") && v.getAsLong("thread_id") != null) threads.add(v.getAsLong("thread_id"));
        db.updateThreads(threads, true);
        if (n > 0) notifyChanged(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        Where where = TelephonyDatabase.and(t.where, selection, selectionArgs);
        Set<Long> threads = threadsOf(t.table, where.sql, where.args);
        int n = deleteRows(db, t.table, where.sql, where.args);
        db.updateThreads(threads, true);
        if (n > 0) notifyChanged(uri);
        return n;
    }

    /** Deletes rows of pdu (with their parts, part files and addrs), part (with files) or addr. */
    static int deleteRows(TelephonyDatabase db, String table, String where, String[] args) {
        SQLiteDatabase sql = db.getWritableDatabase();
        if (table.equals("pdu")) {
            List<String> list = new ArrayList<>();
            try (Cursor c = sql.query("pdu", new String[]{"_id"}, where, args, null, null, null)) {
                while (c.moveToNext()) list.add(Long.toString(c.getLong(0)));
            }
            if (list.isEmpty()) return 0;
            String in = TelephonyDatabase.in(list.size());
            String[] ids = list.toArray(new String[0]);
            deleteRows(db, "part", "mid IN " + in, ids);
            sql.delete("addr", "msg_id IN " + in, ids);
            return sql.delete("pdu", "_id IN " + in, ids);
        }
        if (table.equals("part")) {
            try (Cursor c = sql.query("part", new String[]{"_data"}, where, args, null, null, null)) {
                while (c.moveToNext()) if (!c.isNull(0)) new File(c.getString(0)).delete();
            }
        }
        return sql.delete(table, where, args);
    }

    private Set<Long> threadsOf(String table, String where, String[] args) {
        if (table.equals("pdu")) return db.threadIdsOf("pdu", where, args);
        String column = table.equals("part") ? "mid" : "msg_id";
        return db.threadIdsOf("pdu", "_id IN (SELECT " + column + " FROM " + table + (where == null ? "" : " WHERE " + where) + ")", args);
    }

    private File newPartFile() {
        File dir = getContext().getDir("parts", Context.MODE_PRIVATE);
        try {
            return File.createTempFile("PART_", "", dir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Target t = target(uri);
        if (!t.table.equals("part") || t.where == null || !t.where.sql.startsWith("_id")) {
            throw new FileNotFoundException("No file for " + uri);
        }
        String path = null;
        boolean found = false;
        try (Cursor c = db.getReadableDatabase().query("part", new String[]{"_data"}, t.where.sql, t.where.args, null, null, null)) {
            if (c.moveToFirst()) {
                found = true;
                path = c.getString(0);
            }
        }
        if (!found) throw new FileNotFoundException("No part " + uri);
        if (path == null) {
            if (!mode.contains("w")) throw new FileNotFoundException("Part has no data: " + uri);
            path = newPartFile().getAbsolutePath();
            ContentValues v = new ContentValues();
            v.put("_data", path);
            db.getWritableDatabase().update("part", v, t.where.sql, t.where.args);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    private void notifyChanged(Uri uri) {
        ContentResolver r = getContext().getContentResolver();
        r.notifyChange(uri, null);
        if (!uri.equals(Telephony.Mms.CONTENT_URI)) r.notifyChange(Telephony.Mms.CONTENT_URI, null);
        r.notifyChange(Telephony.MmsSms.CONTENT_URI, null);
        r.notifyChange(Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, null);
    }
}
