/*
 * Edits a colour through a text dialog. onClick prefills an EditText with the current summary and
 * parses the entry with Color.parseColor. If the change listener accepts the result, it persists
 * the int and refreshes the summary through showColor. The summary is therefore both the display
 * and the dialog's starting text.
 */
package projekt.launcher.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference

/** A colour stored as an int: a click asks for #RRGGBB or #AARRGGBB, the summary shows the stored colour. */
class ColorPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

    override fun onSetInitialValue(defaultValue: Any?) = showColor()

    override fun onClick() {
        val input = EditText(context)
        input.setText(summary)
        AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    // Text that is no colour is dropped
                    val color = try {
                        Color.parseColor(input.text.toString().trim())
                    } catch (e: IllegalArgumentException) {
                        return@setPositiveButton
                    }
                    if (callChangeListener(color)) {
                        persistInt(color)
                        showColor()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    private fun showColor() {
        // Formats as eight hex digits including alpha, so the int 0xFF336699 shows as #FF336699;
        // with no stored key the summary is null and the dialog opens empty.
        summary = if (sharedPreferences?.contains(key) == true) String.format("#%08X", getPersistedInt(0)) else null
    }
}
