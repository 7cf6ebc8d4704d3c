/*
 * Finds the enclosing LauncherRootView and sizes the shadow renderer when attached and on every
 * size change. A drop is posted to the view's queue as a DropTargetRunnable. onDrop then removes
 * the item: a folder goes through LauncherModelHelper and is followed by a full model reload, and
 * any other item has its favorites row deleted and is removed through the model writer.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.Collections;

/**
 * The "Remove" target shown while dragging: a dropped item leaves the favorites and the model.
 * While an item hovers over it (activated) it draws a folder-like highlight behind its label.
 */
public class ButtonDropTarget extends TextView implements DropTarget {
    public final FolderShadowRenderer shadowRenderer = new FolderShadowRenderer();
    /** The launcher's root view, which the drag runs in. */
    public LauncherRootView dragLayer;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop climbs to the root and keeps the last match, so with nested root views the
        // outermost one wins.
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof LauncherRootView) dragLayer = (LauncherRootView) p;
        }
        // The width may still be 0 at this point; onSizeChanged repeats the attach with the
        // measured width.
        shadowRenderer.attach(Launcher.getLauncher(getContext()), this, null, getWidth(), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shadowRenderer.attach(Launcher.getLauncher(getContext()), this, null, w, 0);
    }

    /** Called when the drag is released here: the drop completes once the drag view settles. */
    public void acceptDrop(DragObject dragObject) {
        post(new DropTargetRunnable(this, dragObject));
    }

    @Override
    public void onDrop(DragObject dragObject) {
        ItemInfo item = dragObject.dragInfo;
        LauncherModelHelper helper = new LauncherModelHelper(getContext());
        if (item instanceof FolderInfo) {
            helper.removeFolder((FolderInfo) item,
                    () -> LauncherAppState.getInstance(getContext()).model.forceReload(-1));
        } else {
            // The database row goes first, then the in-memory model drops the item.
            getContext().getContentResolver().delete(FavoritesContract.getContentUri(item.id), null, null);
            helper.modelWriter.removeItems(getContext(), Collections.singletonList(item));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the highlight before super.onDraw keeps it under the label text.
        if (isActivated()) shadowRenderer.drawBackground(canvas);
        super.onDraw(canvas);
    }
}
