/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.android.launcher3;

public interface Marker {
}
