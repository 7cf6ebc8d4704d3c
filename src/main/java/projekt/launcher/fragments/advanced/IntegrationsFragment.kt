package projekt.launcher.fragments.advanced

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Integrations page: the Sesame options and its setup. */
class IntegrationsFragment : BasePreferenceFragment(R.xml.integrations_prefs)
