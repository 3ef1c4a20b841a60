package mappers;

import kotlin.jvm.functions.Function1;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * Keeps the known recipients whose contact has the given lookup key (kind 24, the compose
 * screen's older chip rebuild).
 */
public final class StringMapper implements Function1<Recipient, Boolean> {
    public final String lookupKey;
    public final int kind;

    public StringMapper(String lookupKey, int kind) {
        this.lookupKey = lookupKey;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Recipient recipient) {
        Contact contact = recipient.getContact();
        return contact != null && lookupKey != null && lookupKey.equals(contact.getLookupKey());
    }
}
