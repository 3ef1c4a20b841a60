// Stand-in for Android's Contacts provider (authority "com.android.contacts", android.provider.ContactsContract).
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stubs.providers.TelephonyDatabase.Where;

/**
 * SQLite tables contacts, raw_contacts and data (each raw contact is its own contact; no
 * aggregation). URIs:
 * <ul>
 * <li>contacts, contacts/#, contacts/#/data, contacts/lookup/&lt;key&gt;[/#], contacts/filter/&lt;text&gt; —
 *     Contacts columns: _id, display_name (= display_name_primary), display_name_alt, sort_key,
 *     lookup, photo_id, photo_uri, photo_thumb_uri, starred, has_phone_number, times_contacted,
 *     last_time_contacted, in_visible_group, custom_ringtone, send_to_voicemail, name_raw_contact_id;</li>
 * <li>raw_contacts, raw_contacts/#, raw_contacts/#/data — insert creates the contact too;</li>
 * <li>data, data/#, data/phones[/#] (Phone.CONTENT_URI), data/phones/filter/&lt;text&gt;,
 *     data/emails[/#] (Email.CONTENT_URI) — data columns (_id, raw_contact_id, mimetype, data1..data15,
 *     is_primary, is_super_primary, data_version; Phone: number=data1, type=data2, label=data3,
 *     normalized_number=data4) joined with contact_id, account_name/type and the contact's columns;</li>
 * <li>phone_lookup/&lt;number&gt; (PhoneLookup.CONTENT_FILTER_URI) — rows matching the number
 *     (PhoneNumberUtils.compare): _id (contact id), contact_id, data_id, lookup, display_name,
 *     number, type, label, normalized_number, photo_*, starred, has_phone_number, in_visible_group,
 *     times_contacted, last_time_contacted, custom_ringtone, send_to_voicemail;</li>
 * <li>contacts/as_vcard/&lt;key&gt; (openAssetFile) — the contact as a vCard: FN and one TEL a number.</li>
 * </ul>
 * A contact's display_name follows its StructuredName row (else organization, email or number),
 * has_phone_number its Phone rows. Batches work through ContentProvider's default applyBatch.
 */
public class ContactsProvider extends ContentProvider {
    public static final String AUTHORITY = ContactsContract.AUTHORITY; // "com.android.contacts"

    private static final String CONTACT_COLUMNS = "contacts.display_name AS display_name, contacts.display_name_alt AS display_name_alt,"
            + " contacts.sort_key AS sort_key, contacts.lookup AS lookup, contacts.photo_id AS photo_id,"
            + " contacts.photo_uri AS photo_uri, contacts.photo_thumb_uri AS photo_thumb_uri, contacts.starred AS starred,"
            + " contacts.has_phone_number AS has_phone_number, contacts.times_contacted AS times_contacted,"
            + " contacts.last_time_contacted AS last_time_contacted, contacts.in_visible_group AS in_visible_group,"
            + " contacts.custom_ringtone AS custom_ringtone, contacts.send_to_voicemail AS send_to_voicemail";
    private static final String DATA_VIEW = "SELECT data.*, raw_contacts.contact_id AS contact_id,"
            + " raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type, " + CONTACT_COLUMNS
            + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
            + " JOIN contacts ON raw_contacts.contact_id = contacts._id";
    private static final String LOOKUP_VIEW = "SELECT contacts._id AS _id, contacts._id AS contact_id, data._id AS data_id,"
            + " data.data1 AS number, data.data2 AS type, data.data3 AS label, data.data4 AS normalized_number, " + CONTACT_COLUMNS
            + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
            + " JOIN contacts ON raw_contacts.contact_id = contacts._id WHERE data.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'";
    private static final String DIGITS_OF_DATA1 =
            "replace(replace(replace(replace(replace(data1, ' ', ''), '-', ''), '(', ''), ')', ''), '.', '')";

    private static final Map<Context, Helper> HELPERS = new WeakHashMap<>();
    private Helper helper;

