/*
 * Parses the selected_items array from a navigation bundle into a typed ComponentName array; a
 * missing or null entry fails at once with IllegalArgumentException.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Navigation arguments of the app selection pages: the apps shown as selected.
 */
public final class DrawerTabSelectFragmentArgs {
    private final ComponentName[] selectedItems;

    private DrawerTabSelectFragmentArgs(ComponentName[] selectedItems) {
        this.selectedItems = selectedItems;
    }

    public static DrawerTabSelectFragmentArgs fromBundle(Bundle bundle) {
        // Setting the class loader lets the bundle unparcel the ComponentName values.
        bundle.setClassLoader(DrawerTabSelectFragmentArgs.class.getClassLoader());
        Parcelable[] items = bundle.getParcelableArray("selected_items");
        if (items == null) {
            throw new IllegalArgumentException("Required argument \"selected_items\" is missing or null");
        }
        // copyOf with ComponentName[].class creates a new array of that type, because a
        // Parcelable[] cannot simply be cast to it; any element that is not a ComponentName throws
        // ArrayStoreException.
        return new DrawerTabSelectFragmentArgs(Arrays.copyOf(items, items.length, ComponentName[].class));
    }

    public ComponentName[] getSelectedItems() {
        // The stored array itself is returned, so callers share it with this object.
        return selectedItems;
    }
}
