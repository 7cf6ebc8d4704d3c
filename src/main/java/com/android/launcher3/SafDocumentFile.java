/*
 * Backs a BackupSource with one Storage Access Framework document URI. The name, existence and
 * modification time come from DocumentUtils queries on that URI, and deletion goes through
 * DocumentsContract. Listing and creating files throw UnsupportedOperationException.
 */
package com.android.launcher3;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

public class SafDocumentFile extends BackupSource {
    public Context context;
    public Uri uri;

    public SafDocumentFile(BackupSource parent, Context context, Uri uri) {
        super(null);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public String getName() {
        // Reads the document's display name column.
        return DocumentUtils.queryColumn(this.context, this.uri, "_display_name", null);
    }

    @Override
    public boolean exists() {
        return DocumentUtils.documentExists(this.context, this.uri);
    }

    @Override
    public long lastModified() {
        return DocumentUtils.queryLastModified(this.context, this.uri);
    }

    @Override
    public boolean delete() {
        // Any exception from the provider during deletion is reported as false instead of
        // propagating.
        try {
            return DocumentsContract.deleteDocument(this.context.getContentResolver(), this.uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public BackupSource[] listFiles() {
        throw new UnsupportedOperationException();
    }

    @Override
    public BackupSource createFile(String mimeType, String displayName) {
        throw new UnsupportedOperationException();
    }
}
