package projekt.launcher.fragments.layout.pages

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Dock settings page. */
class InterfaceDockFragment : BasePreferenceFragment(R.xml.interface_dock_prefs)
