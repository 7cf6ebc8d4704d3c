/*
 * Only a value of 0 counts as supported; every non-zero flag combination returns false.
 */
package com.android.launcher3;

/** Allowed-authenticator flags of an {@link AuthPrompt}; 0 means the default (weak biometrics). */
public final class Authenticators {
    public static boolean isSupportedCombination(int authenticators) {
        return authenticators == 0;
    }
}
