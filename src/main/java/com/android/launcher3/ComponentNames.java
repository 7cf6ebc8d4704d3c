/*
 * Adds containsComponent, which forwards to contains, so ComponentName.equals decides membership.
 */
package com.android.launcher3;

import android.content.ComponentName;

import java.util.List;

/** Other name of ComponentListUtils. */
public final class ComponentNames extends ComponentListUtils {

    public static boolean containsComponent(List<ComponentName> names, ComponentName name) {
        return contains(names, name);
    }
}
