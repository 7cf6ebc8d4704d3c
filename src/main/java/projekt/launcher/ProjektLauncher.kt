package projekt.launcher

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.android.launcher3.BlurUtils
import com.android.launcher3.PurchaseDialogButtonListener
import com.android.launcher3.PurchaseDialogDismissListener
import com.android.launcher3.PurchaseVerifiedClickListener
import com.android.launcher3.ThemeUtils
import com.android.launcher3.WallpaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProjektLauncher {
    private suspend fun setupBlurView() {
        // Blurs the wallpaper in the background; the view is left untouched when that yields nothing
        val bitmap = withContext(Dispatchers.IO) {
            try {
                val wallpaperBitmap = WallpaperUtils.getWallpaperBitmap(this@ProjektLauncher)
                wallpaperBitmap?.let {
                    // 50 is used when the preference has never been set.
                    val blurFactor = App.getPrefs().sharedPrefs
                        .getInt("pref_enable_overview_blur", 50)
                    BlurUtils.blurBitmap(it, blurFactor)
                }
            } catch (e: OutOfMemoryError) {
                null
            }
        }
        // This runs back on the caller's dispatcher after withContext, not on the IO one.
        bitmap?.let {
            blurView.value.setImageBitmap(it)
        }
    }

    private inner class PurchaseVerifiedDialog : () -> AlertDialog {
        override fun invoke(): AlertDialog {
            // A dark main color picks the dark alert theme, so the dialog matches.
            val themeId = if (ThemeUtils.getBooleanAttr(this@ProjektLauncher, R.attr.isMainColorDark))
                R.style.Theme_AppCompat_Dialog_Alert
            else R.style.Theme_AppCompat_Light_Dialog_Alert

            return AlertDialog.Builder(ContextThemeWrapper(this@ProjektLauncher, themeId))
                .setTitle(R.string.pro_purchase_verified)
                .setMessage(R.string.pro_purchase_verified_message)
                .setOnDismissListener(PurchaseDialogDismissListener.INSTANCE)
                .setPositiveButton(R.string.ok, PurchaseVerifiedClickListener(this))
                .setNegativeButton(android.R.string.cancel, PurchaseDialogButtonListener.CANCEL)
                .setNeutralButton(R.string.later, PurchaseDialogButtonListener.LATER)
                .create().also { onPurchaseDialogCreated(it) }
        }
    }
}
