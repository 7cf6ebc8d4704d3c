/*
 * Takes items out of the shared launcher model and rebinds it so that the change shows.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.Collection;

/** Changes the launcher model's items. */
public class ModelWriter {
    /** Takes the items out of the model and off the launcher; their favorites rows are deleted by the caller. */
    public void removeItems(Context context, Collection<? extends ItemInfo> removed) {
        LauncherModel model = LauncherAppState.getInstance(context).model;
        model.items.removeAll(removed);
        // Binding after removeAll, not before it, is what keeps the removed items off screen.
        model.bind(-1);
    }
}
