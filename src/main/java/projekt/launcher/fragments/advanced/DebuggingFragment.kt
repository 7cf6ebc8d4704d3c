package projekt.launcher.fragments.advanced

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Debugging settings page. */
class DebuggingFragment : BasePreferenceFragment(R.xml.debugging_prefs)
