/*
 * Declares the set of action-bar operations a host view must supply: menu and overflow-menu
 * control, title, navigation icon, custom view, tab view, display options and visibility. Callers
 * pass the menu together with its presenter callback, and a window callback, so the host can route
 * menu events. The visibility animator is returned, not started, so the caller controls when it
 * runs.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.core.view.ViewPropertyAnimatorCompat;

public interface ActionBarHost {
    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void setHomeButtonEnabled(boolean enabled);

    ViewGroup getViewGroup();

    void setMenuPrepared();

    boolean isOverflowMenuShowing();

    void initProgress();

    void dismissPopupMenus();

    void setWindowTitle(CharSequence title);

    boolean showOverflowMenu();

    void setNavigationIcon(Drawable icon);

    ViewPropertyAnimatorCompat setupAnimatorToVisibility(int visibility, long duration);

    void initIndeterminateProgress();

    boolean canShowOverflowMenu();

    void collapseActionView();

    void setCustomView(View view);

    CharSequence getTitle();

    int getDisplayOptions();

    int getNavigationMode();

    boolean hideOverflowMenu();

    boolean hasExpandedActionView();

    void setWindowCallback(Window.Callback callback);

    Context getContext();

    void setTitle(CharSequence title);

    void setCollapsible(boolean collapsible);

    void setDisplayOptions(int options);

    boolean isOverflowMenuShowPending();

    void setVisibility(int visibility);

    void setEmbeddedTabView(ScrollingTabContainerView tabView);

    View getCustomView();
}
