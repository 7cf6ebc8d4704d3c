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
        setWillNotDraw(false);
    }

    public void addFolderBackground(FolderShadowRenderer background) {
        background.cellLayout = this;
        if (!folderBackgrounds.contains(background)) folderBackgrounds.add(background);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (FolderShadowRenderer background : folderBackgrounds) {
            View folder = background.folderView;
            if (!background.visible || folder == null) continue;
            int save = canvas.save();
            canvas.translate(folder.getLeft(), folder.getTop());
            background.drawBackground(canvas);
            background.drawStroke(canvas);
            canvas.restoreToCount(save);
        }
    }
}
