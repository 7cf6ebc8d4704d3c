package projekt.launcher.fragments.theming

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Typography settings page. */
class TypographyFragment : BasePreferenceFragment(R.xml.typography_prefs)
