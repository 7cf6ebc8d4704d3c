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
    public final void onSystemUiVisibilityChange(int i) {
        LauncherRootView rootView = this.rootView;
        View view = this.view;
        int systemUiVisibility = view.getSystemUiVisibility();
        // Re-apply hide navigation (2) / fullscreen (4) with immersive sticky (0x1000)
        view.setSystemUiVisibility((rootView.hideNavigationBar ? 2 : 0) | 0x1000 | (rootView.hideStatusBar ? 4 : 0)
                | systemUiVisibility);
    }
}
