package projekt.launcher.fragments.layout.pages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.android.launcher3.BlurUtils
import com.android.launcher3.ModeInfo
import com.android.launcher3.PrefUtils
import com.android.launcher3.ZFS7mL1xSo
import com.android.launcher3.jFBmct4SvbpHoto1fUfMEFFYVmaM
import com.android.launcher3.plcAfW1b2xfT71sQ8mLZXMHQK7
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.views.SeekbarPreference

class InterfaceDrawerFragment : ZFS7mL1xSo() {

    companion object {
        @JvmField
        val drawerPrefKeys = arrayOf(
                "pref_show_predictions",
                "pages_drawer_folders",
                "pages_drawer_tabs"
        )
    }

    var blurEnabled = false
    /**
     * These lazy lookups throw if the key is missing, so they must not be read before
     * addPreferencesFromResource has loaded the XML.
     */
    val drawerCategory by lazy { findPreference<PreferenceCategory>("drawer")!! }
    val blurSwitch by lazy { findPreference<SwitchPreference>("pages_enable_drawer_blur")!! }
    val blurStrength by lazy { findPreference<SeekbarPreference>("pages_drawer_blur_strength")!! }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.interface_drawer_prefs)

        val predictionDivider = findPreference<ListPreference>("app_search_prediction_divider")!!
        val showPredictions: SwitchPreference = findPreference("pref_show_predictions")!!
        showPredictions.KmTmLsabH8 = Preference.OnPreferenceChangeListener { _: Preference, newValue: Any ->
            if (newValue as Boolean) {
                drawerCategory.yr8Am5B0l9Gt(predictionDivider)
            } else {
                drawerCategory.dXppgtgEtxwO(predictionDivider)
            }
            // Returning true lets the prediction switch store its new value.
            true
        }
        showPredictions.yr8Am5B0l9Gt(showPredictions.hsCqUUNHphfsQ)

        // Falls back to 50 when no strength has been saved yet.
        blurStrength.progress = App.getPrefs()
                .sharedPreferences
                .getInt("pages_drawer_blur_strength", 50)

        // blurEnabled is still false here because onResume has not run yet, so the argument is
        // true. onResume recomputes it.
        blurSwitch.LiuJv3gd7tWKqKabjNJha6w2EjC(!blurEnabled)
        // The switch only changes once the storage permission has been granted
        blurSwitch.KmTmLsabH8 = Preference.OnPreferenceChangeListener { _, newValue ->
            val listener = object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    if (newValue as Boolean) {
                        drawerCategory.yr8Am5B0l9Gt(blurStrength)
                    } else {
                        drawerCategory.dXppgtgEtxwO(blurStrength)
                    }
                    // newValue is captured from the change event, because the permission result
                    // arrives after the change listener has already returned.
                    blurSwitch.yr8Am5B0l9Gt(newValue as Boolean)
                }

                // A denial that is not permanent does nothing, so the switch keeps its old state.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        val builder = jFBmct4SvbpHoto1fUfMEFFYVmaM.slKAPq51aiMCVx411Ix3TM7vaeqba(requireContext())
                        builder.wBys7xwZ9kuF(R.string.permission_storage_required)
                        builder.LH4TPMGkF4lAUoK7bQdp(R.string.permission_storage_blur_rationale)
                        builder.rwVPdrbZ8KfmER(android.R.string.ok)
                        { _, _ ->
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            // A "package" URI naming this app makes the details-settings intent
                            // open this app's own page, where the user can still grant the
                            // permission.
                            intent.data = Uri.fromParts("package", requireContext().packageName, null)
                            startActivity(intent)
                        }
                        builder.KmTmLsabH8()
                    }
                }

                // Exactly one token call ends the pending request: OK continues it, cancel cancels
                // it.
                override fun onPermissionRationaleShouldBeShown(
                        request: PermissionRequest,
                        token: PermissionToken
                ) {
                    val builder = jFBmct4SvbpHoto1fUfMEFFYVmaM.slKAPq51aiMCVx411Ix3TM7vaeqba(requireContext())
                    builder.wBys7xwZ9kuF(R.string.permission_storage_required)
                    builder.LH4TPMGkF4lAUoK7bQdp(R.string.permission_storage_blur_rationale)
                    builder.rwVPdrbZ8KfmER(android.R.string.ok)
                    { _, _ -> token.continuePermissionRequest() }
                    builder.Lz61YvHUCs8z8lJD8S8(android.R.string.cancel)
                    { _, _ -> token.cancelPermissionRequest() }
                    builder.KmTmLsabH8()
                }
            }

            Dexter.withContext(requireContext())
                    .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                    .withListener(listener)
                    .check()
            // Returning false rejects the change, so the stored value stays as it was. The new
            // value is applied only later, from onPermissionGranted.
            false
        }

        // Set the correct state on blur-related settings
        when {
            // When this check fails, blurStrength goes through the same call as when the switch is
            // off.
            blurSwitch.GijFU7UuNPgYuzuM2jPJQkb4WJ() -> when {
                blurSwitch.hsCqUUNHphfsQ -> drawerCategory.yr8Am5B0l9Gt(blurStrength)
                else -> drawerCategory.dXppgtgEtxwO(blurStrength)
            }
            else -> drawerCategory.dXppgtgEtxwO(blurStrength)
        }

        if (!BlurUtils.isBlurSupported()) {
            blurSwitch.yr8Am5B0l9Gt(false)
        }

        findPreference<Preference>("pages_drawer_folders")!!
                .pmvf6Dr5Go1ZoS9mF = Preference.OnPreferenceClickListener {
            plcAfW1b2xfT71sQ8mLZXMHQK7.KdN6WDcr4S1MMa9JyMeVhxdNr(this)
                    .Lz61YvHUCs8z8lJD8S8(R.id.action_interfaceDrawerFragment_to_drawerFolderFragment, null)
            false
        }

        findPreference<Preference>("pages_drawer_tabs")!!
                .pmvf6Dr5Go1ZoS9mF = Preference.OnPreferenceClickListener {
            plcAfW1b2xfT71sQ8mLZXMHQK7.KdN6WDcr4S1MMa9JyMeVhxdNr(this)
                    .Lz61YvHUCs8z8lJD8S8(R.id.action_interfaceDrawerFragment_to_drawerTabFragment, null)
            false
        }

        drawerPrefKeys.forEach {
            // This is null when the key is absent from the loaded XML.
            val preference: Preference? = findPreference(it)
            // Integer.parseInt throws NumberFormatException if ModeInfo.MODE is not a decimal
            // integer.
            val enabled = PrefUtils.getMode() == Integer.parseInt(
                    ModeInfo.MODE
            )
            PrefUtils.updatePreference(s2punRNTrFX(), preference, enabled)
        }
    }

    override fun onResume() {
        Nycq6ENn7Unnv9oYCmIsU8fO9l46 = true
        // This is re-read on every resume, so the switch reflects blur state changed while the
        // fragment was away.
        blurEnabled = BlurUtils.isBlurEnabled(requireContext())
        blurSwitch.LiuJv3gd7tWKqKabjNJha6w2EjC(!blurEnabled)
    }
}
