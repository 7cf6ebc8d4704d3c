/*
 * Hosts the launcher's settings screens: it builds a custom action-bar toolbar, routes pages
 * through a navigation host, and shows one-time purchase and verification dialogs based on boolean
 * preference flags. When the launcher has no device profile yet, the activity starts the launcher
 * and finishes instead of showing settings, both in onCreate and onResume. The first search click
 * after creation adds every fragment in FRAGMENT_CLASSES without a view, so it can fill the shared
 * preferenceIds map from each preference to its page's destination id. A local reload broadcast
 * recreates the activity, and onDestroy clears the map and sets searchPending again so the next
 * instance indexes anew.
 */
package projekt.launcher.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import com.android.launcher3.ActionBarHelper
import com.android.launcher3.ActionBarUtils
import com.android.launcher3.BaseActivity
import com.android.launcher3.IntegrationSetupDirections
import com.android.launcher3.LauncherAppState
import com.android.launcher3.Outlines
import com.android.launcher3.StringDecoder
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.behaviour.AnimationsFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.GridFragment
import projekt.launcher.fragments.layout.InterfaceFragment
import projekt.launcher.fragments.layout.WidgetFragment
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment
import projekt.launcher.fragments.layout.pages.DrawerTabFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment
import projekt.launcher.fragments.layout.widgets.Qsb
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.fragments.theming.TypographyFragment
import ru.leymoy.core._u300u301_
import java.util.LinkedHashMap

class SettingsActivity : BaseActivity() {
    /**
     * Set only after the launcher check passes in onCreate; onResume dereferences it with !!, but
     * only after repeating the same check.
     */
    var toolbarHelper: ActionBarHelper? = null
    /**
     * The toolbar title; the destination listener writes each page's label here.
     */
    var titleView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs on every creation, before the launcher check and before super.onCreate.
        _u300u301_.`ۦ۬__`(this)
        // Without a running launcher the saved state is dropped and the launcher is started instead
        val launcherMissing = LauncherAppState.getInstanceNoCreate()?.launcher?.deviceProfile == null
        // Passing null instead of the saved state keeps the fragment manager from restoring
        // fragments in an activity that is about to finish.
        super.onCreate(if (launcherMissing) null else savedInstanceState)

        if (launcherMissing) {
            startActivity(Intent(this, ProjektLauncher::class.java))

            finish()
            return
        }
        // attach and then init run here; onResume calls init again on every resume.
        val helper = ActionBarHelper(this)
        helper.attach()
        helper.init()
        toolbarHelper = helper

        setContentView(R.layout.settings_activity)
        val prefs = App.prefs

