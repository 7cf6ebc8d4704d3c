/*
 * The base item record. Placement fields default to unplaced (-1), the user defaults to the
 * current profile, and getIntent returns null, so getTargetComponent is null unless a subclass
 * supplies an intent. toString prints every field through dumpProperties.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item of the launcher's model: an app, a shortcut or a folder, as stored in a favorites row.
 */
public class ItemInfo {
    public static final int NO_ID = -1;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    /** The container of the dock's items; the workspace's items have NO_ID. */
    public static final int CONTAINER_HOTSEAT = -101;

    public long id = NO_ID;
    public int itemType;
    /** Id of the folder holding this item, CONTAINER_HOTSEAT, or NO_ID. */
    public long container = NO_ID;
    /**
     * -1 marks no screen or cell; Launcher.bindModel treats it as page 0 and cell 0.
     */
    public int screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public CharSequence title;
    public UserHandle user = Process.myUserHandle();

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    /**
     * toString prefixes this with the class name, for example ItemInfo(id=-1 type=0 ...).
     */
    public String dumpProperties() {
        return "id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cell(" + cellX + "," + cellY + ") title=" + title + " user=" + user;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + dumpProperties() + ")";
    }
}
