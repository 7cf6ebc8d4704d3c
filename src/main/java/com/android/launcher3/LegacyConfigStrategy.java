/*
 * Shared stateless check that counts the entries in /proc/self/fd each time it is asked.
 */
package com.android.launcher3;

import java.io.File;

/**
 * Android 8.0/8.1 hold a file descriptor per hardware bitmap: allowed only while the process has
 * fewer than 750 open descriptors.
 */
public final class LegacyConfigStrategy implements ConfigStrategy {
    public static final LegacyConfigStrategy INSTANCE = new LegacyConfigStrategy();

    @Override
    public boolean allowHardware() {
        String[] fds = new File("/proc/self/fd").list();
        // An unreadable directory gives null and so refuses hardware.
        return fds != null && fds.length < 750;
    }
}
