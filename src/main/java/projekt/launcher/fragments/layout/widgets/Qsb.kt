package projekt.launcher.fragments.layout.widgets

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Search bar settings page. */
class Qsb : BasePreferenceFragment(R.xml.qsb_prefs)
