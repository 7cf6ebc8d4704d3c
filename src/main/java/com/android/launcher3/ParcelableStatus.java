/*
 * Status variant of ParcelableValue; its CREATOR reads the code, then the text, into this
 * constructor.
 */
package com.android.launcher3;

/** The status a callback transaction carries. */
public final class ParcelableStatus extends ParcelableValue {
    public static final Creator<ParcelableStatus> CREATOR = ParcelReader.creator(ParcelableStatus::new, ParcelableStatus[]::new);

    public ParcelableStatus(int code, String text) {
        super(code, text);
    }
}
