/*
 * Names the content URI and the column names of the favorites table, so callers never spell these
 * strings themselves; the class is never instantiated.
 */
package com.android.launcher3;

import android.content.ContentUris;
import android.net.Uri;

/** Table and columns of the launcher's favorites, served by LauncherProvider from launcher.db. */
public final class FavoritesContract {
    public static final String AUTHORITY = "projekt.launcher.settings";
    public static final String TABLE_NAME = "favorites";
    /**
     * Built once from AUTHORITY and TABLE_NAME.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String INTENT = "intent";
    public static final String CONTAINER = "container";
    public static final String SCREEN = "screen";
    public static final String CELLX = "cellX";
    public static final String CELLY = "cellY";
    public static final String ITEM_TYPE = "itemType";

    private FavoritesContract() {
    }

    /** The row with the given id. */
    public static Uri getContentUri(long id) {
        // Appends the id as the last path segment, so id 5 gives CONTENT_URI followed by "/5".
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
