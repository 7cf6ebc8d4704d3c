/*
 * One restore step bound to a RestoreActivity and a BackupSource. create makes a fresh instance
 * with the same activity and source for a new completion, ignoring value. step hands both, plus
 * the continuation, to LoadItemKt.loadItem and returns whatever that returns.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;

import projekt.launcher.activities.backupreset.RestoreActivity;

/** Reads what the backup holds through loadItem. */
public final class LoadItemCoroutine extends BackupStepCoroutine {
    public LoadItemCoroutine(RestoreActivity activity, BackupSource source, ResultCallback completion) {
        super(activity, source, completion);
    }

    @Override
    public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
        return new LoadItemCoroutine(activity, source, completion);
    }

    @Override
    protected Object step(Continuation<? super kotlin.Unit> continuation) {
        return LoadItemKt.loadItem(activity, source, continuation);
    }
}
