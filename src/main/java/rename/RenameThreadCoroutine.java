/*
 * Runs the conversation rename as a coroutine body. create copies the captured view model, thread
 * id and name into a fresh instance bound to the given continuation. invoke builds such an
 * instance and runs it at once, and invokeSuspend makes the single renameConversation call. The
 * body has no suspension point, so it completes in its first step and returns Unit.
 */
package rename;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel.ConversationInfoViewModel;

/**
 * Background half of the conversation info screen's rename (ConversationInfoCallback 7): stores
 * the new name as the conversation's title. The screen reloads its rows afterwards.
 */
public final class RenameThreadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationInfoViewModel $viewModel;
    public final long $threadId;
    public final String $name;

    public RenameThreadCoroutine(ConversationInfoViewModel viewModel, long threadId, String name, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.$viewModel = viewModel;
        this.$threadId = threadId;
        this.$name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RenameThreadCoroutine(this.$viewModel, this.$threadId, this.$name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RenameThreadCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume result is rethrown here, before any rename is made.
        ResultKt.throwOnFailure(obj);
        this.$viewModel.renameConversation(this.$threadId, this.$name);
        return Unit.INSTANCE;
    }
}
