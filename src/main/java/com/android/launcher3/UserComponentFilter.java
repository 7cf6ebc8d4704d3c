/*
 * Matches an item only when its component is in the given set and the item belongs to the given
 * user.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.HashSet;

public final class UserComponentFilter extends ComponentFilter {
    /**
     * Holds the caller's set by reference, so later changes to that set change what matches.
     */
    public final HashSet<ComponentName> components;
    public final UserHandle user;

    public UserComponentFilter(HashSet<ComponentName> components, UserHandle user) {
        this.components = components;
        this.user = user;
    }

    @Override
    public boolean matches(ItemInfo itemInfo, ComponentName componentName) {
        return this.components.contains(componentName) && itemInfo.user.equals(this.user);
    }
}
