package com.android.launcher3;

import java.util.WeakHashMap;

/** Per-view animation state, keyed weakly by view (ViewState is the same thing by another name). */
@SuppressWarnings("rawtypes")
public final class ViewStateRegistry {
    public static final WeakHashMap viewStates = new WeakHashMap();
}
