/*
 * Holds the feed controller; every profile change calls the static updateTheme with true and
 * ignores the new profile itself.
 */
package com.android.launcher3;

/** Sends the feed its theme again when the device profile (configuration) changes. */
public class DeviceProfileListener {
    public final FeedController controller;

    public DeviceProfileListener(FeedController controller) {
        this.controller = controller;
    }

    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        FeedController.updateTheme(controller, true);
    }
}
