/*
 * Coroutine body that writes a draft string into the compose message input and moves the cursor to
 * the end of it. DraftLoadTask starts it with the draft it has just read. Null, blank and "null"
 * texts leave the input unchanged.
 */
package app.compose;

import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import bindings.ComposeBinding;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

public final class DraftTextTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final ComposeActivity activity;

    public DraftTextTask(String text, Continuation continuation, ComposeActivity activity) {
        super(2, continuation);
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        String str = this.text;
        ComposeActivity activity = this.activity;
        return new DraftTextTask(str, continuation, activity);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DraftTextTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String text = this.text;
        // Skip a blank draft and the literal text "null"
        if (text == null || StringsKt.isBlank(text) || Intrinsics.areEqual(text, "null")) {
            return Unit.INSTANCE;
        }

        ComposeActivity activity = this.activity;
        ComposeBinding binding = ComposeActivity.getBinding(activity);
        if (binding != null) {
            // The text is set before the selection, so the offset text.length() is within range. A
            // five-character draft puts the cursor at 5.
            binding.messageInput.setText(text);

            ComposeBinding binding2 = ComposeActivity.getBinding(activity);
            if (binding2 != null) {
                binding2.messageInput.setSelection(text.length());
                return Unit.INSTANCE;
            }
            // Reached only if the binding turns null between the two reads. A binding that is null
            // from the start throws at the end of the method instead.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
