package filter;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

/**
 * Base of the search filters (app.search2): each filter answers whether its kind of item matches
 * a query. A filter overrides the one overload for its item; the others match nothing.
 */
public abstract class BaseFilter {

    public boolean matches(Contact item, String query) {
        return false;
    }

    public boolean matches(Conversation item, String query) {
        return false;
    }

    public boolean matches(Recipient item, String query) {
        return false;
    }

    public boolean matches(String query, String item) {
        return false;
    }
}
