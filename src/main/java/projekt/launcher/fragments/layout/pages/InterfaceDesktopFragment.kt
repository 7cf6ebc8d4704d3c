package projekt.launcher.fragments.layout.pages

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Desktop settings page. */
class InterfaceDesktopFragment : BasePreferenceFragment(R.xml.interface_desktop_prefs)