    /** The contacts database, one per application (a fresh one for each Robolectric test). */
    static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "stub-contacts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                    + " display_name_alt TEXT, sort_key TEXT, lookup TEXT, photo_id INTEGER, photo_uri TEXT,"
                    + " photo_thumb_uri TEXT, starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0,"
                    + " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0,"
                    + " in_visible_group INTEGER DEFAULT 1, custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0,"
                    + " name_raw_contact_id INTEGER)");
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " account_name TEXT, account_type TEXT, sourceid TEXT, deleted INTEGER DEFAULT 0,"
                    + " starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0, custom_ringtone TEXT,"
                    + " send_to_voicemail INTEGER DEFAULT 0)");
            StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0,"
                    + " is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0");
            for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
            db.execSQL(data.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        Context app = getContext().getApplicationContext() != null ? getContext().getApplicationContext() : getContext();
        synchronized (HELPERS) {
            helper = HELPERS.get(app);
            if (helper == null) {
                helper = new Helper(app);
                HELPERS.put(app, helper);
            }
        }
        return true;
    }

    private static boolean isNumber(String s) {
        return TelephonyDatabase.isNumber(s);
    }

    private static IllegalArgumentException unknown(Uri uri) {
        return new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<String> seg = uri.getPathSegments();
        int n = seg.size();
        if (n == 0) throw unknown(uri);
        String from;
        Where where = null;
        switch (seg.get(0)) {
            case "contacts":
                from = "SELECT * FROM contacts";
                if (n == 2 && isNumber(seg.get(1))) {
                    where = new Where("_id = ?", Long.parseLong(seg.get(1)));
                } else if (n == 3 && isNumber(seg.get(1)) && seg.get(2).equals("data")) {
                    from = DATA_VIEW;
                    where = new Where("contact_id = ?", Long.parseLong(seg.get(1)));
                } else if (n >= 3 && seg.get(1).equals("lookup")) {
                    where = n == 4 && isNumber(seg.get(3)) ? new Where("lookup = ? OR _id = ?", seg.get(2), Long.parseLong(seg.get(3)))
                            : new Where("lookup = ?", seg.get(2));
                } else if (n >= 2 && seg.get(1).equals("filter")) {
                    where = n == 3 ? nameOrNumberFilter(seg.get(2), "_id IN (SELECT raw_contacts.contact_id FROM data"
                            + " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id WHERE %s AND data.mimetype = ?)",
                            Phone.CONTENT_ITEM_TYPE) : null;
                } else if (n != 1) {
                    // Other contact paths that the platform provider serves, such as
                    // contacts/#/photo, throw IllegalArgumentException here.
                    throw unknown(uri);
                }
                if (sortOrder == null) sortOrder = "sort_key";
                break;
            case "raw_contacts":
                from = "SELECT * FROM raw_contacts";
                if (n == 2 && isNumber(seg.get(1))) {
                    where = new Where("_id = ?", Long.parseLong(seg.get(1)));
                } else if (n == 3 && isNumber(seg.get(1)) && seg.get(2).equals("data")) {
                    from = DATA_VIEW;
                    where = new Where("raw_contact_id = ?", Long.parseLong(seg.get(1)));
                } else if (n != 1) {
                    throw unknown(uri);
                }
                break;
            case "data":
                from = DATA_VIEW;
                where = dataWhere(uri);
                break;
            case "phone_lookup": {
                if (n != 2) throw unknown(uri);
                from = LOOKUP_VIEW;
                String[] ids = matchingPhoneDataIds(db, seg.get(1));
                where = new Where("data_id IN " + TelephonyDatabase.in(ids.length), (Object[]) ids);
                break;
            }
            default:
                throw unknown(uri);
        }
        where = TelephonyDatabase.and(where, selection, selectionArgs);
        Cursor c = TelephonyDatabase.queryFrom(db, from, projection, where.sql, where.args, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** Where-clause of a data/... URI over the data view (also used for update/delete on the data table). */
    private static Where dataWhere(Uri uri) {
        List<String> seg = uri.getPathSegments();
        int n = seg.size();
        if (n == 1) return null;
        if (n == 2 && isNumber(seg.get(1))) return new Where("_id = ?", Long.parseLong(seg.get(1)));
        String kind;
        if (seg.get(1).equals("phones")) kind = Phone.CONTENT_ITEM_TYPE;
        else if (seg.get(1).equals("emails")) kind = Email.CONTENT_ITEM_TYPE;
        else throw unknown(uri);
        Where where = new Where("mimetype = ?", kind);
        if (n == 2) return where;
        if (n == 3 && isNumber(seg.get(2))) return new Where("mimetype = ? AND _id = ?", kind, Long.parseLong(seg.get(2)));
        if (seg.get(2).equals("filter") && n <= 4) {
            if (n == 3) return where;
            Where filter = nameOrNumberFilter(seg.get(3), "%s");
            return TelephonyDatabase.and(where, filter.sql, filter.args);
        }
        throw unknown(uri);
    }

    /**
     * display_name contains the text, or (for digits) the number in data1 contains them; the number
     * clause goes in the template's %s, ahead of the template's own ?s (templateArgs).
     */
    private static Where nameOrNumberFilter(String text, String numberClauseTemplate, Object... templateArgs) {
        String digits = PhoneNumberUtils.normalizeNumber(text);
        // Names match as a substring anywhere in display_name, whereas the platform provider
        // matches the text against the start of name words, so text from the middle of a word
        // finds a contact here but not on a device.
        if (digits.isEmpty()) return new Where("display_name LIKE ?", "%" + text + "%");
        List<Object> args = new ArrayList<>(Arrays.asList("%" + text + "%", "%" + digits + "%"));
        args.addAll(Arrays.asList(templateArgs));
        return new Where("display_name LIKE ? OR " + String.format(numberClauseTemplate, DIGITS_OF_DATA1 + " LIKE ?"), args.toArray());
    }

    /** Ids of Phone data rows whose number matches. */
    private static String[] matchingPhoneDataIds(SQLiteDatabase db, String number) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = db.query("data", new String[]{"_id", "data1", "data4"}, "mimetype = ?",
                new String[]{Phone.CONTENT_ITEM_TYPE}, null, null, "_id")) {
            while (c.moveToNext()) {
                String n1 = c.getString(1), n4 = c.getString(2);
                boolean match = (n1 != null && (n1.equals(number) || PhoneNumberUtils.compare(n1, number)))
                        || (n4 != null && PhoneNumberUtils.compare(n4, number));
                if (match) ids.add(Long.toString(c.getLong(0)));
            }
        }
        return ids.toArray(new String[0]);
    }

    @Override
    public String getType(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.isEmpty()) return null;
        boolean item = isNumber(seg.get(seg.size() - 1));
        switch (seg.get(0)) {
            case "contacts":
                return item ? ContactsContract.Contacts.CONTENT_ITEM_TYPE : ContactsContract.Contacts.CONTENT_TYPE;
            case "raw_contacts":
                return item ? ContactsContract.RawContacts.CONTENT_ITEM_TYPE : ContactsContract.RawContacts.CONTENT_TYPE;
            case "phone_lookup":
                return ContactsContract.PhoneLookup.CONTENT_TYPE;
            default:
                if (seg.size() > 1 && seg.get(1).equals("phones")) return item ? Phone.CONTENT_ITEM_TYPE : Phone.CONTENT_TYPE;
                if (seg.size() > 1 && seg.get(1).equals("emails")) return item ? Email.CONTENT_ITEM_TYPE : Email.CONTENT_TYPE;
                return ContactsContract.Data.CONTENT_TYPE;
        }
    }

    /** contacts/as_vcard/&lt;lookup key&gt; (Contacts.CONTENT_VCARD_URI): the contact as a vCard 3.0, its name and numbers. */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> seg = uri.getPathSegments();
        if (seg.size() != 3 || !seg.get(0).equals("contacts") || !seg.get(1).equals("as_vcard")) {
            throw new FileNotFoundException(uri.toString());
        }
        StringBuilder card = new StringBuilder();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT display_name, mimetype, data1 FROM (" + DATA_VIEW
                + ") WHERE lookup = ? ORDER BY _id", new String[]{seg.get(2)})) {
            while (c.moveToNext()) {
                // The card holds only FN and TEL lines, whereas the platform's vCard export also
                // writes the structured name, emails and the contact's other data kinds.
                if (card.length() == 0) card.append("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:").append(c.getString(0)).append("\r\n");
                if (Phone.CONTENT_ITEM_TYPE.equals(c.getString(1))) card.append("TEL:").append(c.getString(2)).append("\r\n");
            }
        }
        if (card.length() == 0) throw new FileNotFoundException(uri.toString());
        card.append("END:VCARD\r\n");
        try {
            File file = File.createTempFile("vcard", ".vcf", getContext().getCacheDir());
            Files.write(file.toPath(), card.toString().getBytes(StandardCharsets.UTF_8));
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                    AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    /**
     * Each insert, update or delete commits on its own, so a batch that fails part way keeps the
     * operations applied before the failure, whereas the platform provider runs applyBatch in one
     * transaction.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> seg = uri.getPathSegments();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        Uri result;
        db.beginTransaction();
        try {
            if (seg.size() == 1 && seg.get(0).equals("raw_contacts")) {
                v = only(db, "raw_contacts", v);
                long rawId = db.insertOrThrow("raw_contacts", null, v);
                ContentValues contact = new ContentValues();
                // Lookup keys here are "stub-" plus the raw contact id rather than the platform's
                // encoded keys.
                contact.put("lookup", "stub-" + rawId);
                contact.put("name_raw_contact_id", rawId);
                Integer starred = v.getAsInteger("starred");
                if (starred != null) contact.put("starred", starred);
                long contactId = db.insertOrThrow("contacts", null, contact);
                ContentValues link = new ContentValues();
                link.put("contact_id", contactId);
                db.update("raw_contacts", link, "_id = ?", new String[]{Long.toString(rawId)});
                result = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId);
            } else if (seg.get(0).equals("data") && seg.size() <= 2 && (seg.size() == 1 || !isNumber(seg.get(1)))
                    || seg.size() == 3 && seg.get(0).equals("raw_contacts") && isNumber(seg.get(1)) && seg.get(2).equals("data")) {
                if (seg.get(0).equals("raw_contacts")) v.put("raw_contact_id", Long.parseLong(seg.get(1)));
                if (seg.size() == 2 && seg.get(1).equals("phones")) v.put("mimetype", Phone.CONTENT_ITEM_TYPE);
                if (seg.size() == 2 && seg.get(1).equals("emails")) v.put("mimetype", Email.CONTENT_ITEM_TYPE);
                v = only(db, "data", v);
                Long rawId = v.getAsLong("raw_contact_id");
                if (rawId == null || v.getAsString("mimetype") == null) {
                    throw new IllegalArgumentException("raw_contact_id and mimetype are required");
                }
                if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype")) && v.getAsString("data4") == null
                        && v.getAsString("data1") != null) {
                    // normalizeNumber only drops formatting characters, so data4 keeps a local
                    // number without a country code, whereas the platform stores normalized_number
                    // in E.164 form.
                    v.put("data4", PhoneNumberUtils.normalizeNumber(v.getAsString("data1")));
                }
                long id = db.insertOrThrow("data", null, v);
                refreshContacts(db, "_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)", new String[]{Long.toString(rawId)});
                result = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
            } else {
                throw new UnsupportedOperationException("Cannot insert into " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged(uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableOf(uri);
        Where where = TelephonyDatabase.and(idWhere(uri, table), selection, selectionArgs);
        ContentValues v = only(db, table, values);
        if (v.size() == 0) return 0;
        int count;
        db.beginTransaction();
        try {
            if (table.equals("data")) {
                String[] ids = idList(db, "SELECT _id FROM (" + DATA_VIEW + ")" + (where.sql == null ? "" : " WHERE " + where.sql), where.args);
                String in = TelephonyDatabase.in(ids.length);
                if (v.containsKey("data1") && !v.containsKey("data4")) {
                    String number = v.getAsString("data1");
                    v.put("data4", number == null ? null : PhoneNumberUtils.normalizeNumber(number));
                }
                count = db.update("data", v, "_id IN " + in, ids);
                refreshContacts(db, "_id IN (SELECT contact_id FROM raw_contacts WHERE _id IN"
                        + " (SELECT raw_contact_id FROM data WHERE _id IN " + in + "))", ids);
            } else {
                // Setting starred on a contacts row leaves its raw contacts unchanged, whereas the
                // platform provider copies the value to them.
                count = db.update(table, v, where.sql, where.args);
                if (table.equals("raw_contacts") && v.containsKey("starred")) {
                    db.execSQL("UPDATE contacts SET starred = (SELECT MAX(starred) FROM raw_contacts WHERE contact_id = contacts._id)");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) notifyChanged(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = tableOf(uri);
        Where where = TelephonyDatabase.and(idWhere(uri, table), selection, selectionArgs);
        String filter = where.sql == null ? "" : " WHERE " + where.sql;
        int count;
        db.beginTransaction();
        try {
            switch (table) {
                case "contacts": {
                    String[] ids = idList(db, "SELECT _id FROM contacts" + filter, where.args);
                    String in = TelephonyDatabase.in(ids.length);
                    db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN " + in + ")", ids);
                    db.delete("raw_contacts", "contact_id IN " + in, ids);
                    count = db.delete("contacts", "_id IN " + in, ids);
                    break;
                }
                // Raw contacts and their data rows are removed at once, whereas the platform
                // provider, for a caller that is not a sync adapter, only sets the deleted flag
                // and leaves the final removal to the sync adapter.
                case "raw_contacts": {
                    String[] ids = idList(db, "SELECT _id FROM raw_contacts" + filter, where.args);
                    String in = TelephonyDatabase.in(ids.length);
                    db.delete("data", "raw_contact_id IN " + in, ids);
                    count = db.delete("raw_contacts", "_id IN " + in, ids);
                    db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
                    break;
                }
                default: {
                    String[] ids = idList(db, "SELECT _id FROM (" + DATA_VIEW + ")" + filter, where.args);
                    String in = TelephonyDatabase.in(ids.length);
                    String[] contacts = idList(db, "SELECT DISTINCT contact_id FROM (" + DATA_VIEW + ") WHERE _id IN " + in, ids);
                    count = db.delete("data", "_id IN " + in, ids);
                    refreshContacts(db, "_id IN " + TelephonyDatabase.in(contacts.length), contacts);
                    break;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) notifyChanged(uri);
        return count;
    }

    private static String tableOf(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.isEmpty()) throw unknown(uri);
        switch (seg.get(0)) {
            case "contacts":
            case "raw_contacts":
            case "data":
                return seg.get(0);
            default:
                throw new UnsupportedOperationException("Cannot change " + uri);
        }
    }

    private static Where idWhere(Uri uri, String table) {
        List<String> seg = uri.getPathSegments();
        if (table.equals("data")) return dataWhere(uri);
        if (seg.size() == 1) return null;
        if (seg.size() == 2 && isNumber(seg.get(1))) return new Where("_id = ?", Long.parseLong(seg.get(1)));
        if (table.equals("contacts") && seg.size() >= 3 && seg.get(1).equals("lookup")) {
            return new Where("lookup = ?", seg.get(2));
        }
        throw unknown(uri);
    }

    private static String[] idList(SQLiteDatabase db, String sql, String[] args) {
        List<String> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) ids.add(Long.toString(c.getLong(0)));
        }
        return ids.toArray(new String[0]);
    }

    private static ContentValues only(SQLiteDatabase db, String table, ContentValues values) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        ContentValues out = new ContentValues();
        if (values != null) for (String key : values.keySet()) if (names.contains(key)) out.putObject(key, values.get(key));
        return out;
    }

    /** Recomputes display_name, sort_key and has_phone_number of the contacts matching a where-clause. */
    private static void refreshContacts(SQLiteDatabase db, String contactsWhere, String[] args) {
        try (Cursor c = db.query("contacts", new String[]{"_id"}, contactsWhere, args, null, null, null)) {
            while (c.moveToNext()) {
                String[] id = {Long.toString(c.getLong(0))};
                String name = null, alt = null, email = null, org = null, phone = null;
                boolean hasPhone = false;
                try (Cursor d = db.query("data", new String[]{"mimetype", "data1", "data2", "data3", "data5"},
                        "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)", id, null, null,
                        "is_super_primary DESC, is_primary DESC, _id")) {
                    while (d.moveToNext()) {
                        String mime = d.getString(0), d1 = d.getString(1);
                        if (StructuredName.CONTENT_ITEM_TYPE.equals(mime) && name == null) {
                            String given = d.getString(2), family = d.getString(3), middle = d.getString(4);
                            name = !TextUtils.isEmpty(d1) ? d1 : join(" ", given, middle, family);
                            String altName = join(", ", family, join(" ", given, middle));
                            alt = TextUtils.isEmpty(altName) ? name : altName;
                        } else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                            hasPhone = true;
                            if (phone == null) phone = d1;
                        } else if (Email.CONTENT_ITEM_TYPE.equals(mime) && email == null) {
                            email = d1;
                        } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mime) && org == null) {
                            org = d1;
                        }
                    }
                }
                if (TextUtils.isEmpty(name)) name = !TextUtils.isEmpty(org) ? org : (!TextUtils.isEmpty(email) ? email : phone);
                ContentValues v = new ContentValues();
                v.put("display_name", name);
                v.put("display_name_alt", alt != null ? alt : name);
                v.put("sort_key", name);
                v.put("has_phone_number", hasPhone ? 1 : 0);
                db.update("contacts", v, "_id = ?", id);
            }
        }
    }

    private static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (TextUtils.isEmpty(p)) continue;
            if (b.length() > 0) b.append(sep);
            b.append(p);
        }
        return b.toString();
    }

    private void notifyChanged(Uri uri) {
        ContentResolver r = getContext().getContentResolver();
        r.notifyChange(uri, null);
        r.notifyChange(ContactsContract.AUTHORITY_URI, null);
        r.notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        r.notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
        r.notifyChange(ContactsContract.Data.CONTENT_URI, null);
    }
}
