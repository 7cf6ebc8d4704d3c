/*
 * Lets the user choose an app for a gesture action. The preference's "action_package" extra gives
 * the prefs key to fill, and without that extra nothing happens. The app list adapter is built on
 * the IO dispatcher, and a tap stores the chosen package name under that key.
 */
package com.android.launcher3

import android.content.DialogInterface
import androidx.preference.ListPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.fragments.behaviour.GesturesFragment

class PackageChooserCoroutine(
        val fragment: GesturesFragment,
        val preference: ListPreference
) {

    suspend fun run() {
        val savedPackageName = preference.extras.getString("action_package") ?: return

        val adapter = withContext(Dispatchers.IO) {
            PackageListAdapter(fragment.requireContext(), fragment.activityInfos, savedPackageName, true)
        }

        val dialog = ConfirmDialogBuilder(fragment.requireContext())
        dialog.setAdapter(adapter) { _: DialogInterface?, which: Int ->
            val info = adapter.activityInfos[which]
            if (info != null) {
                val packageName = info.applicationInfo.packageName
                val editor = App.prefs.edit()
                editor.putString(savedPackageName, packageName)
                editor.commit()
                // Clearing the value first means it changes even when it already was "custom_app".
                preference.value = ""
                preference.value = "custom_app"
            }
        }
        dialog.show()
    }
}
