/*
 * Wraps RestoreBackupKt.restoreBackup as a coroutine step bound to one RestoreActivity and
 * BackupSource. create makes a fresh copy tied to a new completion, and step runs the restore with
 * the continuation it is handed.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;

import projekt.launcher.activities.backupreset.RestoreActivity;

/** The Apply button's step: restores the checked parts through restoreBackup. */
public final class RestoreCoroutine extends BackupStepCoroutine {
    public RestoreCoroutine(RestoreActivity activity, BackupSource source, ResultCallback completion) {
        super(activity, source, completion);
    }

    /**
     * The value argument is ignored; the copy keeps this instance's activity and source.
     */
    @Override
    public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
        return new RestoreCoroutine(activity, source, completion);
    }

    @Override
    protected Object step(Continuation<? super kotlin.Unit> continuation) {
        return RestoreBackupKt.restoreBackup(activity, source, continuation);
    }
}
