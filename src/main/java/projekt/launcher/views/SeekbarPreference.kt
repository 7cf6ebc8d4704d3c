/*
 * Exposes the stored value of SeekBarPreference under the name progress; reading and writing it go
 * straight to value, so setting it stores the new number.
 */
package projekt.launcher.views

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SeekBarPreference

/** A stored int chosen on a seek bar; progress is the stored value. */
class SeekbarPreference(context: Context, attrs: AttributeSet?) : SeekBarPreference(context, attrs) {
    var progress: Int
        get() = value
        set(progress) {
            value = progress
        }
}
