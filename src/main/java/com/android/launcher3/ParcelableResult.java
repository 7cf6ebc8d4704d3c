/*
 * Result variant of ParcelableValue; its CREATOR reads the code, then the text, into this
 * constructor.
 */
package com.android.launcher3;

/** The result a callback transaction carries. */
public final class ParcelableResult extends ParcelableValue {
    public static final Creator<ParcelableResult> CREATOR = ParcelReader.creator(ParcelableResult::new, ParcelableResult[]::new);

    public ParcelableResult(int code, String text) {
        super(code, text);
    }
}
