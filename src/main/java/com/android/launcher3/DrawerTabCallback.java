/*
 * A plain holder: one final adapter reference set at construction, with no behaviour of its own.
 */
package com.android.launcher3;

import projekt.launcher.fragments.layout.pages.DrawerTabFragment;

/**
 * Row callback of the drawer tab list: OpenSelectAppsAction reaches the page through owner.
 */
public final class DrawerTabCallback {
    public final DrawerTabFragment.TabAdapter owner;

    public DrawerTabCallback(DrawerTabFragment.TabAdapter owner) {
        this.owner = owner;
    }
}
