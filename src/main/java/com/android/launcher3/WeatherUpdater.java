/*
 * Receives weather updates and shows the temperature string and icon in a SmartspaceView on the UI
 * thread. The view's alternateLayout flag picks either the primary or the secondary set of views.
 * For that set, the plain view is hidden, and the container is shown and given the click listener;
 * then the text and icon are filled in. Each view is null-checked, so missing views are skipped,
 * and updates that arrive while no activity is attached are dropped.
 */
package com.android.launcher3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import projekt.launcher.views.smartspace.SmartspaceView;

public final class WeatherUpdater implements WeatherProvider.WeatherCallback {
    /**
     * Target view whose primary or secondary slots receive each update.
     */
    public final SmartspaceView smartspaceView;

    @Override
    public final void updateWeather(final String tempString, final Drawable weatherIcon) {
        // Both arguments must be non-null before any UI work starts.
        NullChecks.checkNotNull(tempString, "tempString");
        NullChecks.checkNotNull(weatherIcon, "weatherIcon");
        LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
        NullChecks.checkExpressionNotNull(appState, "LauncherAppState.getInstanceNoCreate()");
        Activity activity = appState.activity;
        // With no activity there is no UI thread to post to, so the update is discarded rather
        // than queued.
        if (activity != null) {
            // runOnUiThread runs the block at once when already on the UI thread, and otherwise
            // posts it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    View view;
                    if (smartspaceView.alternateLayout) {
                        view = smartspaceView.primaryView;
                        if (view != null) {
                            ViewUtils.setVisible(view, false);
                        }
                        // Hiding the plain view and showing the container swaps which one the user
                        // sees, and only the container gets the click listener.
                        view = smartspaceView.primaryContainer;
                        if (view != null) {
                            ViewUtils.setVisible(view, true);
                        }
                        view = smartspaceView.primaryContainer;
                        if (view != null) {
                            view.setOnClickListener(smartspaceView.clickListener);
                        }
                        TextView textView = smartspaceView.primaryText;
                        if (textView != null) {
                            textView.setText(tempString);
                        }
                        ImageView imageView = smartspaceView.primaryIcon;
                        if (imageView != null) {
                            imageView.setImageDrawable(weatherIcon);
                            // These returns keep the primary path from falling through to the
                            // secondary views below.
                            return;
                        }
                        return;
                    }
                    // This is the path taken when alternateLayout is false; it applies the same
                    // steps to the secondary views.
                    view = smartspaceView.secondaryView;
                    if (view != null) {
                        ViewUtils.setVisible(view, false);
                    }
                    view = smartspaceView.secondaryContainer;
                    if (view != null) {
                        ViewUtils.setVisible(view, true);
                    }
                    view = smartspaceView.secondaryContainer;
                    if (view != null) {
                        view.setOnClickListener(smartspaceView.clickListener);
                    }
                    TextView textView = smartspaceView.secondaryText;
                    if (textView != null) {
                        textView.setText(tempString);
                    }
                    ImageView imageView = smartspaceView.secondaryIcon;
                    if (imageView != null) {
                        imageView.setImageDrawable(weatherIcon);
                    }
                }
            });
        }
    }

    /**
     * Nothing is released on detach.
     */
    @Override
    public final void onDetach() {
    }

    public WeatherUpdater(SmartspaceView smartspaceView) {
        this.smartspaceView = smartspaceView;
    }
}
