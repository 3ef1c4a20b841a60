/*
 * Serves two roles over one list of conversations. Kind 0 appends each received list to items. Any
 * other kind answers whether a given conversation's id appears among the ids of items.
 */
package contact.callbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import qg.u0_2;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

public final class ConversationFilterFunction extends rj.m_2 implements Function1<Object, Object> {
    public final ArrayList items;
    public final int kind;

    public ConversationFilterFunction(int kind, ArrayList items) {
        super(1);
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                List it = (List) o;
                u0_2.m(it, "it");
                this.items.addAll((Collection) it);
                return Unit.INSTANCE;
            default:
                Conversation conversation = (Conversation) o;
                u0_2.m(conversation, "it");
                ArrayList conversations = this.items;
                // The id list is rebuilt on every call, so it reflects items as they stand at that
                // moment. Example: items with ids 4 and 9 gives true for a conversation with id 9
                // and false for id 5.
                ArrayList ids = new ArrayList(gj.o_2.a0(conversations));

                for (Object element : conversations) {
                    Conversation entry = (Conversation) element;
                    ids.add(Long.valueOf(entry.getId()));
                }

                return ids.contains(conversation.getId());
        }
    }
}
