/*
 * Picks the column count and icon size from smallestScreenWidthDp, which does not change with
 * rotation, and passes itself to each DeviceProfile it creates.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;

/** The grid and icon size, chosen once from the display's smallest width. */
public class InvariantDeviceProfile {
    public final int numColumns;
    public final float iconSizeDp;

    public InvariantDeviceProfile(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int smallestDp = config.smallestScreenWidthDp;
        // A 411 dp phone gets 5 columns and 56 dp icons; a display of 600 dp or more gets 6
        // columns and 64 dp icons.
        numColumns = smallestDp >= 600 ? 6 : smallestDp >= 400 ? 5 : 4;
        iconSizeDp = smallestDp >= 600 ? 64 : 56;
    }

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }
}
