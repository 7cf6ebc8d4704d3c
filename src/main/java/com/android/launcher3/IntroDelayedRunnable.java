/*
 * A Runnable that opens this app's own home activity in a new task and then finishes the activity
 * it was given.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;

/** Leaves the intro for the launcher's home screen. */
public final class IntroDelayedRunnable implements Runnable {
    public final Activity activity;

    public IntroDelayedRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Finishing after the start keeps the intro out of the back stack.
        activity.finish();
    }
}
