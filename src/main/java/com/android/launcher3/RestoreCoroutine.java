package com.android.launcher3;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Main-thread step of the Apply button: restores the checked parts through restoreBackup, a
 * kotlinx suspend function that runs in the activity's lifecycle scope.
 */
public final class RestoreCoroutine extends SuspendLambda implements Function2 {
    public final RestoreActivity activity;
    public final BackupSource source;

    public RestoreCoroutine(RestoreActivity activity, BackupSource source, ResultCallback completion) {
        super(2, completion);
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RestoreCoroutine) create(scope, (ResultCallback) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
        return (ResultCallback<Unit>) (ResultCallback) new RestoreCoroutine(activity, source, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RestoreBackupKt.launchIn(activity, continuation -> RestoreBackupKt.restoreBackup(activity, source, continuation));
        return Unit.INSTANCE;
    }
}
