/*
 * Abstract Closeable key type whose static block checks, at class load, that TypeKeyBase.baseKey
 * and KeyScope.safeCast are non-null.
 */
package com.android.launcher3;

import java.io.Closeable;

public abstract class CloseableKey extends TypeKeyBase implements Closeable {
    static {
        NullChecks.checkNotNull(TypeKeyBase.baseKey, "baseKey");
        NullChecks.checkNotNull(KeyScope.safeCast, "safeCast");
    }
}
