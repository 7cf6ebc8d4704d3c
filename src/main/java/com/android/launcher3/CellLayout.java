/*
 * A frame layout page that moves its item views below its other children and paints the registered
 * folder backgrounds before the children draw. A child counts as an item when its tag is an
 * ItemInfo. addFolderBackground links each renderer back to this layout, and removeItems clears
 * the renderers together with the items.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/** A page of the workspace; draws the backgrounds of the folders on it under their icons. */
public class CellLayout extends FrameLayout {
    public final ArrayList<FolderShadowRenderer> folderBackgrounds = new ArrayList<>();

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this line the folder backgrounds would
        // never be painted.
        setWillNotDraw(false);
    }

    public void addFolderBackground(FolderShadowRenderer background) {
        background.cellLayout = this;
        // The contains check stops a renderer that is added again from being drawn twice.
        if (!folderBackgrounds.contains(background)) folderBackgrounds.add(background);
        invalidate();
    }

    /** Takes out the bound item views (views tagged with their ItemInfo) and their folder backgrounds. */
    public void removeItems() {
        // Walking backwards means removing a child does not shift the indexes still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() instanceof ItemInfo) removeViewAt(i);
        }
        folderBackgrounds.clear();
    }

    /** The item cells start below the views that are no items (the smartspace). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int itemsTop = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: a smartspace child ending at y=120 moves every item view 120 px further
            // down from where FrameLayout placed it.
            if (!(child.getTag() instanceof ItemInfo)) itemsTop = Math.max(itemsTop, child.getBottom());
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag() instanceof ItemInfo) getChildAt(i).offsetTopAndBottom(itemsTop);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (FolderShadowRenderer background : folderBackgrounds) {
            View folder = background.folderView;
            if (!background.visible || folder == null) continue;
            // Save and restore keep each translation from affecting the next background or the
            // children.
            int save = canvas.save();
            canvas.translate(folder.getLeft(), folder.getTop());
            background.drawBackground(canvas);
            background.drawStroke(canvas);
            canvas.restoreToCount(save);
        }
    }
}
