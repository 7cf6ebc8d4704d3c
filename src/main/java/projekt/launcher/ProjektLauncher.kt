package projekt.launcher

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.BlurUtils
import com.android.launcher3.ConfirmDialog
import com.android.launcher3.FeedController
import com.android.launcher3.FeedHost
import com.android.launcher3.FeedListener
import com.android.launcher3.IconPackSetupCoroutine
import com.android.launcher3.LauncherAction
import com.android.launcher3.LauncherActivity
import com.android.launcher3.LauncherState
import com.android.launcher3.PurchaseDialogButtonListener
import com.android.launcher3.PurchaseDialogDismissListener
import com.android.launcher3.PurchaseVerifiedClickListener
import com.android.launcher3.RemoteStateClient
import com.android.launcher3.SettingsHolder
import com.android.launcher3.StringDecoder
import com.android.launcher3.ThemeUtils
import com.android.launcher3.WallpaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.activities.IntroActivity

/**
 * The home screen. Starting it creates the app state (in Launcher), the feed controller and the
 * overview's blurred wallpaper, shows the intro on first start, and runs the LauncherAction that a
 * HOME intent carries.
 */
class ProjektLauncher : LauncherActivity(), FeedHost {
    @JvmField var settingsListener: FeedListener? = null
    @JvmField var purchaseDialog: AlertDialog? = null
    /** The icon pack panel's rows, once IconPackSetupCoroutine has built them. */
    var adapter: SettingsHolder? = null
    lateinit var iconPackView: View
    private lateinit var feedController: FeedController
    private val blurView = lazy { findViewById<ImageView>(R.id.blurView) }
    private val remoteStateClient = RemoteStateClient()
    private var confirmDialog: ConfirmDialog? = null
    private var iconPackSetup: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iconPackView = findViewById(R.id.iconPackView)
        feedController = FeedController(this)
        lifecycleScope.launch { setupBlurView() }

        val prefs = App.getPrefs().sharedPrefs
        if (prefs.getBoolean("pref_first_start", true)) {
            startActivity(Intent(this, IntroActivity::class.java))
        } else if (prefs.getBoolean(StringDecoder.decode(-7693446754215L), false)
                && !prefs.getBoolean(PurchaseDialogButtonListener.SHOWN_KEY, false)) {
            PurchaseVerifiedDialog().invoke().show()
        }
        runAction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        runAction(intent)
    }

    /** A LauncherAction forwarded by ActionHandlerActivity goes to its handler. */
    private fun runAction(intent: Intent?) {
        val action = LauncherAction.fromIntent(intent ?: return) ?: return
        action.handle(this, deviceProfile.isTablet)
    }

    /** The overview shows the blurred wallpaper and the icon pack panel. */
    override fun setState(state: LauncherState) {
        super.setState(state)
        val overview = state == LauncherState.OVERVIEW
        blurView.value.visibility = if (overview) View.VISIBLE else View.INVISIBLE
        if (overview) iconPackView.translationY = 0f else iconPackView.requestLayout()
    }

    /** Opens the overview with the icon pack panel, built the first time. */
    fun showIconPackPanel() {
        setState(LauncherState.OVERVIEW)
        if (iconPackSetup == null) {
            iconPackSetup = lifecycleScope.launch { IconPackSetupCoroutine(this@ProjektLauncher).run() }
        }
    }

    /** Keeps the dialog until the launcher goes; an older one is dismissed. */
    fun showConfirmDialog(dialog: ConfirmDialog) {
        confirmDialog?.dialog?.dismiss()
        confirmDialog = dialog
    }

    fun getRemoteStateClient() = remoteStateClient

    override fun getFeedController() = feedController

    private fun onPurchaseDialogCreated(dialog: AlertDialog) {
        purchaseDialog = dialog
    }

    override fun onDestroy() {
        purchaseDialog?.dismiss()
        confirmDialog?.dialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /** Packages of the apps hidden from the drawer (all_apps_hide). */
        @JvmStatic
        val hiddenPackages: Set<String>
            get() = App.getPrefs().sharedPrefs.getStringSet("all_apps_hide", emptySet())!!
                    .mapNotNull { ComponentName.unflattenFromString(it)?.packageName }.toSet()

        /** SettingsActivity indexes its pages for search while this is set. */
        @JvmField var searchPending = true

        /** Set while SettingsActivity is being created, until it resumes. */
        @JvmField var reloadPending = false
    }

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
