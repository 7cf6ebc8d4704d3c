/*
 * Loads the XML resource given at construction as the page's preferences. On a preference click it
 * resolves the key as an id resource in the app's package; if the navigation graph holds that id,
 * it navigates there and consumes the click.
 */
package com.android.launcher3

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

/**
 * Base of the settings pages built from preferences: loads the page's XML, and a preference whose
 * key is the id of a settings page opens that page.
 */
abstract class BasePreferenceFragment(private val prefsXml: Int = 0) : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
            addPreferencesFromResource(prefsXml)

    /** The screen holding this page's preferences. */
    fun getPreferenceScope(): PreferenceScreen = preferenceScreen

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val id = resources.getIdentifier(preference.key ?: "", "id", requireContext().packageName)
        val navController = NavHostFragment.findNavController(this)
        // An id of 0 means no resource has that name. A real id that is not in the graph also
        // falls back to the default click handling.
        if (id == 0 || navController.graph.findNode(id) == null) {
            return super.onPreferenceTreeClick(preference)
        }
        navController.navigate(id)
        return true
    }
}
