/*
 * Matches a recipient if its linked contact passes ContactFilter, or else if its own address
 * passes PhoneNumberFilter. A recipient without a contact is judged by its address alone.
 */
package app.search2;

import filter.BaseFilter;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

public final class RecipientFilter extends BaseFilter {

    private final ContactFilter contactFilter;
    private final PhoneNumberFilter phoneNumberFilter;

    public RecipientFilter(ContactFilter contactFilter, PhoneNumberFilter phoneNumberFilter) {
        this.contactFilter = contactFilter;
        this.phoneNumberFilter = phoneNumberFilter;
    }

    @Override
    public final boolean matches(Recipient item, String query) {
        boolean matched = false;
        Contact contact = item.getContact();
        if (contact != null) {
            contact = (contactFilter).matches(contact, query) ? contact : null;
        } else {
            contact = null;
        }

        if (contact != null) {
            matched = true;
        }

        if (!matched) {
            // The address is tested even when a contact exists but did not match, so a number
            // missing from the contact's saved numbers can still match.
            matched = (phoneNumberFilter).matches(query, item.getAddress());
        }

        return matched;
    }

}
