package sms.app.messages.app.message.box.message.base_module.model;

import android.telephony.PhoneNumberUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Locale;

/**
 * One address taking part in conversations. id is its canonical-address id in the provider
 * (content://mms-sms/canonical-addresses), contact the address-book contact with that number.
 */
@Entity(tableName = "recipients")
public class Recipient {
    @PrimaryKey
    private long id = 0L;
    private String address = "";
    private Contact contact = null;
    private long lastUpdate = 0L;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Recipient() {
    }

    /** Every field, then the default mask the callers pass (bit n set: field n keeps its default). */
    @Ignore
    public Recipient(long id, String address, Contact contact, long lastUpdate, int mask, Object marker) {
        if ((mask & 1) == 0) this.id = id;
        if ((mask & 2) == 0) this.address = address != null ? address : "";
        if ((mask & 4) == 0) this.contact = contact;
        if ((mask & 8) == 0) this.lastUpdate = lastUpdate;
    }

    /** The contact's name, else the address formatted for the user's country, else the address. */
    public String getDisplayName() {
        if (contact != null && !contact.getName().trim().isEmpty()) {
            return contact.getName();
        }
        String formatted = PhoneNumberUtils.formatNumber(address, Locale.getDefault().getCountry());
        return formatted != null ? formatted : address;
    }
}
