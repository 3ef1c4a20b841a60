package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

/** What the tests put on the phone (contacts, texts, incoming PDUs), their wait for background work and FileProvider's reset. */
public final class Phone {
    private Phone() {
    }

    /** A local contact with a name and one mobile number; returns its id (one raw contact a contact). */
    public static long addContact(ContentResolver resolver, String name, String number) {
        ContentValues raw = new ContentValues();
        raw.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "local");
        long rawId = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw));
        ContentValues nameRow = new ContentValues();
        nameRow.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        nameRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, nameRow);
        ContentValues phoneRow = new ContentValues();
        phoneRow.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        phoneRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phoneRow.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        phoneRow.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, phoneRow);
        return rawId;
    }

    public static Uri insertSms(ContentResolver resolver, String address, String body, long date, int box, boolean read) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        values.put(Telephony.Sms.TYPE, box);
        values.put(Telephony.Sms.READ, read ? 1 : 0);
        return resolver.insert(Telephony.Sms.CONTENT_URI, values);
    }

    /** Runs the main looper while the background work goes on, until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** FileProvider keeps each authority's roots for the process while every test has its own data directory: forget them. */
    public static void forgetFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from a national number or a sender name, GSM 7-bit text, no SMSC. */
    public static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);               // SMSC: use the default
        out.write(0x04);               // SMS-DELIVER, no more messages to send
        if (from.matches("\\d+")) {
            out.write(from.length());      // originating address: digit count
            out.write(0x81);               // unknown type of number, ISDN plan
            String digits = from.length() % 2 == 1 ? from + "F" : from;
            for (int i = 0; i < digits.length(); i += 2) {
                int low = Character.digit(digits.charAt(i), 16);
                int high = Character.digit(digits.charAt(i + 1), 16);
                out.write((high << 4) | low);
            }
        } else {
            out.write((from.length() * 7 + 3) / 4);  // a sender name: semi-octets used
            out.write(0xD0);                       // alphanumeric, GSM 7-bit packed
            pack(from, out);
        }
        out.write(0x00);               // protocol identifier
        out.write(0x00);               // data coding: GSM 7-bit default alphabet
        byte[] timestamp = {0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00};
        out.write(timestamp, 0, timestamp.length);
        out.write(text.length());      // user data length in septets
        pack(text, out);
        return out.toByteArray();
    }

    private static void pack(String text, ByteArrayOutputStream out) {
        int bits = 0;
        int buffer = 0;
        for (char c : text.toCharArray()) {
            buffer |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(buffer & 0xFF);
        }
    }
}
