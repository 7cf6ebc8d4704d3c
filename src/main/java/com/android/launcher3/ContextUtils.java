package com.android.launcher3;

import androidx.core.content.ContextCompat;

/** Another name of ContextCompat (getSystemService, getColor). */
public final class ContextUtils extends ContextCompat {
}