        // Shown only while the first flag is set and the second is still false; the second flag is
        // written true before the dialog opens, so the dialog appears once even if the activity is
        // recreated later.
        if (prefs.prefs().getBoolean(StringDecoder.decode(-7693446754215L), false)
                && !prefs.prefs().getBoolean(StringDecoder.decode(-7912490086311L), false)
        ) {
            // Purchase verified
            val editor = Outlines.edit(-7998389432231L, prefs.prefs())
            editor.putBoolean(StringDecoder.decode(-7912490086311L), true)
            editor.commit()
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.pro_purchase_verified)
            builder.setMessage(R.string.pro_purchase_verified_message)
            // Dismisses the dialog, then opens the store listing for this app's own package
            // through a market URI.
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                        )
                )
            }
            builder.setNegativeButton(R.string.later, DialogButtonListener.LATER)
            builder.show()
        }
        // The checks below are independent, so one onCreate can open more than one dialog.
        if (prefs.prefs().getBoolean(StringDecoder.decode(-8140123352999L), false)) {
            // Plus verification error
            prefs.setPlusPending(false)
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.plus_verification_error_title)
            builder.setMessage(R.string.plus_verification_error_message)
            builder.setPositiveButton(R.string.retry, DialogButtonListener.RETRY)
            builder.setCancelable(false)
            builder.show()
        }
        if (prefs.prefs().getBoolean(StringDecoder.decode(-8445066031015L), false)) {
            // Plus verification failed
            prefs.setPlusFailed(false)
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.plus_verification_failed_title)
            builder.setMessage(R.string.plus_verification_failed_message)
            builder.setPositiveButton(R.string.ok, DialogButtonListener.OK)
            builder.setCancelable(false)
            builder.show()
        }

        // The layout must contain a NavHostFragment under this id; otherwise the cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment) as NavHostFragment

        val actionBar = supportActionBar
        if (actionBar != null) {
            ActionBarUtils.attachTo(this, actionBar)
            val container = findViewById<ViewGroup>(R.id.action_bar_container)
            // Inflated against the container for layout parameters but not attached, because it is
            // handed to the action bar as its custom view.
            val customView =
                    layoutInflater.inflate(R.layout.settings_toolbar, container, false) as LinearLayout

            // Every view of the toolbar layout is required
            fun missingView(id: Int) = NullPointerException(
                    "Missing required view with ID: " + customView.resources.getResourceName(id))

            // Each required view is looked up and throws a NullPointerException naming the
            // resource if it is absent, so a broken toolbar layout fails at startup and not on a
            // later click.
            val back = customView.findViewById<ImageView>(R.id.back) ?: throw missingView(R.id.back)
            val save = customView.findViewById<ImageView>(R.id.save) ?: throw missingView(R.id.save)
            val search = customView.findViewById<ImageView>(R.id.search) ?: throw missingView(R.id.search)
            customView.findViewById<TextView>(R.id.subtitle) ?: throw missingView(R.id.subtitle)
            val title = customView.findViewById<TextView>(R.id.title) ?: throw missingView(R.id.title)
            customView.findViewById<LinearLayout>(R.id.title_container) ?: throw missingView(R.id.title_container)

            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.customView = customView
            titleView = title
            // Long-pressing the title opens the system app-details page for this package.
            // Returning false leaves the long click unconsumed.
            title.setOnLongClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
                false
            }
            // Both buttons go back; the ints only select a branch in ToolbarClickListener.
            back.setOnClickListener(ToolbarClickListener(value = 0, owner = this, target = navHostFragment))
            save.setOnClickListener(ToolbarClickListener(value = 1, owner = this, target = navHostFragment))
            search.setOnClickListener {
                // searchPending is cleared before indexing, so only the first search click of each
                // activity lifetime builds the map; onDestroy sets it again.
                if (ProjektLauncher.searchPending) {
                    ProjektLauncher.searchPending = false
                    try {
                        val handler = Handler(Looper.getMainLooper())

                        // One Bundle instance is shared as the arguments of every fragment added
                        // below.
                        val args = Bundle()
                        args.putBoolean("key_preference_load_start", true)

                        // Add every settings fragment once so its preferences can be mapped to their page
                        for (clazz in FRAGMENT_CLASSES) {
                            // newInstance needs an accessible no-argument constructor. When it
                            // fails, the catch blocks below stop the loop at that class, and
                            // fragments already added stay added.
                            val fragment = clazz.newInstance() as Fragment
                            val tag = fragment.javaClass.name
                            fragment.arguments = args
                            // Added by tag with no container, so the fragment gets created but
                            // shows no view; the class name is used as the tag.
                            supportFragmentManager.beginTransaction().apply {
                                add(fragment, tag)
                            }.commit()
                            // commit() only schedules the transaction. The posted block is queued
                            // on the main looper after it, so by the time it runs the fragment has
                            // been created and its preference screen is read.
                            handler.post {
                                if (fragment is PreferenceFragmentCompat) {
                                    val screen = fragment.preferenceScreen
                                    // Only direct children of top-level PreferenceCategory entries
                                    // are mapped; preferences outside a category, or nested
                                    // deeper, get no entry.
                                    for (h in 0 until screen.preferenceCount) {
                                        val pref = screen.getPreference(h)
                                        if (pref is PreferenceCategory) {
                                            for (i in 0 until pref.preferenceCount) {
                                                val childPref = pref.getPreference(i)
                                                // The first fragment to map a preference wins. Posts
                                                // run in FRAGMENT_CLASSES order, so earlier classes
                                                // take priority.
                                                if (preferenceIds.containsKey(childPref)) {
                                                    continue
                                                }
                                                // Each class in FRAGMENT_CLASSES needs a branch
                                                // here. An unmatched fragment throws from inside the
                                                // posted block, which runs after the try/catch has
                                                // exited.
                                                preferenceIds[childPref] =
                                                        when (fragment) {
                                                            is DebuggingFragment -> R.id.debuggingFragment
                                                            is IntegrationsFragment -> R.id.integrationsFragment
                                                            is AnimationsFragment -> R.id.animationsFragment
                                                            is GesturesFragment -> R.id.gesturesFragment
                                                            is GridFragment -> R.id.gridFragment
                                                            is InterfaceFragment -> R.id.interfaceFragment
                                                            is WidgetFragment -> R.id.widgetFragment
                                                            is DrawerFolderFragment.PageFragment -> R.id.drawerFolderFragment
                                                            is DrawerTabFragment.PageFragment -> R.id.drawerTabFragment
                                                            is InterfaceDockFragment -> R.id.interfaceDockFragment
                                                            is InterfaceDrawerFragment -> R.id.interfaceDrawerFragment
                                                            is InterfaceRecentsFragment -> R.id.interfaceRecentsFragment
                                                            is TypographyFragment -> R.id.typographyFragment
                                                            is InterfaceDesktopFragment -> R.id.interfaceDesktopFragment
                                                            is ColorFragment -> R.id.colorFragment
                                                            is IconographyFragment -> R.id.iconographyFragment
                                                            is Qsb -> R.id.qsb
                                                            is Smartspace -> R.id.smartspace
                                                            else -> throw IllegalArgumentException("Unexpected fragment $fragment")
                                                        }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: InstantiationException) {
                        Log.e(TAG, "failed to load fragment", e)
                    } catch (e: IllegalAccessException) {
                        Log.e(TAG, "failed to load fragment", e)
                    }
                }
                // Navigation happens on every search click, whether or not indexing ran on this
                // click.
                navHostFragment.navController.navigate(R.id.searchFragment, null)
                // Called after navigate so the search layout of the buttons applies once the move
                // to the search page has been requested. With false, back and search are hidden
                // and save is shown.
                setSearchMode(inSearch = false)
            }

            val navController = navHostFragment.navController

            // Each destination change resets the buttons to their default layout and shows the
            // destination's label as the title. The listener is added only when there is an action
            // bar.
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                setToolbarDefault()
                titleView?.text = destination.label
            }
            navController.addOnDestinationChangedListener(listener)
        }
        // Open the requested page when started for the Sesame integration or for widgets
        if (intent != null) {
            // An integration-setup start passes its first_run extra, defaulting to false, into the
            // setup directions. Otherwise, a true launch_widgets_fragment extra opens the widget
            // page.
            if ("ninja.sesame.app.action.CONFIG_INTEGRATION" == intent.action) {
                val directions = IntegrationSetupDirections(null)
                directions.argumentMap.put("first_run", intent.getBooleanExtra("first_run", false))
                navHostFragment.navController.navigate(directions)
            } else if (intent.getBooleanExtra("launch_widgets_fragment", false)) {
                navHostFragment.navController.navigate(R.id.action_homeFragment_to_widgetFragment, null)
            }
        }
        // Stays true from creation until the first onResume clears it.
        ProjektLauncher.reloadPending = true

        // Registered last and unregistered in onDestroy; the receiver recreates the activity on a
        // reload broadcast.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(reloadReceiver, IntentFilter("projekt.launcher.activity.action.RELOAD"))
    }

    override fun onDestroy() {
        // Entries hold Preference objects from this activity's fragments, so the map is emptied
        // when the activity goes, and the next search indexes the pages again.
        preferenceIds.clear()
        ProjektLauncher.searchPending = true

        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver)

        // The map and flag are reset before super.onDestroy.
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (LauncherAppState.getInstanceNoCreate()?.launcher?.deviceProfile == null) {
            // Without a running launcher, start it instead of showing the settings
            startActivity(Intent(this, ProjektLauncher::class.java))

            finish()
            return
        }
        // Re-initialises the action bar helper on each resume, after the launcher check, so
        // toolbarHelper is not dereferenced when the activity is finishing.
        toolbarHelper!!.init()
        ProjektLauncher.reloadPending = false
    }

    override fun onPause() {
        super.onPause()
        // For a widgets-fragment launch, any pause, including leaving for another screen, finishes
        // this activity together with the activities below it that share its affinity.
        if (intent != null) {
            if (intent.getBooleanExtra("launch_widgets_fragment", false)) {
                finishAffinity()
            }
        }
    }

    // Back and save both go back to the previous screen
    internal class ToolbarClickListener(
            private val value: Int,
            private val owner: Any,
            private val target: Any?
    ) : View.OnClickListener {

        /**
         * owner must be a SettingsActivity, or the cast throws. Values other than 0 and 1 throw a
         * NullPointerException.
         */
        override fun onClick(view: View) {
            when (value) {
                0 -> (owner as SettingsActivity).onBackPressedDispatcher.onBackPressed()
                1 -> (owner as SettingsActivity).onBackPressedDispatcher.onBackPressed()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The constructor is private, so only the three shared instances in the companion exist; they
     * keep no per-dialog state and can serve any number of dialogs.
     */
    private class DialogButtonListener private constructor(value: Int) : DialogInterface.OnClickListener {
        private val value: Int

        init {
            this.value = value
        }

        /**
         * LATER (0) and OK (2) only dismiss. RETRY (1) dismisses and then starts
         * App.paymentManager.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (value) {
                0 -> dialog.dismiss()
                1 -> {
                    dialog.dismiss()
                    App.paymentManager.start()
                }
                2 -> dialog.dismiss()
                else -> throw NullPointerException()
            }
        }

        companion object {
            val LATER = DialogButtonListener(0)
            val RETRY = DialogButtonListener(1)
            val OK = DialogButtonListener(2)
        }
    }

    /**
     * A property initialiser, so the receiver exists before onCreate registers it. The action is
     * checked again in onReceive, even though the filter uses the same action.
     */
    val reloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("projekt.launcher.activity.action.RELOAD" == intent.action) {
                recreate()
            }
        }
    }

    /**
     * Works on the custom view set in onCreate. For true, back and search become INVISIBLE and
     * keep their space; for false they become GONE. Save is VISIBLE in both cases.
     */
    fun setSearchMode(inSearch: Boolean) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            val back = actionBar.customView.findViewById<ImageView>(R.id.back)
            val save = actionBar.customView.findViewById<ImageView>(R.id.save)
            val search = actionBar.customView.findViewById<ImageView>(R.id.search)
            back.visibility = if (inSearch) View.INVISIBLE else View.GONE
            search.visibility = if (!inSearch) View.GONE else View.INVISIBLE
            save.visibility = View.VISIBLE
        }
    }

    /**
     * Back and search visible, save INVISIBLE so it still reserves its space. The destination
     * listener calls this on every page change.
     */
    fun setToolbarDefault() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            val back = actionBar.customView.findViewById<ImageView>(R.id.back)
            val save = actionBar.customView.findViewById<ImageView>(R.id.save);
            val search = actionBar.customView.findViewById<ImageView>(R.id.search);
            back.setVisibility(View.VISIBLE)
            search.setVisibility(View.VISIBLE)
            save.setVisibility(View.INVISIBLE)
        }
    }

    fun showDefaultToolbar() = setToolbarDefault()

    /**
     * Returns silently when there is no action bar, custom view or save button. A null listener
     * restores the default save behaviour.
     */
    fun setSaveClickListener(listener: View.OnClickListener?) {
        val save = supportActionBar?.customView?.findViewById<ImageView>(R.id.save) ?: return
        if (listener == null) {
            // Without a listener, saving just goes back
            save.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            save.setOnClickListener(listener)
        }
    }


    companion object {
        /**
         * Log tag for the fragment-instantiation failures caught during search indexing.
         */
        val TAG = SettingsActivity::class.java.getSimpleName()

        /**
         * The fragments instantiated for search indexing, in the order their preferences are
         * mapped. Adding a class here requires a matching branch in the when block of the search
         * click listener.
         */
        val FRAGMENT_CLASSES = arrayOf<Class<*>>(AnimationsFragment::class.java, ColorFragment::class.java, DebuggingFragment::class.java, InterfaceDesktopFragment::class.java,
                InterfaceDockFragment::class.java, InterfaceDrawerFragment::class.java,
                GesturesFragment::class.java, GridFragment::class.java,
                IconographyFragment::class.java, InterfaceFragment::class.java, Qsb::class.java,
                Smartspace::class.java, TypographyFragment::class.java, WidgetFragment::class.java,
                IntegrationsFragment::class.java)

        /**
         * Static and shared by every activity instance; keys are Preference objects from this
         * activity's fragments, and the order they were added is kept.
         */
        val preferenceIds = LinkedHashMap<Preference, Int>()
    }
}
