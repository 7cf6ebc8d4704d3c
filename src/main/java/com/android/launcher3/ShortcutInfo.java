/*
 * A shortcut item that carries its launch intent and a bit field of status flags; the constructor
 * fixes its item type.
 */
package com.android.launcher3;

import android.content.Intent;

/** A launcher shortcut: an item that starts its intent. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public int status;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /**
     * True if any bit of flag is set: status 5 gives true with flag 4 and false with flag 2.
     */
    public boolean hasStatusFlag(int flag) {
        return (status & flag) != 0;
    }

    @Override
    public String dumpProperties() {
        return super.dumpProperties() + " intent=" + intent + " status=" + status;
    }
}
