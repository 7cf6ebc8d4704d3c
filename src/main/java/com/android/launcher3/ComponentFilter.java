/*
 * An abstract test that each subclass applies to an item paired with its component name.
 */
package com.android.launcher3;

import android.content.ComponentName;

/** Selects launcher items by their component. */
public abstract class ComponentFilter {
    public abstract boolean matches(ItemInfo itemInfo, ComponentName componentName);
}
