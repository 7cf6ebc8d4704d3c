package projekt.launcher.fragments.theming

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Colors settings page. */
class ColorFragment : BasePreferenceFragment(R.xml.color_prefs)
