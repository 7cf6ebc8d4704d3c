package com.android.launcher3;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Main-thread step of the restore screen: reads what the backup holds through loadItem, a
 * kotlinx suspend function that runs in the activity's lifecycle scope.
 */
public final class LoadItemCoroutine extends SuspendLambda implements Function2 {
    public final RestoreActivity activity;
    public final BackupSource source;

    public LoadItemCoroutine(RestoreActivity activity, BackupSource source, ResultCallback completion) {
        super(2, completion);
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadItemCoroutine) create(scope, (ResultCallback) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
        return (ResultCallback<Unit>) (ResultCallback) new LoadItemCoroutine(activity, source, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RestoreBackupKt.launchIn(activity, continuation -> LoadItemKt.loadItem(activity, source, continuation));
        return Unit.INSTANCE;
    }
}
