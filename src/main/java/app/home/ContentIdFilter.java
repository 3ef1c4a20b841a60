package app.home;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.base_module.model.Message;

/**
 * Message predicate for list removal. Kind 2: the message's provider id (contentId) is in the
 * list (the compose screen drops the deleted messages this way). Other kinds: the message's own
 * id is in the list.
 */
public final class ContentIdFilter extends Lambda<Boolean> implements Function1<Message, Boolean> {
    public final int kind;
    public final List<?> ids;

    public ContentIdFilter(int kind, List<?> ids) {
        super(1);
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public Boolean invoke(Message message) {
        long id = kind == 2 ? message.getContentId() : message.getId();
        return ids.contains(Long.valueOf(id));
    }
}
