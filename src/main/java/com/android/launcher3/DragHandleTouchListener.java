/*
 * On the first finger down, looks up the fragment that hosts the touched view and starts dragging
 * the holder's row with that fragment's item touch helper. Only the holder is kept from the
 * constructor arguments.
 */
package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/**
 * Touching a row's handle starts dragging that row.
 */
public final class DragHandleTouchListener implements View.OnTouchListener {
    public final OverviewCustomizationFragment.OverviewItemHolder holder;

    public DragHandleTouchListener(OverviewCustomizationFragment.OverviewAdapter adapter,
            OverviewCustomizationFragment.OverviewItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // findFragment throws when the view does not belong to any fragment.
            OverviewCustomizationFragment page = FragmentManager.findFragment(v);
            page.itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view still runs its own touch
        // handling.
        return false;
    }
}
