package com.android.launcher3;

/** Animation state kept for a view in ViewStateRegistry. */
public class ViewAnimationState {
}
