/*
 * Deferred drop action: run hands the drag object to the button drop target, refreshes that
 * target's shadow color, then returns the drag layer's container to the normal state.
 */
package com.android.launcher3;

public final class DropTargetRunnable implements Runnable {

    public final ButtonDropTarget target;
    public final DropTarget.DragObject item;

    @Override
    public final void run() {
        target.onDrop(item);
        target.shadowRenderer.updateColor();
        target.dragLayer.container.setState(LauncherState.NORMAL);
    }

    public DropTargetRunnable(ButtonDropTarget buttonDropTarget,
                       DropTarget.DragObject dragObject) {
        target = buttonDropTarget;
        item = dragObject;
    }
}
