/*
 * Tests whether a stored phone number matches a query, taking the query first and the number
 * second. A query with any character that Android does not treat as really dialable never matches.
 * Otherwise the number matches if PhoneNumberUtils2 reports the same number, or if its
 * separator-stripped form contains the stripped query.
 */
package app.search2;

import android.telephony.PhoneNumberUtils;

import strings.StringUtils;

import filter.BaseFilter;

import np.PhoneNumberUtils2;

public final class PhoneNumberFilter extends BaseFilter {

    private final PhoneNumberUtils2 phoneNumberUtils;

    public PhoneNumberFilter(PhoneNumberUtils2 phoneNumberUtils) {
        this.phoneNumberUtils = phoneNumberUtils;
    }

    @Override
    public final boolean matches(String query, String item) {
        boolean allDialable;
        dialableCheck:
        {
            int i = 0;
            while (true) {
                // An empty query passes this loop with allDialable set to true.
                if (i < query.length()) {
                    char c = query.charAt(i);
                    if (PhoneNumberUtils.isReallyDialable(c)) {
                        ++i;
                        continue;
                    }

                    allDialable = false;
                    break dialableCheck;
                }

                allDialable = true;
                break;
            }
        }

        boolean countryCodeMatching = false;
        boolean prefixMatching = false;
        if (allDialable) {
            // The exact-number comparison runs first; the substring search runs only when it
            // fails.
            if (!(this.phoneNumberUtils).isSameNumber(item, query.toString())) {
                String strippedItem = PhoneNumberUtils.stripSeparators(item);
                String strippedQuery = PhoneNumberUtils.stripSeparators(query.toString());
                // Example: the item "555-123-4567" becomes "5551234567" before the search for the
                // stripped query. The third argument is the false held in countryCodeMatching.
                prefixMatching = StringUtils.containsText(strippedItem, strippedQuery, countryCodeMatching);
            } else {
                prefixMatching = true;
            }
        }

        return prefixMatching;
    }

}
