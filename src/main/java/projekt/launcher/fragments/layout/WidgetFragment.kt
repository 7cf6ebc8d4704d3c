package projekt.launcher.fragments.layout

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Widgets page: the search bar and At a glance pages. */
class WidgetFragment : BasePreferenceFragment(R.xml.widget_prefs)
