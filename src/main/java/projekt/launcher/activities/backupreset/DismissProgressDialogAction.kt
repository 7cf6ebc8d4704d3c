/*
 * Dismisses the held progress dialog on any outcome, skipping a null dialog.
 */
package projekt.launcher.activities.backupreset

import android.app.ProgressDialog

class DismissProgressDialogAction(
    @JvmField val dialog: ProgressDialog?
) : (Throwable?) -> Unit {
    override fun invoke(ignored: Throwable?) {
        dialog?.dismiss()
    }
}
