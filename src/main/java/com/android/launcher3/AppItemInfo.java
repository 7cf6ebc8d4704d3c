package com.android.launcher3;

import android.content.ComponentName;

/**
 * An ItemInfo that carries a component name.
 */
public class AppItemInfo extends ItemInfo {

    public ComponentName componentName;

    /**
     * Appends componentName so dumps show which component the item refers to.
     */
    @Override
    public String dumpProperties() {
        return super.dumpProperties() + " componentName=" + componentName;
    }
}
