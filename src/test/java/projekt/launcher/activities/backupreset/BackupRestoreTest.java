/*
 * Tests backup and restore end to end: BackupActivity writes a zip under the app's external
 * "backups" directory, and RestoreActivity opens one by name through Harness.Files.
 * backupIsRestored saves a wallpaper, preferences of every type and a favorites row, changes all
 * three, restores them and checks that the originals return and the extra key is gone. The other
 * tests write zips by hand to check which parts are offered, and that a zip with no known part or
 * a missing file closes with a toast. Both activities finish asynchronously, so the tests poll
 * with waitFor.
 */
package projekt.launcher.activities.backupreset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.FavoritesContract;
import com.android.launcher3.PrefUtils;
import com.android.launcher3.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import projekt.launcher.Harness;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Authority that Harness.Files is registered under for these tests.
     */
    private static final String AUTHORITY = "projekt.launcher.test.files";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Harness.Files.class, AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Uri.encode keeps the name a single path segment; the wait ends once the restore either gives
     * up or shows its apply button.
     */
    private RestoreActivity openBackup(String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://" + AUTHORITY + "/" + Uri.encode(name)), "application/zip");
        RestoreActivity activity = Robolectric.buildActivity(RestoreActivity.class, intent).setup().get();
        waitFor(() -> activity.isFinishing() || activity.binding.backupApply.getVisibility() == View.VISIBLE);
        return activity;
    }

    private File backupFile(String name) {
        return new File(app.getExternalFilesDir("backups"), name);
    }

    /**
     * Entries alternate name and UTF-8 content: ("a", "x", "b", "y") writes two entries, a and b.
     */
    private void writeZip(String name, String... entries) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backupFile(name)))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private int favoriteCount() {
        // Counts every favorites row through the launcher's content provider.
        try (Cursor cursor = app.getContentResolver().query(FavoritesContract.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void backupIsRestored() throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // A 3x5 wallpaper, so the restored one can be told from the 7x7 one set later by its
        // width.
        wallpapers.setBitmap(Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888));
        SharedPreferences prefs = app.getSharedPreferences("projekt.launcher_preferences", 0);
        // One value of each preference type, including a long beyond int range (1 << 40) and a
        // string set, so the restore must keep each type.
        prefs.edit().putString("icon_pack", "com.example.icons").putBoolean("blur", true).putInt("columns", 5)
                .putLong("since", 1L << 40).putFloat("scale", 1.5f)
                .putStringSet("tabs", new HashSet<>(Arrays.asList("a", "b"))).commit();
        ContentValues item = new ContentValues();
        item.put(FavoritesContract.TITLE, "Mail");
        app.getContentResolver().insert(FavoritesContract.CONTENT_URI, item);

        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // The "/" in the title becomes "_" in the file name, giving my_home.backup as the toast
        // checks.
        backup.binding.title.setText("my/home");
        backup.binding.backupStart.performClick();
        waitFor(backup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
        assertEquals(app.getString(R.string.backup_successful, "my_home.backup"), ShadowToast.getTextOfLatestToast());
        assertFalse(backup.progressDialog.isShowing());

        // All three parts are overwritten and an extra key is added, so the restore must replace
        // them rather than merge.
        wallpapers.setBitmap(Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888));
        prefs.edit().clear().putString("extra", "x").commit();
        app.getContentResolver().delete(FavoritesContract.CONTENT_URI, null, null);
        assertEquals(0, favoriteCount());

        RestoreActivity restore = openBackup("my_home.backup");
        assertFalse(restore.isFinishing());
        // The title shows the file name without ".backup".
        assertEquals("my_home", ((TextView) restore.findViewById(R.id.title)).getText().toString());
        assertTrue(restore.binding.checkboxWallpaper.isChecked() && restore.binding.checkboxWallpaper.isEnabled());
        assertTrue(restore.binding.checkboxSettings.isChecked() && restore.binding.checkboxSettings.isEnabled());
        assertTrue(restore.binding.checkboxHomescreen.isChecked() && restore.binding.checkboxHomescreen.isEnabled());
        restore.binding.backupApply.performClick();
        waitFor(restore::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
        assertEquals(3, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals("com.example.icons", prefs.getString("icon_pack", null));
        assertTrue(prefs.getBoolean("blur", false));
        assertEquals(5, prefs.getInt("columns", 0));
        assertEquals(1L << 40, prefs.getLong("since", 0));
        assertEquals(1.5f, prefs.getFloat("scale", 0), 0);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), prefs.getStringSet("tabs", null));
        // Restoring settings replaces the whole preference file, dropping keys the backup lacks.
        assertFalse(prefs.contains("extra"));
        assertEquals(1, favoriteCount());
    }

    @Test
    public void onlyEntriesPresentAreOfferedAndRestored() throws Exception {
        // A hand-edited backup carrying the purchase flag.
        writeZip("part.backup", "projekt.launcher_preferences.xml", "<map><int name=\"columns\" value=\"6\" />"
                        + "<boolean name=\"" + StringDecoder.decode(-7693446754215L) + "\" value=\"true\" /></map>",
                "old/launcher.db", "not at the top level");
        RestoreActivity restore = openBackup("part.backup");
        assertFalse(restore.isFinishing());
        assertTrue(restore.binding.checkboxSettings.isEnabled() && restore.binding.checkboxSettings.isChecked());
        assertFalse(restore.binding.checkboxWallpaper.isEnabled() || restore.binding.checkboxWallpaper.isChecked());
        assertFalse(restore.binding.checkboxHomescreen.isEnabled() || restore.binding.checkboxHomescreen.isChecked());

        restore.binding.backupApply.performClick();
        waitFor(restore::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
        assertEquals(6, app.getSharedPreferences("projekt.launcher_preferences", 0).getInt("columns", 0));
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // A restored PURCHASED key leaves PrefUtils.getMode() at 0.
        assertEquals(0, PrefUtils.getMode());
    }

    @Test
    public void invalidBackupClosesWithToast() throws Exception {
        // notes.txt is none of the parts a backup holds.
        writeZip("other.backup", "notes.txt", "no backup parts");
        // No part in it, or no file to read.
        for (String name : new String[]{"other.backup", "missing.backup"}) {
            ShadowToast.reset();
            RestoreActivity restore = openBackup(name);
            // The file name is the assertion message, so a failure shows which case broke.
            assertTrue(name, restore.isFinishing());
            assertEquals(app.getString(R.string.backup_reset_restore_invalid), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedBackupStaysOpen() throws Exception {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // With the title left unset, the backup does not succeed: the button is enabled again, the
        // progress dialog closes, and the screen stays open with no toast.
        backup.binding.backupStart.performClick();
        waitFor(() -> backup.binding.backupStart.isEnabled() && !backup.progressDialog.isShowing());
        assertFalse(backup.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
