package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import projekt.launcher.App;

/** The dock: shown only while the dock preference is on. */
public class Hotseat extends FrameLayout {
    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(App.getPrefs().isDockEnabled() ? VISIBLE : GONE);
    }
}
