/*
 * A folder item whose constructor sets its item type; contents is a plain, unsynchronized list of
 * the folder's shortcuts.
 */
package com.android.launcher3;

import java.util.ArrayList;

/** A folder and the shortcuts in it. A mask folder launches its maskInfo app on a tap. */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public boolean isMask;
    public AppItemInfo maskInfo;

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }
}
