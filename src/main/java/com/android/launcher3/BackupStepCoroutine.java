/*
 * Has the shape of a Kotlin suspend lambda. invoke builds a fresh instance through create and runs
 * invokeSuspend on it. invokeSuspend rethrows a failed earlier result, hands the subclass's step
 * to RestoreBackupKt.launchIn for the activity, and then returns Unit at once without suspending.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Main-thread step of the restore screen: runs one of its kotlinx suspend functions over the backup
 * in the activity's lifecycle scope.
 */
public abstract class BackupStepCoroutine extends SuspendLambda implements Function2 {
    public final RestoreActivity activity;
    public final BackupSource source;

    protected BackupStepCoroutine(RestoreActivity activity, BackupSource source, ResultCallback completion) {
        // An arity of 2 matches invoke's two arguments, the scope and the continuation.
        super(2, completion);
        this.activity = activity;
        this.source = source;
    }

    /** The suspend function this step runs. */
    protected abstract Object step(Continuation<? super kotlin.Unit> continuation);

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BackupStepCoroutine) create(scope, (ResultCallback) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RestoreBackupKt.launchIn(activity, this::step);
        return Unit.INSTANCE;
    }
}
