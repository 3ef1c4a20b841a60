/*
 * Decides whether a contact matches a search query. It first runs a text search over the
 * normalized contact name; only if that fails does it test each of the contact's phone addresses
 * with PhoneNumberFilter. It returns true on the first address that matches.
 */
package app.search2;

import collections.CollectionUtilsKt;

import strings.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import normalize.TextNormalizer;

import filter.BaseFilter;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber;

public final class ContactFilter extends BaseFilter {

    private final PhoneNumberFilter phoneNumberFilter;

    public ContactFilter(PhoneNumberFilter phoneNumberFilter) {
        this.phoneNumberFilter = phoneNumberFilter;
    }

    @Override
    public final boolean matches(Contact contact, String query) {
        boolean z;
        // Only the name is normalized here; query is passed on as given, both to this search and
        // to PhoneNumberFilter.
        if (!StringUtils.containsText(TextNormalizer.normalize(contact.getName()), query, true)) {
            Iterable numbers = contact.getNumbers();
            // The addresses are copied into a list sized from the numbers collection. A contact
            // with no numbers leaves the list empty, and the result is false.
            Collection<String> addresses = new ArrayList<>(CollectionUtilsKt.collectionSize(numbers));
            for (Object item : numbers) {
                PhoneNumber number = (PhoneNumber) item;
                addresses.add(number.getContactAddress());
            }

            if (!addresses.isEmpty()) {
                matched : {
                    Iterator<String> iterator = addresses.iterator();

                    String address;
                    do {
                        if (!iterator.hasNext()) {
                            break matched;
                        }
                        address = iterator.next();
                    } while (!phoneNumberFilter.matches(query, adapt(address)));
                    z = true;
                    return z;
                }
            }
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Maps a null address to an empty string, so PhoneNumberFilter always receives a non-null
     * item.
     */
    private static final String adapt(String number) {
        return number == null ? "" : number;
    }

}
