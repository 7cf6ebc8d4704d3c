/*
 * Fluent setters for a title and an enabled flag, each returning a chain.
 */
package com.android.launcher3;

import java.io.IOException;

public interface SettingsChain {

    SettingsChain setTitle(String title) throws IOException;

    SettingsChain setEnabled(boolean enabled) throws IOException;
}
