/*
 * Checks how SafDocumentFile answers name, existence, modification time and delete by reading rows
 * from the Harness.Files provider, which is registered under the "docs" authority. The test
 * creates a real file in the app's external "backups" directory and reads it back through a
 * document URI whose id is the file name. It then deletes the file through the document, and
 * finally checks the answers an unknown id gets.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import projekt.launcher.Harness;

@RunWith(RobolectricTestRunner.class)
public class DocumentFileTest {
    /**
     * Builds each document from a "docs" document URI for the given id, passing null as the first
     * constructor argument and the Robolectric application as the context.
     */
    private static SafDocumentFile document(String id) {
        return new SafDocumentFile(null, RuntimeEnvironment.getApplication(),
                DocumentsContract.buildDocumentUri("docs", id));
    }

    @Test
    public void documentQueriesReadTheProviderRowOrFallBack() throws Exception {
        Robolectric.setupContentProvider(Harness.Files.class, "docs");
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("backups"), "backup.zip");
        assertTrue(file.createNewFile() && file.setLastModified(1234000L));
        // The id "backup.zip" resolves to the file just created, so name, existence and the
        // 1234000 ms date all come from that file's provider row.
        SafDocumentFile zip = document("backup.zip");
        assertEquals("backup.zip", zip.getName());
        assertTrue(zip.exists());
        assertEquals(1234000L, zip.lastModified());
        assertTrue(zip.delete());
        assertFalse(file.exists());

        // The row of a missing document has neither id nor date.
        SafDocumentFile gone = document("gone");
        assertFalse(gone.exists());
        assertEquals(0L, gone.lastModified());
    }
}
