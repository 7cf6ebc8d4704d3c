/*
 * An abstract document node. Subclasses supply the name, existence, timestamp, deletion, URI,
 * children and file creation, and parent links to the containing source. getZipUri is final and
 * returns getUri, so a subclass cannot point the zip anywhere else.
 */
package com.android.launcher3;

import android.net.Uri;

/**
 * A backup file seen as a document: its name, state and URI, read through the content resolver.
 */
public abstract class BackupSource {
    public final BackupSource parent;

    public BackupSource(BackupSource parent) {
        this.parent = parent;
    }

    public abstract String getName();

    public abstract boolean exists();

    public abstract long lastModified();

    public abstract boolean delete();

    public abstract Uri getUri();

    public abstract BackupSource[] listFiles();

    public abstract BackupSource createFile(String mimeType, String displayName);

    /** The zip the backup is read from: the document's own URI. */
    public final Uri getZipUri() {
        return getUri();
    }
}
