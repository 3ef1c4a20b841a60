/*
 * Single comparator whose sort mode, fixed at construction, picks both the element type to cast to
 * and the key to order by. Most modes pass the extracted key to ListUtils.compareValues; modes
 * that pass b's key first reverse the order and give descending sorts, such as newest backup or
 * conversation first. Modes 0 and 2 order views through compareElevation, and mode 12 compares
 * strings character by character.
 */
package layout;

import android.view.View;

import com.selrabex.common.utilities.subscription.purchase.ProductInfo;

import java.lang.reflect.Method;
import java.util.Comparator;

import viewsupport.ViewElevation;

import checks.IntrinsicsKt;

import sms.app.messages.app.message.box.message.base_module.model.BackupFile;
import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Language;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * sortMode selects both the element type and the key. Elements of another type make the casts
 * throw ClassCastException. Modes 1, 6, 7, 9 to 11, 14 and modes above 28 fall to the default
 * branch, which compares Message dates (1, 7, 9 to 11 and 14 were library-internal orders; the
 * libraries bring their own).
 */
public final class ViewComparator implements Comparator {
    public final int sortMode;

    public ViewComparator(int i) {
        this.sortMode = i;
    }

    /**
     * Only mode 0 uses elevation; any other mode, including 2 coming from compare, orders views by
     * top edge in ascending order.
     */
    public final int compareElevation(View view, View view2) {
        switch (sortMode) {
            case 0: {
                float z1 = ViewElevation.getZ(view);
                float z2 = ViewElevation.getZ(view2);
                // Higher Z sorts first: z1 4 and z2 2 give -1. If either value is NaN both tests
                // fail and the result is 0.
                if (z1 > z2) {
                    return -1;
                }
                return z1 < z2 ? 1 : 0;
            }
            default: {
                // Top 10 against top 30 gives -20, so the upper view sorts first.
                return view.getTop() - view2.getTop();
            }
        }
    }

    @Override
    public final int compare(Object a, Object b) {
        int sortMode = this.sortMode;
        switch (sortMode) {
            case 0:
                return compareElevation((View) a, (View) b);
            case 2:
                return compareElevation((View) a, (View) b);
            case 3:
                // Orders platform Messages by their scheduled uptime, earliest first.
                return sorting.ListUtils.compareValues(((android.os.Message)a).getWhen(), ((android.os.Message)b).getWhen());
            case 4:
                return sorting.ListUtils.compareValues(((ProductInfo)a).getBillingPeriodInDays(), ((ProductInfo)b).getBillingPeriodInDays());
            // Uses the same key and direction as mode 4.
            case 5:
                return sorting.ListUtils.compareValues(((ProductInfo)a).getBillingPeriodInDays(), ((ProductInfo)b).getBillingPeriodInDays());
            case 8:
                return sorting.ListUtils.compareValues(((Method)a).getName(), ((Method)b).getName());
            case 12: {
                String str1 = (String) a;
                String str2 = (String) b;
                IntrinsicsKt.checkNotNullParameter(str1, "a");
                IntrinsicsKt.checkNotNullParameter(str2, "b");
                int minLength = Math.min(str1.length(), str2.length());
                // Characters are compared from index 4 on; on a tie the shorter string sorts first.
                int i = 4;
                // Example: "abcdXY" against "wxyzXZ" skips the first four characters, ties on X
                // and returns -1 at Y before Z. Strings of four characters or fewer are ordered
                // only by length, so "ab" and "cd" compare as 0.
                while (true) {
                    if (i >= minLength) {
                        int length1 = str1.length();
                        int length2 = str2.length();
                        if (length1 == length2) {
                            return 0;
                        }
                        if (length1 >= length2) {
                            break;
                        }
                        return -1;
                    }
                    char ch1 = str1.charAt(i);
                    char ch2 = str2.charAt(i);
                    if (ch1 == ch2) {
                        i++;
                        continue;
                    }
                    if (IntrinsicsKt.compare(ch1, ch2) >= 0) {
                        break;
                    }
                    return -1;
                }
                return 1;
            }
            case 13:
                // b is passed first, so later backup dates sort first; mode 17 repeats this.
                return sorting.ListUtils.compareValues(((BackupFile) b).getDate(), ((BackupFile) a).getDate());
            case 15:
                return sorting.ListUtils.compareValues(((PhoneNumber) a).getAccountType(), ((PhoneNumber) b).getAccountType());
            case 16:
                // Lookup keys are compared in reverse; a recipient without a contact supplies null
                // as its key.
                Contact contact = ((Recipient) b).getContact();
                String lookupKey = contact != null ? contact.getLookupKey() : null;
                Contact otherContact = ((Recipient) a).getContact();
                String otherLookupKey = otherContact != null ? otherContact.getLookupKey() : null;
                return sorting.ListUtils.compareValues(lookupKey, otherLookupKey);
            case 17:
                return sorting.ListUtils.compareValues(((BackupFile) b).getDate(), ((BackupFile) a).getDate());
            case 18:
                return sorting.ListUtils.compareValues(((Conversation) b).getDate(), ((Conversation) a).getDate());
            case 19:
                return sorting.ListUtils.compareValues(((Conversation) b).getPinned(), ((Conversation) a).getPinned());
            case 20:
                return sorting.ListUtils.compareValues(((Conversation) b).getPinned(), ((Conversation) a).getPinned());
            case 21:
                Message lastMessage = ((Conversation) b).getLastMessage();
                // A conversation with no last message supplies null; b's date goes first, so the
                // newest last message sorts first.
                Long lastDate = lastMessage != null ? Long.valueOf(lastMessage.getDate()) : null;
                Message otherLastMessage = ((Conversation) a).getLastMessage();
                return sorting.ListUtils.compareValues(lastDate, otherLastMessage != null ? Long.valueOf(otherLastMessage.getDate()) : null);
            case 22:
                return sorting.ListUtils.compareValues(((Conversation) b).getDate(), ((Conversation) a).getDate());
            case 23:
                // The key is whether the draft is non-empty, with arguments reversed, so
                // conversations with drafts come first when true orders after false; getDraft must
                // not return null.
                return sorting.ListUtils.compareValues(((Conversation) b).getDraft().length() > 0, ((Conversation) a).getDraft().length() > 0);
            case 24:
                return sorting.ListUtils.compareValues(((Conversation) b).getPinned(), ((Conversation) a).getPinned());
            case 25:
                // Ascending by country name.
                return sorting.ListUtils.compareValues(((Language) a).getCountryName(), ((Language) b).getCountryName());
            case 26:
                return sorting.ListUtils.compareValues(((Message) a).getDate(), ((Message) b).getDate());
            // Modes 26 to 28 repeat the default order, ascending by Message date.
            case 27:
                return sorting.ListUtils.compareValues(((Message) a).getDate(), ((Message) b).getDate());
            case 28:
                return sorting.ListUtils.compareValues(((Message) a).getDate(), ((Message) b).getDate());
            default:
                return sorting.ListUtils.compareValues(((Message) a).getDate(), ((Message) b).getDate());
        }
    }
}
