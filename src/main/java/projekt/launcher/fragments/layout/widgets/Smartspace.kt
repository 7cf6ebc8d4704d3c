package projekt.launcher.fragments.layout.widgets

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** At a glance settings page. */
class Smartspace : BasePreferenceFragment(R.xml.smartspace_prefs)
