package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentFileTest {
    static final List<String> deleted = new ArrayList<>();

    /** Serves the one document "zip"; any other id has no row. */
    public static final class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (DocumentsContract.getDocumentId(uri).equals("zip")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(DocumentsContract.Document.COLUMN_LAST_MODIFIED) ? 1234L
                            : projection[i].equals(DocumentsContract.Document.COLUMN_DISPLAY_NAME) ? "backup.zip" : "zip";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            deleted.add(DocumentsContract.getDocumentId(extras.getParcelable(DocumentsContract.EXTRA_URI)));
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static SafDocumentFile file(String id) {
        return new SafDocumentFile(null, RuntimeEnvironment.getApplication(),
                DocumentsContract.buildDocumentUri("docs", id));
    }

    @Test
    public void documentQueriesReadTheProviderRowOrFallBack() {
        Robolectric.setupContentProvider(Documents.class, "docs");
        SafDocumentFile zip = file("zip");
        assertEquals("backup.zip", zip.getName());
        assertTrue(zip.exists());
        assertEquals(1234L, zip.lastModified());
        assertTrue(zip.delete());
        assertEquals(List.of("zip"), deleted);

        SafDocumentFile gone = file("gone");
        assertNull(gone.getName());
        assertFalse(gone.exists());
        assertEquals(0L, gone.lastModified());
    }
}
