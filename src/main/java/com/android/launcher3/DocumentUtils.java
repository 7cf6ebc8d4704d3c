/*
 * queryColumn reads one column of the first row and returns the fallback when there is no cursor,
 * no row, a null value or any exception; the other two helpers are built on it.
 */
package com.android.launcher3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

/** Reads single columns of a document through the content resolver. */
public final class DocumentUtils {
    private static final String TAG = "DocumentUtils";

    public static String queryColumn(Context context, Uri uri, String column, String defaultValue) {
        // try-with-resources closes the cursor and skips the close when the cursor is null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any exception is logged as a warning and the fallback is returned instead of
            // throwing.
            Log.w(TAG, "Failed query: " + e);
        }
        return defaultValue;
    }

    public static long queryLastModified(Context context, Uri uri) {
        try {
            // The "0" fallback makes a missing date read as 0; a value that does not parse as a
            // number also gives 0.
            return Long.parseLong(queryColumn(context, uri, DocumentsContract.Document.COLUMN_LAST_MODIFIED, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A document exists while its provider answers with a row for it. */
    public static boolean documentExists(Context context, Uri uri) {
        // A failed query also counts as the document not existing.
        return queryColumn(context, uri, DocumentsContract.Document.COLUMN_DOCUMENT_ID, null) != null;
    }
}
