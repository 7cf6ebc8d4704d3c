/*
 * Immutable pair of a decoded drawable and a flag telling whether it was sampled, compared by both
 * values.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

public final class DecodeResult {
    public final Drawable drawable;
    public final boolean sampled;

    public DecodeResult(Drawable drawable, boolean sampled) {
        NullChecks.checkNotNullParameter(drawable, "drawable");
        this.drawable = drawable;
        this.sampled = sampled;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof DecodeResult) {
                // Equal only when drawables are equal and both sampled flags match.
                if (NullChecks.areEqual(this.drawable, ((DecodeResult)other).drawable) && this.sampled == ((DecodeResult)other).sampled) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        Drawable drawable = this.drawable;
        int drawableHash = (drawable != null) ? drawable.hashCode() : 0;
        int sampledHash = this.sampled ? 1 : 0;
        if (sampledHash != 0)
            sampledHash = 1;
        // Example: drawable hash 10 with sampled true gives 10 * 31 + 1 = 311.
        return drawableHash * 31 + sampledHash;
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("DecodeResult(drawable=").append(this.drawable).append(", isSampled=").append(this.sampled).append(")").toString();
    }
}
