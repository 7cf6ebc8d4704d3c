package projekt.launcher.fragments.layout

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Grid page: desktop and drawer columns. */
class GridFragment : BasePreferenceFragment(R.xml.grid_prefs)
