/*
 * Bundles the context and a model writer that folder removal needs, and queues that removal on the
 * model's single thread, so it runs after any load already queued there.
 */
package com.android.launcher3;

import android.content.Context;

/** What model tasks need: a context to reach the favorites provider, and the model writer. */
public class LauncherModelHelper {
    public final Context context;
    public final ModelWriter modelWriter = new ModelWriter();

    public interface Callback {
        void onRemoved();
    }

    public LauncherModelHelper(Context context) {
        this.context = context;
    }

    /** Removes the folder with its contents on the model thread, then calls back. */
    public void removeFolder(FolderInfo folder, Callback callback) {
        LauncherModel.MODEL_EXECUTOR.execute(new RemoveFolderRunnable(this, folder, callback));
    }
}
