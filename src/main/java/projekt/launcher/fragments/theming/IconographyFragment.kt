package projekt.launcher.fragments.theming

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Iconography settings page. */
class IconographyFragment : BasePreferenceFragment(R.xml.iconography_prefs)
