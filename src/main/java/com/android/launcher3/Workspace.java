/*
 * Holds the home screen pages as child views, with only currentPage visible. refresh reloads the
 * model for that page, and bind, called after loading, switches pages.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The home screen area of the launcher. */
public class Workspace extends FrameLayout implements WorkspaceInfo {
    public int currentPage;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reloads the model so the items take a changed look (icon pack); the current page stays. */
    @Override
    public void refresh() {
        LauncherAppState.getInstance(getContext()).model.forceReload(currentPage);
    }

    /** After a model load: moves to page (a negative page keeps the current one) and shows it. */
    public void bind(int page) {
        if (page >= 0) {
            currentPage = page;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // With four pages, bind(2) shows only child 2; a currentPage past the last child hides
            // them all.
            getChildAt(i).setVisibility(i == currentPage ? VISIBLE : GONE);
        }
        invalidate();
    }

    /** The page of that screen, added after the others as needed. */
    public CellLayout getPage(int screenId) {
        // With one page, screenId 3 adds pages 1 to 3; a negative id adds none, and getChildAt
        // then returns null.
        while (getChildCount() <= screenId) {
            addView(new CellLayout(getContext(), null));
        }
        return (CellLayout) getChildAt(screenId);
    }
}
