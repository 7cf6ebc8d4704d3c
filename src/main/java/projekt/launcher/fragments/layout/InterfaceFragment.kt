package projekt.launcher.fragments.layout

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Interface page: the launcher's pages, app lists and notification dots. */
class InterfaceFragment : BasePreferenceFragment(R.xml.interface_prefs)
