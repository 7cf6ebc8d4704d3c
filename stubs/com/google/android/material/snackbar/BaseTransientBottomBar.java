// Stand-in for com.google.android.material.snackbar.BaseTransientBottomBar (Material Components,
// obfuscated build): holds the bar's view, duration and callbacks and shows it in its parent through
// SnackbarQueue. Members keep the obfuscated names the app calls.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.SnackbarQueue;

import java.util.List;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    /** BaseCallback: dismiss events are 0 swipe, 1 action, 2 timeout, 3 manual, 4 consecutive. */
    public abstract static class fFw38cKphGiAXT6psq04I2<B> {
        public void onShown(B bar) {}

        public void onDismissed(B bar, int event) {}
    }

    public final ViewGroup targetParent;
    /** The bar's own layout, holding the content view. */
    public final FrameLayout LH4TPMGkF4lAUoK7bQdp;
    /** Duration: -2 indefinite, -1 short, 0 long, else milliseconds. */
    public int q8wXb0olyBXs1MK5IIHGVd4;
    public List<fFw38cKphGiAXT6psq04I2<B>> zAA1DUrA4mstHwOW66ox;

    public final SnackbarQueue.Callback w36Lzm5dUjykZZf5RkifDLCy = new SnackbarQueue.Callback() {
        @Override
        public void show() {
            if (LH4TPMGkF4lAUoK7bQdp.getParent() == null) {
                targetParent.addView(LH4TPMGkF4lAUoK7bQdp);
            }
            SnackbarQueue.getInstance().onShown(this);
            if (zAA1DUrA4mstHwOW66ox != null) {
                for (fFw38cKphGiAXT6psq04I2<B> c : zAA1DUrA4mstHwOW66ox) c.onShown(self());
            }
        }

        @Override
        public void dismiss(int event) {
            ViewGroup parent = (ViewGroup) LH4TPMGkF4lAUoK7bQdp.getParent();
            if (parent != null) parent.removeView(LH4TPMGkF4lAUoK7bQdp);
            SnackbarQueue.getInstance().onDismissed(this);
            if (zAA1DUrA4mstHwOW66ox != null) {
                for (fFw38cKphGiAXT6psq04I2<B> c : zAA1DUrA4mstHwOW66ox) c.onDismissed(self(), event);
            }
        }
    };

    protected BaseTransientBottomBar(ViewGroup parent, View content) {
        targetParent = parent;
        LH4TPMGkF4lAUoK7bQdp = new FrameLayout(parent.getContext());
        LH4TPMGkF4lAUoK7bQdp.addView(content);
        LH4TPMGkF4lAUoK7bQdp.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /** getDuration. */
    public int KmTmLsabH8() {
        return q8wXb0olyBXs1MK5IIHGVd4;
    }

    /** Dismisses the bar through the queue with the given event. */
    public void dispatchDismiss(int event) {
        SnackbarQueue.getInstance().dismiss(w36Lzm5dUjykZZf5RkifDLCy, event);
    }
}
