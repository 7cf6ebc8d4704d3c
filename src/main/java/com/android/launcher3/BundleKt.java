/*
 * Builds a Bundle sized to the number of pairs and picks the put method by each value's runtime
 * type.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class BundleKt {
    /** A bundle holding each pair's second under its first. */
    public static Bundle bundleOf(Pair<String, ?>[] pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair<String, ?> pair : pairs) {
            Object value = pair.second;
            if (value == null) {
                bundle.putString(pair.first, null);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(pair.first, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(pair.first, (Serializable) value);
            } else {
                // A value of any other type, such as a plain Object, throws an exception whose
                // message names the key.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getName() + " for key \"" + pair.first + "\"");
            }
        }
        return bundle;
    }
}
