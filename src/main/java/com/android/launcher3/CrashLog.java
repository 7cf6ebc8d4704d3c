/*
 * One shared java.util.logging logger, named CrashLog, for the crash checks.
 */
package com.android.launcher3;

import java.util.logging.Logger;

/** The crash checks' log. */
public final class CrashLog {
    public static final Logger logger = Logger.getLogger("CrashLog");
}
