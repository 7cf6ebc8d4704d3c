package com.android.launcher3;

/** Gives a service access to the signed-in account. */
public interface AccountAccessor {
}
