package projekt.launcher.fragments.layout.pages

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Recents settings page. */
class InterfaceRecentsFragment : BasePreferenceFragment(R.xml.interface_recents_prefs)
