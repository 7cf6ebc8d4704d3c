// Stand-in for com.google.android.material.snackbar.BaseTransientBottomBar (Material Components; the
// app reads members that the served build keeps private): holds the bar's view, duration and
// callbacks and shows it in its parent through SnackbarQueue.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.SnackbarQueue;

import java.util.List;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    /** Dismiss events are 0 swipe, 1 action, 2 timeout, 3 manual, 4 consecutive. */
    public abstract static class BaseCallback<B> {
        public void onShown(B bar) {}

        public void onDismissed(B bar, int event) {}
    }

    public final ViewGroup targetParent;
    /** The bar's own layout, holding the content view. */
    public final FrameLayout view;
    /** Duration: -2 indefinite, -1 short, 0 long, else milliseconds. */
    public int duration;
    public List<BaseCallback<B>> callbacks;

    public final SnackbarQueue.Callback managerCallback = new SnackbarQueue.Callback() {
        @Override
        public void show() {
            // Adds and removes the view and calls callbacks at once, without the slide animation
            // after which the library reports onShown or onDismissed.
            if (view.getParent() == null) {
                targetParent.addView(view);
            }
            SnackbarQueue.getInstance().onShown(this);
            if (callbacks != null) {
                for (BaseCallback<B> c : callbacks) c.onShown(self());
            }
        }

        @Override
        public void dismiss(int event) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
            SnackbarQueue.getInstance().onDismissed(this);
            if (callbacks != null) {
                for (BaseCallback<B> c : callbacks) c.onDismissed(self(), event);
            }
        }
    };

    protected BaseTransientBottomBar(ViewGroup parent, View content) {
        targetParent = parent;
        view = new FrameLayout(parent.getContext());
        view.addView(content);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public int getDuration() {
        return duration;
    }

    /** Dismisses the bar through the queue with the given event. */
    public void dispatchDismiss(int event) {
        SnackbarQueue.getInstance().dismiss(managerCallback, event);
    }
}
