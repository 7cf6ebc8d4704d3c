/*
 * Whenever the system UI visibility changes, re-applies immersive sticky mode to the view. It also
 * adds hide-navigation and fullscreen when the root view's settings ask for them.
 */
package com.android.launcher3;

import android.view.View;

public final class SystemUiFlagsListener implements View.OnSystemUiVisibilityChangeListener {
    public final LauncherRootView rootView;
    public final View view;

    public SystemUiFlagsListener(LauncherRootView rootView, View view) {
        this.rootView = rootView;
        this.view = view;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        LauncherRootView rootView = this.rootView;
        View view = this.view;
        // The current flags are ORed with the new ones, so this listener only adds bits. For
        // example, with both hide settings false, only immersive sticky is added.
        int systemUiVisibility = view.getSystemUiVisibility();
        // Re-apply hide navigation / fullscreen with immersive sticky
        view.setSystemUiVisibility((rootView.hideNavigationBar ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0)
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | (rootView.hideStatusBar ? View.SYSTEM_UI_FLAG_FULLSCREEN : 0)
                | systemUiVisibility);
    }
}
