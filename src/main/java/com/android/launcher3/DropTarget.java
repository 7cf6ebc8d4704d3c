/*
 * Contract for views that accept a dropped launcher item: the item travels wrapped in a DragObject
 * and arrives through onDrop.
 */
package com.android.launcher3;

/** A view that takes dragged launcher items. */
public interface DropTarget {
    /** The item being dragged. */
    class DragObject {
        public final ItemInfo dragInfo;

        public DragObject(ItemInfo dragInfo) {
            this.dragInfo = dragInfo;
        }
    }

    /** Takes the dropped item. */
    void onDrop(DragObject dragObject);
}
