/*
 * A settings page for an integration's setup, with one preference shown only on first run.
 */
package projekt.launcher.fragments.advanced

import android.os.Bundle
import androidx.preference.Preference
import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Sesame integration setup, opened by Sesame's CONFIG_INTEGRATION; first_run adds a welcome line. */
class IntegrationSetupFragment : BasePreferenceFragment(R.xml.integration_setup_prefs) {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The preference must exist in the XML or !! throws; missing arguments or a missing flag
        // leave it hidden.
        findPreference<Preference>("sesame_first_run")!!.isVisible = arguments?.getBoolean("first_run") == true
    }
}
