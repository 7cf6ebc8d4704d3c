package com.android.launcher3;

/** A request a RequestHandler handles. */
public interface Request {
}
