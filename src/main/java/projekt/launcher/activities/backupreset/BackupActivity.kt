/*
 * The backup screen. A tap on the start button asks for storage read access through Dexter, then
 * runs doBackupContinuation in the activity's lifecycle scope while a non-cancelable progress
 * dialog waits. Denial shows the rationale as a toast. When the platform wants a rationale first,
 * a dialog offers OK and Cancel, each handing the permission token to
 * PermissionDialogClickListener. BackupActivityBinding looks up the title field and the start
 * button once from the inflated layout.
 */
package projekt.launcher.activities.backupreset

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.BaseActivity
import com.android.launcher3.doBackupContinuation
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import kotlinx.coroutines.launch
import projekt.launcher.R

/** Creates a backup named after the title the user enters. */
class BackupActivity : BaseActivity() {
    lateinit var binding: BackupActivityBinding
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupActivityBinding(layoutInflater.inflate(R.layout.backup_activity, null))
        setContentView(binding.root)
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.backup_in_progress))
            isIndeterminate = true
            // Not cancelable, so neither back nor an outside tap can hide it while the backup
            // runs.
            setCancelable(false)
        }
        binding.backupStart.setOnClickListener { requestBackup() }
    }

    // The wallpaper is read from storage, so the backup starts once storage access is granted.
    private fun requestBackup() {
        // The chain only configures the request until check at its end actually starts it.
        Dexter.withContext(this)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                // The job belongs to lifecycleScope, so destroying the activity cancels the
                // backup.
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    // The progress dialog goes however the backup ends, also when the screen closes.
                    lifecycleScope.launch { doBackupContinuation(this@BackupActivity) }
                        .invokeOnCompletion(DismissProgressDialogAction(progressDialog))
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    Toast.makeText(this@BackupActivity, R.string.backup_permission_rationale, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
                    // The dialog is not cancelable, so it closes only through OK or Cancel.
                    AlertDialog.Builder(this@BackupActivity)
                        .setMessage(R.string.backup_permission_rationale)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, PermissionDialogClickListener(0, token))
                        .setNegativeButton(android.R.string.cancel, PermissionDialogClickListener(1, token))
                        .show()
                }
            })
            .check()
    }
}

/** The views of layout backup_activity. */
class BackupActivityBinding(@JvmField val root: View) {
    @JvmField val title: EditText = root.findViewById(R.id.backup_title)
    /**
     * Both views are looked up once at construction, so the binding must be built from the
     * inflated backup_activity root.
     */
    @JvmField val backupStart: View = root.findViewById(R.id.backup_start)
}
