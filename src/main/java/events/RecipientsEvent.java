/*
 * Event carrying a list of recipients, stored by reference and returned as the same list by its
 * getter.
 */
package events;

import java.util.List;

import sms.app.messages.app.message.box.message.base_module.model.Recipient;

public final class RecipientsEvent extends AppEvent {

    private List<Recipient> recipientsList;

    public RecipientsEvent(List<Recipient> recipientsList) {
        this.recipientsList = recipientsList;
    }

    public final List<Recipient> getRecipientsList() {
        return this.recipientsList;
    }
}
