package projekt.launcher.fragments.behaviour

import com.android.launcher3.BasePreferenceFragment
import projekt.launcher.R

/** Animations settings page. */
class AnimationsFragment : BasePreferenceFragment(R.xml.animations_prefs)
