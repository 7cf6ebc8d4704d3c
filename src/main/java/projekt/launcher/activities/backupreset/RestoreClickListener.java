/*
 * One click listener class serves two buttons, picked by the action code given at construction.
 * Action 0 finishes the activity with its exit transition, and action 1 launches a
 * RestoreCoroutine on the main dispatcher in the activity's lifecycle scope. Both fields are
 * stored as Object and cast in onClick, so the caller must pass a RestoreActivity and, for action
 * 1, a BackupSource, or the cast throws ClassCastException.
 */
package projekt.launcher.activities.backupreset;

import android.view.View;

import com.android.launcher3.BackupSource;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.MainDispatchers;
import com.android.launcher3.RestoreCoroutine;
import com.android.launcher3.ResultKt;

import java.util.Objects;

public final class RestoreClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;
    public final Object zipFile;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RestoreActivity activity = (RestoreActivity) this.activity;
                Objects.requireNonNull(activity);
                activity.finishAfterTransition();
                break;
            }
            case 1: {
                RestoreActivity activity = (RestoreActivity) this.activity;
                BackupSource file = (BackupSource) zipFile;
                Objects.requireNonNull(activity);
                ResultKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), MainDispatchers.Main, null, new RestoreCoroutine(activity, file, null), 2, null);
                break;
            }
            default:
                // throw null raises a NullPointerException, so any action code other than 0 or 1
                // fails on the first click.
                throw null;
        }
    }

    public RestoreClickListener(int action, Object activity, Object zipFile) {
        this.action = action;
        this.activity = activity;
        this.zipFile = zipFile;
    }
}
