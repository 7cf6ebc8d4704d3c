package com.android.launcher3;

/** Another name of ViewAnimationState. */
public class ViewState extends ViewAnimationState {
}
