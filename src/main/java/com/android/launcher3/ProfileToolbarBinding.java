/*
 * Inflates the profile toolbar layout and looks up its back button and title once, so callers hold
 * typed references instead of calling findViewById.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import projekt.launcher.R;

/** The views of layout profile_toolbar: a back button and a title. */
public final class ProfileToolbarBinding {
    public final RelativeLayout root;
    public final View backButton;
    public final TextView title;

    private ProfileToolbarBinding(RelativeLayout root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.title = root.findViewById(R.id.title);
    }

    public static ProfileToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching still lets parent supply the layout params. The view is
        // added afterwards only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.profile_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProfileToolbarBinding((RelativeLayout) root);
    }
}
