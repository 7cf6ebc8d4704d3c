/*
 * An item implements this to build its launch intent from a given context.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;

/** An item whose launch intent depends on the context. */
public interface ItemIntentProvider {
    Intent getIntent(Context context);
}
