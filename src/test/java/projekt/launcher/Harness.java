/*
 * Helpers the Robolectric tests share for driving the launcher. They read the app's stored
 * preferences, run the main looper now, for a span of time, or until a condition holds, and start
 * ProjektLauncher with its first model load bound. startLauncher() writes the first-start flag
 * before the activity is built, and that order matters. Files is a ContentProvider over the app's
 * external backups folder that answers queries, opens files read-only and deletes files through
 * call.
 */
package projekt.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import com.android.launcher3.LauncherModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests share: the stored preferences, the main looper, the launcher and a files provider. */
public final class Harness {
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("projekt.launcher_preferences", 0);
    }

    /**
     * Runs every main-looper task that is due now, without advancing the clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper's clock by millis and runs whatever becomes due, which lets delayed
     * posts and animations progress.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, waiting for what background work posts to it, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // The 10-second deadline is in real time, because worker threads run on the wall clock,
        // not on the looper's clock.
        long end = System.nanoTime() + 10_000_000_000L;
        // Idling first means a condition already met once pending tasks have run ends the wait at
        // once.
        for (main.idle(); !done.getAsBoolean(); main.idle()) {
            assertTrue("timed out", System.nanoTime() < end);
            // poll blocks for up to 100 ms waiting for a message posted by a worker thread, rather
            // than spinning.
            main.poll(100);
        }
    }

    public static Intent home() {
        // Restricting the HOME intent to this package makes it resolve to the launcher and not to
        // any other home app.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage("projekt.launcher");
    }

    /** The launcher once its first model load is bound, so no late bind clears what a test adds. */
    public static ProjektLauncher startLauncher(Intent intent) {
        // setup() drives the activity through create, start, post-create, resume and visible.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, intent).setup().get();
        try {
            // Waiting on an empty task blocks until the model executor reaches it. Any failure, or
            // the 10-second timeout, fails the test as an AssertionError.
            LauncherModel.MODEL_EXECUTOR.submit(() -> { }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Then runs whatever the load posted back to the main thread.
        idle();
        return launcher;
    }

    /** The launcher past its first start, as the home button starts it. */
    public static ProjektLauncher startLauncher() {
        // commit rather than apply, so the flag is written before the activity's start reads it.
        prefs().edit().putBoolean("pref_first_start", false).commit();
        return startLauncher(home());
    }

    /** Serves the app's backups folder by file name, as a file manager or documents provider does. */
    public static class Files extends ContentProvider {
        static File file(Uri uri) {
            // Only the last path segment is used, so any authority or path in the uri maps into
            // the backups folder.
            return new File(RuntimeEnvironment.getApplication().getExternalFilesDir("backups"), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /** Any name has a row; only a file that is there has an id and a date. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the first projected column is filled, in a single row. A DISPLAY_NAME request
            // gets the name even when no such file exists. Any other column gets null for a
            // missing file, the modification time for COLUMN_LAST_MODIFIED, and the name
            // otherwise. For example, a missing b.zip asked for its display name gives b.zip, but
            // asked for its last-modified time gives null.
            File file = file(uri);
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{projection[0].equals(OpenableColumns.DISPLAY_NAME) ? file.getName()
                    : !file.exists() ? null
                    : projection[0].equals(DocumentsContract.Document.COLUMN_LAST_MODIFIED) ? file.lastModified() : file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode argument is ignored and the file always opens read-only; a missing file
            // makes open throw FileNotFoundException.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /** DocumentsContract.deleteDocument. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is named, the file behind EXTRA_URI is deleted, and the result is
            // always null.
            file(extras.getParcelable(DocumentsContract.EXTRA_URI)).delete();
            return null;
        }

        /**
         * The remaining operations do nothing: no type, no inserted uri, and zero rows deleted or
         * updated.
         */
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
}
