/*
 * Builds the app drawer settings screen from an XML resource and wires its preferences together in
 * onCreatePreferences. Dependent entries such as the prediction divider and the blur strength
 * slider are added to or removed from the drawer category as their parent switch changes. The blur
 * switch only takes a new value after a storage permission check through Dexter finishes. Two
 * entries open sub-screens through the navigation controller. onResume re-reads the blur state
 * into blurEnabled and uses it to enable or disable the switch.
 */
package projekt.launcher.fragments.layout.pages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.android.launcher3.BasePreferenceFragment
import com.android.launcher3.BlurUtils
import com.android.launcher3.ModeInfo
import com.android.launcher3.PrefUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.views.SeekbarPreference

class InterfaceDrawerFragment : BasePreferenceFragment() {

    companion object {
        @JvmField
        val drawerPrefKeys = arrayOf(
                "pref_show_predictions",
                "pages_drawer_folders",
                "pages_drawer_tabs"
        )
    }

    /**
     * Stays false until the first onResume, so onCreatePreferences leaves the blur switch enabled
     * on a fresh instance.
     */
    var blurEnabled = false
    /**
     * These lazy lookups must not run before addPreferencesFromResource, or findPreference returns
     * null and the !! throws. Each one caches its instance, so a removed preference can still be
     * added back later.
     */
    val drawerCategory by lazy { findPreference<PreferenceCategory>("drawer")!! }
    val blurSwitch by lazy { findPreference<SwitchPreference>("pages_enable_drawer_blur")!! }
    val blurStrength by lazy { findPreference<SeekbarPreference>("pages_drawer_blur_strength")!! }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.interface_drawer_prefs)

        // Fetched once so the same instance can be re-added after the listener below removes it.
        val predictionDivider = findPreference<ListPreference>("app_search_prediction_divider")!!
        val showPredictions: SwitchPreference = findPreference("pref_show_predictions")!!
        showPredictions.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _: Preference, newValue: Any ->
            if (newValue as Boolean) {
                drawerCategory.addPreference(predictionDivider)
            } else {
                drawerCategory.removePreference(predictionDivider)
            }
            true
        }
        // Runs the listener once with the stored state to set initial visibility: if the switch is
        // unchecked, the divider is removed.
        showPredictions.callChangeListener(showPredictions.isChecked)

        // Uses 50 when no strength has been stored yet.
        blurStrength.progress = App.getPrefs()
                .sharedPreferences
                .getInt("pages_drawer_blur_strength", 50)

        blurSwitch.isEnabled = !blurEnabled
        // The switch only changes once the storage permission has been granted
        blurSwitch.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val listener = object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    if (newValue as Boolean) {
                        drawerCategory.addPreference(blurStrength)
                    } else {
                        drawerCategory.removePreference(blurStrength)
                    }
                    blurSwitch.setChecked(newValue)
                }

                // A plain denial leaves the switch unchanged with no message. A permanent denial
                // shows a dialog whose OK button opens this package's app details screen in system
                // settings.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(R.string.permission_storage_required)
                        builder.setMessage(R.string.permission_storage_blur_rationale)
                        builder.setPositiveButton(android.R.string.ok)
                        { _, _ ->
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", requireContext().packageName, null)
                            startActivity(intent)
                        }
                        builder.show()
                    }
                }

                // The dialog's buttons resume or abandon the pending Dexter request through the
                // token.
                override fun onPermissionRationaleShouldBeShown(
                        request: PermissionRequest,
                        token: PermissionToken
                ) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.permission_storage_required)
                    builder.setMessage(R.string.permission_storage_blur_rationale)
                    builder.setPositiveButton(android.R.string.ok)
                    { _, _ -> token.continuePermissionRequest() }
                    builder.setNegativeButton(android.R.string.cancel)
                    { _, _ -> token.cancelPermissionRequest() }
                    builder.show()
                }
            }

            Dexter.withContext(requireContext())
                    .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(listener)
                    .check()
            false
        }

        // Set the correct state on blur-related settings
        when {
            // A disabled switch always hides the strength slider. An enabled switch shows it only
            // when checked.
            blurSwitch.isEnabled -> when {
                blurSwitch.isChecked -> drawerCategory.addPreference(blurStrength)
                else -> drawerCategory.removePreference(blurStrength)
            }
            else -> drawerCategory.removePreference(blurStrength)
        }

        // This runs after the visibility step above and forces the stored switch value off when
        // blur is unsupported.
        if (!BlurUtils.isBlurSupported()) {
            blurSwitch.setChecked(false)
        }

        findPreference<Preference>("pages_drawer_folders")!!
                .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Both entries open their sub-screens through actions in the fragment's navigation
            // graph.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_interfaceDrawerFragment_to_drawerFolderFragment, null)
            false
        }

        findPreference<Preference>("pages_drawer_tabs")!!
                .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_interfaceDrawerFragment_to_drawerTabFragment, null)
            false
        }

        drawerPrefKeys.forEach {
            // There is no !! here, so a missing key passes null to updatePreference.
            val preference: Preference? = findPreference(it)
            // The result is the same for every key. Integer.parseInt throws NumberFormatException
            // if ModeInfo.MODE is not numeric.
            val enabled = PrefUtils.getMode() == Integer.parseInt(
                    ModeInfo.MODE
            )
            PrefUtils.updatePreference(getPreferenceScope(), preference, enabled)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to this screen, and disables the switch whenever BlurUtils reports
        // blur as enabled.
        blurEnabled = BlurUtils.isBlurEnabled(requireContext())
        blurSwitch.isEnabled = !blurEnabled
    }
}
