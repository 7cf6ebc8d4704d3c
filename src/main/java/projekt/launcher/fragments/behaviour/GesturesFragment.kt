/*
 * Builds the gesture and screen-lock settings screen from an XML preference resource and wires
 * behaviour onto the list preferences it contains. The lock-mode list is filled at runtime with
 * only the modes the device can offer, and choosing a mode starts the matching permission request.
 * Each gesture list gets a summary that shows either the selected entry or the label of a chosen
 * app, which is found through a package key stored in the preference's extras. Choosing
 * "custom_app" is held back and handed to CustomAppPicker. Every preference property is lazy, so
 * none may be touched before onCreatePreferences has added the resource.
 */
package projekt.launcher.fragments.behaviour

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.android.launcher3.BasePreferenceFragment
import com.android.launcher3.Constants
import com.android.launcher3.CustomAppPicker
import com.android.launcher3.LauncherUtils
import com.android.launcher3.RootUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.services.ProjektAccessibilityService
import java.io.File

class GesturesFragment : BasePreferenceFragment() {
    private val launcherPrefs by lazy { LauncherUtils.getPrefs(context) }

    /**
     * Each gesture property resolves its ListPreference by key, failing with !! if the XML lacks
     * it. It records under "action_package" the name of the key whose stored value is the chosen
     * app's package. The summary provider below reads that key back.
     */
    private val doubleTapPref by lazy {
        findPreference<ListPreference>("pref_double_tap_action")!!.apply { extras.putString(
            "action_package",
            "pref_double_tap_package") } }

    private val twoFingerDoubleTapPref by lazy {
        findPreference<ListPreference>("pref_two_finger_double_tap_action")!!.apply { extras.putString(
            "action_package",
            "pref_two_finger_double_tap_package") } }

    private val swipeUpPref by lazy {
        findPreference<ListPreference>("pref_swipe_up_action")!!.apply { extras.putString(
            "action_package",
            "pref_swipe_up_package") } }

    private val twoFingerSwipeUpPref by lazy {
        findPreference<ListPreference>("pref_two_finger_swipe_up_action")!!.apply {
            extras.putString(
                "action_package",
                "pref_two_finger_swipe_up_package"
            )
        }
    }

    private val swipeDownPref by lazy {
        findPreference<ListPreference>("pref_swipe_down_action")!!.apply { extras.putString(
            "action_package",
            "pref_swipe_down_package") } }

    private val twoFingerSwipeDownPref by lazy {
        findPreference<ListPreference>("pref_two_finger_swipe_down_action")!!.apply {
            extras.putString(
                "action_package",
                "pref_two_finger_swipe_down_package"
            )
        }
    }

    /**
     * Same pattern as the other gesture properties, but this key is also listed in excludedKeys,
     * so the final loop in onCreatePreferences skips it.
     */
    private val homeDownPref by lazy {
        findPreference<ListPreference>("pref_home_down_action")!!.apply { extras.putString(
            "action_package",
            "pref_home_down_package") } }

    private val backDownPref by lazy {
        findPreference<ListPreference>("pref_back_down_action")!!.apply { extras.putString(
            "action_package",
            "pref_back_down_package") } }

