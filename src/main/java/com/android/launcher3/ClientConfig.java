package com.android.launcher3;

/** Settings a client is built with (account, scopes). */
public final class ClientConfig {
}
