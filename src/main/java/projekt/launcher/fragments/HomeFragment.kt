package projekt.launcher.fragments

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** The first settings page: links to the other pages. */
class HomeFragment : BasePreferenceFragment(R.xml.home_prefs)
