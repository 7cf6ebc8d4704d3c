/*
 * unknownFields starts as EmptyMarker.UNSET and extensions starts as null. Both are public and
 * mutable, and a parse writes into them.
 */
package com.android.launcher3;

/**
 * What generated messages and their builders hold: their fields in wire form, which a parse
 * stores into.
 */
public abstract class Builder {
    public EmptyMarker unknownFields = EmptyMarker.UNSET;
    /** Extension fields; null for message types that take no extensions. */
    public EmptyMarker extensions;
}
