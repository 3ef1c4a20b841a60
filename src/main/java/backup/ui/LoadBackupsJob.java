package backup.ui;

import b5.n_2;

import app.core.AppUtils;

import java.util.ArrayList;

import coroutines.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;

/**
 * Coroutine body that reads the backup file list, then hands UI work to the main scope.
 */
public final class LoadBackupsJob extends lj.j_2 implements Function2 {
    public final BackupActivity $this_with;

    public LoadBackupsJob(BackupActivity backupActivity, jj.f_2 continuation) {
        super(2, continuation);
        this.$this_with = backupActivity;
    }

    @Override
    public final jj.f_2 create(Object obj, jj.f_2 continuation) {
        return new LoadBackupsJob(this.$this_with, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each launch gets a fresh instance through create, so no state is shared between runs.
        return ((LoadBackupsJob) create((y_2) scope, (jj.f_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kj.a_2 coroutineSingletons = kj.a_2.COROUTINE_SUSPENDED;
        ma.b_2.Y(obj);
        BackupActivity backupActivity = this.$this_with;
        // Runs on whatever scope launched this job. From BackupClickListener that is the IO scope.
        ArrayList files = backupActivity.getViewModel().getFiles();
        // The list is passed on to a main-scope coroutine, which is where views may be touched.
        n_2.s(AppUtils.getMainScope(), null, new BackupPermissionSuspendLambda(files, backupActivity, null), 3);
        return Unit.INSTANCE;
    }
}
