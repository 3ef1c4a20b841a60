/*
 * Coroutine body that BackupClickListener type 2 launches on the background scope. It fetches the
 * backup files from the view model there, then launches BackupPermissionSuspendLambda on the main
 * scope with that list and the activity. create and invoke are the entry points the coroutine
 * machinery calls to start a fresh run.
 */
package backup.ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.core.AppUtils;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

public final class LoadBackupsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupActivity $this_with;

    public LoadBackupsJob(BackupActivity backupActivity, Continuation continuation) {
        super(2, continuation);
        this.$this_with = backupActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance bound to the same activity and the given continuation.
        return new LoadBackupsJob(this.$this_with, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadBackupsJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        BackupActivity backupActivity = this.$this_with;
        // The file list is read on the background scope, and only the hand-off below runs on the
        // main scope; the body never suspends.
        ArrayList files = backupActivity.getViewModel().getFiles();
        BuildersKt.launch(AppUtils.getMainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupPermissionSuspendLambda(files, backupActivity));
        return Unit.INSTANCE;
    }
}