    /** The launcher activities the custom-app picker offers; first read off the main thread. */
    val activityInfos: List<ActivityInfo> by lazy {
        requireContext().packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0).map { it.activityInfo }
    }

    /**
     * Entries and values are assigned in onCreatePreferences, not taken from the XML.
     */
    private val lockScreenModePref by lazy {
        findPreference<ListPreference>("pref_lock_screen_mode")!!
    }

    override fun onCreatePreferences(bundle: Bundle?, key: String?) {
        addPreferencesFromResource(R.xml.gestures_preferences)

        // Init lock mode list
        lockScreenModePref.let {
            // entries and values are parallel lists whose indices must stay aligned. Device admin
            // is always index 0, so it is the only option when nothing else is added.
            val entries = mutableListOf(getText(R.string.pages_lock_mode_device_admin))
            val values = mutableListOf("screen_lock_device_admin")
            if (LauncherUtils.supportsAccessibilityLock) {
                entries += getText(R.string.pages_lock_mode_accessibility)
                values += "screen_lock_accessibility"
            }
            // Splits PATH on ':' and drops trailing empty segments. It is true if any directory
            // holds an executable "su". A missing PATH gives null, which "== true" turns into
            // false.
            val hasRoot = System.getenv("PATH")?.split(":".toRegex())?.dropLastWhile {
                it.isEmpty()
            }?.any { File(it, "su").canExecute() } == true
            if (hasRoot) {
                entries += getText(R.string.pages_lock_mode_root)
                values += "screen_lock_rooted"
            }
            it.entries = entries.toTypedArray()
            it.entryValues = values.toTypedArray()
            // Each branch only prompts for the access its mode needs. The listener always returns
            // true, so the mode is saved even if the user then declines the prompt.
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                when (newValue as String) {
                    "screen_lock_accessibility" -> {
                        val context = requireContext()
                        // A null instance is taken to mean the accessibility service is not
                        // running, so the user is sent to system settings to enable it.
                        if (ProjektAccessibilityService.instance == null) {
                            // Open accessibility settings
                            context.startActivity(
                                Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                            Toast.makeText(context,
                                R.string.accessibility_service_toast,
                                Toast.LENGTH_LONG).show()
                        }
                    }
                    "screen_lock_device_admin" -> {
                        val context = requireContext()
                        val devicePolicyManager =
                            ContextCompat.getSystemService(context, DevicePolicyManager::class.java)!!
                        val componentName = ComponentName(context, DeviceAdminHandler::class.java)
                        // The admin request is shown only when this receiver is not yet an active
                        // admin. Picking device admin again after granting does nothing.
                        if (!devicePolicyManager.isAdminActive(componentName)) {
                            // Request device admin
                            context.startActivity(
                                Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
                                    putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
                                    putExtra(
                                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                        String.format(context.getString(R.string.device_admin_request_desc),
                                            context.getString(R.string.app_name))
                                    )
                                }
                            )
                        }
                    }
                    "screen_lock_rooted" -> {
                        RootUtils.requestRootAccess(requireContext())
                    }
                }
                true
            }

            // With no accessibility support and no root, only device admin remains. The list is
            // disabled and its summary names the forced mode.
            if (entries.size == 1) {
                // Single option forced
                it.isEnabled = false
                it.summary = requireContext().getString(R.string.pages_lock_mode_default_forced,
                    entries[0])
            }
        }

        // Gesture action summary
        val prefsList = listOf(
            doubleTapPref,
            twoFingerDoubleTapPref,
            swipeUpPref,
            twoFingerSwipeUpPref,
            swipeDownPref,
            twoFingerSwipeDownPref,
            homeDownPref,
            backDownPref
        )
        prefsList.forEach {
            // The summary is computed on every display, so it follows both the selected value and
            // later installs or removals of the chosen app.
            it.summaryProvider = Preference.SummaryProvider<Preference> { pref ->
                pref as ListPreference

                if (pref.value == "custom_app") {
                    // Two-step lookup: the extra names a key, and that key's value in
                    // App.preferences is the package name. The summary is empty if either is
                    // missing or the app is no longer installed.
                    val packageKey = pref.extras.getString("action_package") ?: return@SummaryProvider ""
                    val packageName = App.preferences.getString(packageKey, null) ?: return@SummaryProvider ""
                    val packageManager = requireContext().packageManager

                    try {
                        String.format(
                            getString(R.string.gesture_action_custom_app_dynamic),
                            packageManager.getApplicationInfo(packageName, 0)
                                .loadLabel(packageManager)
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        ""
                    }
                } else {
                    // For any other value, entry is the display label that matches the current
                    // value, or null if none is set.
                    pref.entry
                }
            }

            // Returning false for "custom_app" stops the value from being stored here. The picker,
            // given this fragment and the preference, is started on the main dispatcher in the
            // fragment's lifecycle scope, so it is cancelled if the fragment is destroyed. Every
            // other value is stored as usual.
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue == "custom_app") {
                    lifecycleScope.launch(Dispatchers.Main, block = CustomAppPicker(this, it))
                    false
                } else {
                    true
                }
            }
        }

        // For every key already saved in the default shared preferences, except excludedKeys, the
        // matching preference is passed to updatePreference along with whether getCheckValue
        // equals CHECK_VALUE as an Int. findPreference returns null for keys not on this screen,
        // and that null is passed through.
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.all.keys.filterNot { excludedKeys.contains(it) }.forEach { key ->
            val pref = findPreference<Preference>(key)
            LauncherUtils.updatePreference(
                getPreferenceScope(),
                pref,
                LauncherUtils.getCheckValue() == Constants.CHECK_VALUE.toInt()
            )
        }
    }

    /**
     * Device admin receiver used to lock the device
     */
    class DeviceAdminHandler : DeviceAdminReceiver() {
        /**
         * The returned text is what the system shows when the user asks to turn off this admin. It
         * reuses the same formatted description as the activation request.
         */
        override fun onDisableRequested(context: Context, intent: Intent): CharSequence {
            return String.format(context.getString(R.string.device_admin_request_desc),
                context.getString(R.string.app_name))
        }
    }

    companion object {
        /**
         * Keys left out of the updatePreference loop in onCreatePreferences.
         */
        private val excludedKeys = arrayOf("pref_home_down_action")
    }
}
