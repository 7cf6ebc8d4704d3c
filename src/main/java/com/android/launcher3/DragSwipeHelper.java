/*
 * Adds no behaviour to ItemTouchHelper; its nested Callback is an empty abstract subclass for
 * callers to implement.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper of the overview page: drag to reorder, swipe to remove.
 */
public final class DragSwipeHelper extends ItemTouchHelper {

    public DragSwipeHelper(Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
