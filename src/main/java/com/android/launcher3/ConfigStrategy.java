/*
 * A single boolean query; each strategy supplies its own answer.
 */
package com.android.launcher3;

/** Decides whether a hardware bitmap may be decoded now. */
public interface ConfigStrategy {
    boolean allowHardware();
}
