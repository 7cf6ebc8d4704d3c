/*
 * Attaches a Snackbar to a suitable ancestor of the given view, fills in its message, optional
 * action and callback, and then registers it with the shared SnackbarQueue. The ancestor search
 * decides the parent. Two theme attributes then choose which content layout is inflated. All queue
 * changes happen under the queue's lock. There the snackbar either restarts the timeout of the
 * current record, or becomes or updates the next record and is shown at once when nothing current
 * blocks it.
 */
package com.karumi.dexter.listener;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.launcher3.SnackbarActionClickListener;
import com.android.launcher3.SnackbarQueue;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import java.util.ArrayList;

/**
 * Utility class for showing a Snackbar.
 */
public class SnackbarUtils {

  public static void show(
      View view,
      String message,
      int duration,
      String action,
      View.OnClickListener listener,
      BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
    // Walk up the hierarchy to a CoordinatorLayout or the content view,
    // falling back to the outermost other FrameLayout found on the way.
    ViewGroup snackbarContainer = null;
    while (view != null) {
      if (view instanceof CoordinatorLayout) {
        snackbarContainer = (ViewGroup) view;
        break;
      }
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          snackbarContainer = (ViewGroup) view;
          break;
        }
        // A plain FrameLayout is kept as a candidate but the walk goes on, so each higher
        // FrameLayout replaces it until a CoordinatorLayout or the content view ends the loop.
        snackbarContainer = (ViewGroup) view;
      }
      ViewParent parent = view.getParent();
      // A parent that is not a View, such as the window root, ends the walk.
      view = parent instanceof View ? (View) parent : null;
    }
    // Reached only when neither the view nor any ancestor is a CoordinatorLayout or FrameLayout.
    if (snackbarContainer == null) {
      throw new IllegalArgumentException(
          "No suitable parent found from the " + "given view. Please provide a valid view.");
    }
    LayoutInflater inflater = LayoutInflater.from(snackbarContainer.getContext());
    TypedArray typedArray = snackbarContainer.getContext().obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
    // -1 is the default returned when an attribute is not defined in the current theme.
    int snackbarBackgroundResId = typedArray.getResourceId(0, -1);
    int textColorResId = typedArray.getResourceId(1, -1);
    typedArray.recycle();
    // Both attributes must resolve for the mtrl layout; if either is missing the design layout is
    // used.
    boolean isCustomView =
        (snackbarBackgroundResId != -1
            && textColorResId != -1);
    int layoutId =
        isCustomView ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include;
    SnackbarContentLayout content =
        (SnackbarContentLayout) inflater.inflate(layoutId, snackbarContainer, false);
    Snackbar snackbar = new Snackbar(snackbarContainer, content, content);
    TextView text =
        ((SnackbarContentLayout) snackbar.view.getChildAt(0))
            .messageView;
    text.setText(message);
    snackbar.duration = duration;
    // The action is touched only when both text and listener are given; an empty action string
    // hides the action view and clears its listener.
    if (action != null && listener != null) {
      TextView actionView =
          ((SnackbarContentLayout) snackbar.view.getChildAt(0))
              .actionView;
      if (TextUtils.isEmpty(action)) {
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        snackbar.hasAction = false;
      } else {
        snackbar.hasAction = true;
        actionView.setVisibility(View.VISIBLE);
        actionView.setText(action);
        actionView.setOnClickListener(new SnackbarActionClickListener(snackbar, listener));
      }
    }
    if (callback != null) {
      // The callback list is created lazily, so a snackbar without callbacks keeps it null.
      if (snackbar.callbacks == null) {
        snackbar.callbacks = new ArrayList<>();
      }
      snackbar.callbacks.add(callback);
    }
    // Show the snackbar, or update its duration if it is already current or queued.
    SnackbarQueue manager = SnackbarQueue.getInstance();
    int snackbarDuration = snackbar.getDuration();
    SnackbarQueue.Callback managerCallback = snackbar.managerCallback;
    synchronized (manager.lock) {
      if (manager.isCurrent(managerCallback)) {
        SnackbarQueue.Record currentRecord = manager.current;
        currentRecord.duration = snackbarDuration;
        // Dropping the pending messages for the current record before rescheduling restarts its
        // timeout with the new duration.
        manager.handler.removeCallbacksAndMessages(currentRecord);
        manager.scheduleTimeout(manager.current);
      } else {
        if (manager.isNext(managerCallback)) {
          manager.next.duration = snackbarDuration;
        } else {
          manager.next = new SnackbarQueue.Record(snackbarDuration, managerCallback);
        }
        SnackbarQueue.Record currentRecord = manager.current;
        // When there is no current record, or cancel returns false, the current slot is cleared
        // and the next record is shown right away.
        if (currentRecord == null || !manager.cancel(currentRecord, 4)) {
          manager.current = null;
          manager.showNext();
        }
      }
    }
  }
}
