/*
 * Restores a backup from RestoreActivity. restoreBackup reads the checkboxes and shows progress,
 * then on the IO dispatcher applies each checked part the source contains: wallpaper, preferences
 * and the launcher database. readPreferences rebuilds the preferences from XML but keeps four
 * purchase flags as they are. launchIn runs such suspend bodies in a lifecycle scope, so they stop
 * with their owner.
 */
package com.android.launcher3

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.util.Xml
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity
import projekt.launcher.activities.backupreset.homeScreenAvailabilityCheck
import projekt.launcher.activities.backupreset.isWallpaperAvailable
import projekt.launcher.activities.backupreset.settingsAvailabilityCheck
import java.io.File
import java.io.IOException
import java.io.InputStream

/** Runs a suspend body of the backup screens in the owner's lifecycle scope. */
fun launchIn(owner: LifecycleOwner, body: suspend () -> kotlin.Unit): Job =
    owner.lifecycleScope.launch { body() }

/**
 * Extension shorthand that forwards to RestoreActivity's class-level postUiUpdate with this
 * activity.
 */
internal fun RestoreActivity.postUiUpdate(inProgress: Boolean) =
    RestoreActivity.postUiUpdate(this, inProgress)

// Restores the checked parts of the backup while the progress shows, then closes with the result.
internal suspend fun RestoreActivity.restoreBackup(source: BackupSource) {
    // The checkbox states are read before switching to IO, while still on the calling thread that
    // owns the views.
    val wallpaper = binding.checkboxWallpaper.isChecked
    val settings = binding.checkboxSettings.isChecked
    val homeScreen = binding.checkboxHomescreen.isChecked
    postUiUpdate(true)
    val activity = this
    // Any exception ends the block with false, but parts already applied stay applied; e.g. a new
    // wallpaper remains even when the settings fail.
    val restored = withContext(Dispatchers.IO) {
        try {
            if (wallpaper && isWallpaperAvailable(activity, source)) {
                BackupFileExtractor.readEntry(contentResolver, source, "wallpaper.png") {
                    WallpaperManager.getInstance(activity).setStream(it)
                }
            }
            if (settings && settingsAvailabilityCheck(activity, source)) {
                BackupFileExtractor.readEntry(contentResolver, source, "projekt.launcher_preferences.xml") {
                    readPreferences(getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE), it)
                }
            }
            if (homeScreen && homeScreenAvailabilityCheck(activity, source)) {
                val db = getDatabasePath("launcher.db")
                // mkdirs creates the databases directory when it is absent, so that the file below
                // can be opened.
                db.parentFile?.mkdirs()
                // Called before the database file is replaced.
                closeLauncherDatabase(activity)
                // Journals of the replaced database would be applied to the restored one.
                for (suffix in arrayOf("-journal", "-wal", "-shm")) File(db.path + suffix).delete()
                BackupFileExtractor.readEntry(contentResolver, source, "launcher.db") { input ->
                    db.outputStream().use { input.copyTo(it) }
                }
                // The running launcher shows the restored home screen.
                LauncherAppState.getInstance(activity).model.forceReload(-1)
            }
            true
        } catch (e: Exception) {
            Log.e("Restore", "Failed to restore backup", e)
            false
        }
    }
    // The progress is hidden on both outcomes, once the IO block has returned to the original
    // context.
    postUiUpdate(false)
    if (!restored) {
        Toast.makeText(this, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT).show()
    }
    // RESULT_OK means nothing threw; unchecked or unavailable parts are skipped and still count as
    // success.
    setResult(if (restored) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    finishAfterTransition()
}

// Replaces the preferences with those of a shared preferences XML file, the purchase flags aside.
private fun readPreferences(prefs: SharedPreferences, input: InputStream) {
    val parser = Xml.newPullParser()
    parser.setInput(input, null)
    // clear in the same editor runs before its puts on commit, so keys missing from the file are
    // removed.
    val editor = prefs.edit().clear()
    var set: MutableSet<String>? = null
    var setName: String? = null
    var event = parser.next()
    while (event != XmlPullParser.END_DOCUMENT) {
        // A set's strings collect until its end tag, then are stored together under the set's
        // name.
        if (event == XmlPullParser.END_TAG && parser.name == "set") {
            editor.putStringSet(setName, set)
            set = null
        } else if (event == XmlPullParser.START_TAG) {
            val name = parser.getAttributeValue(null, "name")
            val value = parser.getAttributeValue(null, "value")
            // Tags not listed here, such as the root map, fall through; a missing value attribute
            // on a numeric tag throws, so the restore fails.
            when (parser.name) {
                "string" -> {
                    // nextText moves to the string's end tag, so a string inside a set goes into
                    // that set instead of being stored on its own.
                    val text = parser.nextText()
                    val strings = set
                    if (strings != null) strings.add(text) else editor.putString(name, text)
                }
                "boolean" -> editor.putBoolean(name, value.toBoolean())
                "int" -> editor.putInt(name, value.toInt())
                "long" -> editor.putLong(name, value.toLong())
                "float" -> editor.putFloat(name, value.toFloat())
                "set" -> {
                    setName = name
                    set = HashSet()
                }
            }
        }
        event = parser.next()
    }
    // The purchase and Plus flags are not the backup's to set: they keep their current values.
    for (key in arrayOf(StringDecoder.decode(-7693446754215L), StringDecoder.decode(-7912490086311L),
            StringDecoder.decode(-8140123352999L), StringDecoder.decode(-8445066031015L))) {
        // Each flag's current value, read before commit, is written back; a flag not present now
        // is removed, so the backup cannot add it.
        if (prefs.contains(key)) editor.putBoolean(key, prefs.getBoolean(key, false)) else editor.remove(key)
    }
    // commit is synchronous, so a failed write surfaces as an exception and the restore reports
    // failure.
    if (!editor.commit()) throw IOException("Settings not saved")
}
