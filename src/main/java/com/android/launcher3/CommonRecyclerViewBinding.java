/*
 * Wraps an inflated common_recycler_view layout and looks up its list view and loading view once,
 * so callers can use fields instead of calling findViewById.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

/**
 * View binding of common_recycler_view: a list with a loading view shown until it is filled.
 */
public final class CommonRecyclerViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final View loading;

    private CommonRecyclerViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // root and rootView refer to the same layout under two names.
        this.root = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.loading = rootView.findViewById(R.id.loading);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CommonRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the inflated view itself, which the FrameLayout cast
        // needs; inflating with attach set to true would return the parent instead, so the view is
        // added by hand afterwards.
        View root = inflater.inflate(R.layout.common_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CommonRecyclerViewBinding((FrameLayout) root);
    }
}
