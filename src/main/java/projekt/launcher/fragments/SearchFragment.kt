/*
 * Filters the indexed preferences by title as the user types and lists the hits. matches keeps the
 * entries in the same order as the list rows, so a tapped position maps to the entry whose Int
 * value is the navigation target.
 */
package projekt.launcher.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity

/** Settings search: preferences indexed by SettingsActivity whose title holds the query; a pick opens its page. */
class SearchFragment : Fragment(R.layout.settings_search) {
    private var matches = emptyList<Map.Entry<Preference, Int>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        val results = view.findViewById<ListView>(R.id.search_results)
        results.adapter = adapter
        // Relies on matches and the adapter being refilled together in afterTextChanged.
        results.setOnItemClickListener { _, _, position, _ ->
            NavHostFragment.findNavController(this).navigate(matches[position].value)
        }
        view.findViewById<EditText>(R.id.search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val query = s.toString().trim()
                // A blank or all-space query lists nothing. A query of "dock" would match both
                // "Dock style" and "Hide dock", and preferences without a title never match.
                matches = if (query.isEmpty()) emptyList() else SettingsActivity.preferenceIds.entries
                        .filter { it.key.title?.contains(query, ignoreCase = true) == true }
                // Clearing first drops the previous hits before the new ones go in.
                adapter.clear()
                adapter.addAll(matches.map { it.key.title.toString() })
            }
        })
    }
}
