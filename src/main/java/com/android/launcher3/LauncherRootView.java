/*
 * Hosts the launcher's views, applies the immersive mode pref to the system bars, and moves a
 * dragged item by hand. startDrag records the item and shows the remove target. From then on
 * onInterceptTouchEvent takes every touch, and onTouchEvent moves the view and highlights the
 * target; on release it drops the item or resets the view.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The launcher's root view. It hides the system bars the immersive mode pref names and hides
 * them again whenever the system shows them, and runs the drag of a picked up item.
 */
public class LauncherRootView extends FrameLayout {
    public final Launcher container;
    public final boolean hideStatusBar;
    public final boolean hideNavigationBar;
    /** The item being dragged and its view, or null. */
    public DropTarget.DragObject dragObject;
    public View dragView;

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = Launcher.getLauncher(context);
        ImmersiveMode mode = App.getPrefs().getImmersiveMode();
        hideStatusBar = mode == ImmersiveMode.ENABLED || mode == ImmersiveMode.HIDE_STATUS_BAR;
        hideNavigationBar = mode == ImmersiveMode.ENABLED || mode == ImmersiveMode.HIDE_NAVIGATION_BAR;
        SystemUiFlagsListener listener = new SystemUiFlagsListener(this, this);
        setOnSystemUiVisibilityChangeListener(listener);
        // Applied once right away so the bars hide at start, not only after the system next
        // changes them.
        listener.onSystemUiVisibilityChange(getSystemUiVisibility());
    }

    /** Picks up the item view: it follows the touch until released, over the remove target or not. */
    public void startDrag(View view) {
        dragView = view;
        // The view's tag must be an ItemInfo or this cast throws.
        dragObject = new DropTarget.DragObject((ItemInfo) view.getTag());
        findViewById(R.id.remove_target).setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a drag runs, the root takes the gesture, so its children no longer receive the
        // touches.
        return dragObject != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragObject == null) return super.onTouchEvent(ev);
        ButtonDropTarget target = findViewById(R.id.remove_target);
        Rect bounds = new Rect();
        target.getHitRect(bounds);
        boolean over = bounds.contains((int) ev.getX(), (int) ev.getY());
        target.setActivated(over);
        int[] view = new int[2];
        int[] root = new int[2];
        dragView.getLocationInWindow(view);
        getLocationInWindow(root);
        // The view's center in root space is its window position minus the root's, plus half its
        // size; the gap to the touch is added to the translation. Example: left 100 and width 80
        // give center 140; a touch at 200 adds 60.
        dragView.setTranslationX(dragView.getTranslationX() + ev.getX() - (view[0] - root[0] + dragView.getWidth() / 2f));
        dragView.setTranslationY(dragView.getTranslationY() + ev.getY() - (view[1] - root[1] + dragView.getHeight() / 2f));
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only a release over the target drops; a cancel never does. Either way, zero
            // translation puts the view back in its cell.
            if (over && action == MotionEvent.ACTION_UP) target.acceptDrop(dragObject);
            target.setActivated(false);
            target.setVisibility(GONE);
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView = null;
            dragObject = null;
        }
        return true;
    }
}
