/*
 * Stores a chosen contact and one of its phone numbers in the activity's contact view model when
 * run. The instance keeps the three values it was built with. create copies them into a fresh
 * instance bound to a new continuation, and invoke builds that copy and runs its invokeSuspend
 * with Unit at once. invokeSuspend does the work in a single pass with no suspension point.
 */
package contact.callbacks;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;

public final class AddContactNumberCoroutine extends lj.j_2 implements Function2 {
    public final ContactActivity activity;
    public final Contact contact;
    public final PhoneNumber number;

    public AddContactNumberCoroutine(
            ContactActivity activity,
            Contact contact,
            PhoneNumber number,
            jj.f_2 continuation
    ) {
        super(2, continuation);
        this.activity = activity;
        this.contact = contact;
        this.number = number;
    }

    @Override
    public final jj.f_2 create(Object value, jj.f_2 continuation) {
        return new AddContactNumberCoroutine(this.activity, this.contact, this.number, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AddContactNumberCoroutine) this.create(
                (y_2) scope,
                (jj.f_2) continuation
        ))
                .invokeSuspend(
                        Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kj.a_2 suspended = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(result);
        // Only the number's id is passed on, not the PhoneNumber itself. A null number would throw
        // at getId after the contact had already been set.
        this.activity.getContactViewModel().setContact(this.contact);
        this.activity.getContactViewModel().setNumberId(this.number.getId());
        return Unit.INSTANCE;
    }
}
