/*
 * Returns the flag fixed in the constructor, so the answer never changes over the object's life.
 */
package com.android.launcher3;

/** A fixed answer: hardware bitmaps always or never. */
public final class BitmapConfigStrategy implements ConfigStrategy {
    public final boolean allowHardware;

    public BitmapConfigStrategy(boolean allowHardware) {
        this.allowHardware = allowHardware;
    }

    @Override
    public boolean allowHardware() {
        return allowHardware;
    }
}
