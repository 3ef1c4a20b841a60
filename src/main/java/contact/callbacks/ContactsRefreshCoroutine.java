/*
 * Carries a contact list together with a callback and the current chip selection, and passes them
 * to ContactActivity.updateContactLists when run. create copies all five captured values into a
 * new instance with the given continuation and ignores its first argument. invoke creates that
 * copy and calls its invokeSuspend with Unit straight away. invokeSuspend finishes in one pass and
 * returns Unit.
 */
package contact.callbacks;

import java.util.ArrayList;
import java.util.List;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class ContactsRefreshCoroutine extends lj.j_2 implements Function2 {
    public final ContactActivity activity;
    public final List contacts;
    public final Function1 callback;
    public final ArrayList selectedChips;
    public final ArrayList chipIds;

    public ContactsRefreshCoroutine(
            ContactActivity activity,
            List contacts,
            Function1 callback,
            ArrayList selectedChips,
            ArrayList chipIds,
            jj.f_2 continuation
    ) {
        super(2, continuation);
        // Fields are stored as passed; the constructor makes no copies of the lists.
        this.activity = activity;
        this.contacts = contacts;
        this.callback = callback;
        this.selectedChips = selectedChips;
        this.chipIds = chipIds;
    }

    @Override
    public final jj.f_2 create(Object value, jj.f_2 continuation) {
        return new ContactsRefreshCoroutine(this.activity, this.contacts, this.callback, this.selectedChips, this.chipIds, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ContactsRefreshCoroutine) this.create((y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(result);
        List contacts = this.contacts;
        u0_2.j(contacts, "contacts");
        ContactActivity.updateContactLists(this.activity, contacts, this.callback, this.selectedChips, this.chipIds);
        return Unit.INSTANCE;
    }
}
