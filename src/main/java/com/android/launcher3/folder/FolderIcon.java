/*
 * The workspace view of a folder. bind builds its Folder panel and a bottom label. Each size
 * change passes the new width and top padding to the background renderer and registers it with the
 * parent CellLayout.
 */
package com.android.launcher3.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.launcher3.CellLayout;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.FolderShadowRenderer;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherActionUtils;

/**
 * A folder on the workspace. A click launches a mask folder's item, or opens the folder; on a
 * CellLayout the folder's background is drawn under it.
 */
public class FolderIcon extends FrameLayout {
    public Folder folder;
    public final FolderShadowRenderer background = new FolderShadowRenderer();

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> LauncherActionUtils.updateMaskIcon(v, false));
    }

    /** Shows the folder's title under the place of its background. */
    public void bind(FolderInfo info) {
        // Each bind makes a fresh panel, so a panel from an earlier bind is no longer referenced
        // here.
        folder = new Folder(getContext(), info, this);
        setTag(info);
        // Clearing drops the old label so that a rebind shows one title.
        removeAllViews();
        addView(Launcher.getLauncher(getContext()).createLabel(info.title),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a CellLayout parent draws folder backgrounds; under any other parent the icon shows
        // its label alone.
        if (getParent() instanceof CellLayout) {
            background.attach(Launcher.getLauncher(getContext()), this, null, w, getPaddingTop());
            ((CellLayout) getParent()).addFolderBackground(background);
        }
    }
}
