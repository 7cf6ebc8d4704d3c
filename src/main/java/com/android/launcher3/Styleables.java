/*
 * Refers to the same R.styleable array object, so its indexes follow the generated attribute
 * order.
 */
package com.android.launcher3;

import projekt.launcher.R;

public final class Styleables {
    /** Attributes of LabeledFloatingActionButton; index 0 is its label. */
    public static final int[] LABELED_FLOATING_ACTION_BUTTON = R.styleable.LabeledFloatingActionButton;
}
