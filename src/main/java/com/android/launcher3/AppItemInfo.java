package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/**
 * An ItemInfo that carries a component name.
 */
public class AppItemInfo extends ItemInfo {

    public ComponentName componentName;

    /** The launch intent of componentName. */
    @Override
    public Intent getIntent() {
        return componentName == null ? null : new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** A shortcut that launches this app. */
    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo info = new ShortcutInfo();
        info.intent = getIntent();
        info.title = title;
        info.user = user;
        return info;
    }

    /**
     * Appends componentName so dumps show which component the item refers to.
     */
    @Override
    public String dumpProperties() {
        return super.dumpProperties() + " componentName=" + componentName;
    }
}
