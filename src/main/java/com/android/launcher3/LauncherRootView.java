package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import projekt.launcher.App;

/**
 * The launcher's root view. It hides the system bars the immersive mode pref names and hides
 * them again whenever the system shows them.
 */
public class LauncherRootView extends FrameLayout {
    public final Launcher container;
    public final boolean hideStatusBar;
    public final boolean hideNavigationBar;

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = Launcher.getLauncher(context);
        ImmersiveMode mode = App.getPrefs().getImmersiveMode();
        hideStatusBar = mode == ImmersiveMode.ENABLED || mode == ImmersiveMode.HIDE_STATUS_BAR;
        hideNavigationBar = mode == ImmersiveMode.ENABLED || mode == ImmersiveMode.HIDE_NAVIGATION_BAR;
        SystemUiFlagsListener listener = new SystemUiFlagsListener(this, this);
        setOnSystemUiVisibilityChangeListener(listener);
        listener.onSystemUiVisibilityChange(getSystemUiVisibility());
    }
}
