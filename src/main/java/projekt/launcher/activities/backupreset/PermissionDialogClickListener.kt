/*
 * Resolves a pending Dexter permission request when a dialog button is clicked, going by the
 * choice fixed at construction rather than the button pressed.
 */
package projekt.launcher.activities.backupreset

import android.content.DialogInterface
import com.karumi.dexter.PermissionToken

class PermissionDialogClickListener(
    @JvmField val choice: Int,
    @JvmField val token: PermissionToken
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // 0 continues, 1 cancels, and any other value throws.
        when (choice) {
            0 -> token.continuePermissionRequest()
            1 -> token.cancelPermissionRequest()
            else -> throw NullPointerException()
        }
    }
}
