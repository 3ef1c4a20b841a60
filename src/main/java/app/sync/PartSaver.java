/*
 * Saves one MMS part to the repository's store as a coroutine body; the part and the repository
 * are fixed at construction.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import sms.app.messages.app.message.box.message.base_module.model.MmsPart;

/**
 * Two-argument coroutine body; create builds a new instance holding the same repository and part.
 */
public final class PartSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactRepository repository;
    public final MmsPart part;

    public PartSaver(ContactRepository repository, MmsPart mmsPart, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.part = mmsPart;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PartSaver(repository, part, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The scope and continuation are cast before use, so arguments of the wrong type throw
        // ClassCastException.
        return ((PartSaver) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        // The body never suspends; it returns Unit once the save call returns.
        ContactRepository.getStore(repository).savePart(part);
        return Unit.INSTANCE;
    }
}
