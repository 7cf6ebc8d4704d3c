/*
 * Shows a screen for restoring a backup file whose URI arrives as the launching intent's data.
 * onCreate builds the view binding, wraps the URI in a SafDocumentFile and sets a custom toolbar
 * titled with the file name. It then connects the apply button and the toolbar back button to
 * RestoreClickListener instances and starts a LoadItemCoroutine on the main dispatcher in this
 * activity's lifecycle scope. The public binding and flags, and the static postUiUpdate and
 * getBinding methods, are how other classes read and update this screen's state.
 */
package projekt.launcher.activities.backupreset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.launcher3.BackupOptionsUpdater;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.LoadItemCoroutine;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ProfileToolbarBinding;
import com.android.launcher3.ResultKt;
import com.android.launcher3.RestoreActivityBinding;
import com.android.launcher3.SafDocumentFile;
import com.android.launcher3.StringsKt;
import com.android.launcher3.ThemeUtils;
import com.android.launcher3.WindowHelper;

import projekt.launcher.R;

public final class RestoreActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    public boolean hasHomescreen;

    public boolean hasSettings;

    /**
     * Null until onCreate assigns it, so reading it through getBinding before then throws an
     * uninitialized-property exception.
     */
    public RestoreActivityBinding binding;

    public boolean hasWallpaper;

    /**
     * Posts an update of the backup options state to the UI thread.
     */
    public static final void postUiUpdate(RestoreActivity activity, boolean state) {
        // The update is wrapped in a Runnable and posted to the UI thread because views may only
        // be changed from the main thread, while callers may be on a background thread.
        activity.runOnUiThread(new BackupOptionsUpdater(activity, state));
    }

    @Override
    public void onBackPressed() {
        // Finishing with the exit transition, not the default back handling, lets any
        // shared-element transition play in reverse.
        finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android holds the enter transition until startPostponedEnterTransition is called.
        postponeEnterTransition();
        WindowHelper windowHelper = new WindowHelper(this);
        windowHelper.setUp();
        windowHelper.applyWindowSettings();

        View rootView = getLayoutInflater().inflate(R.layout.restore_activity, null, false);
        // Tracks the first required view that could not be found
        int missingId = R.id.backup_apply;
        RestoreActivityBinding bind = null;
        TextView backupApply = rootView.findViewById(R.id.backup_apply);
        if (backupApply != null) {
            missingId = R.id.backup_progress;
            ProgressBar backupProgress = rootView.findViewById(R.id.backup_progress);
            if (backupProgress != null) {
                missingId = R.id.bottom_sheet;
                LinearLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
                if (bottomSheet != null) {
                    missingId = R.id.checkbox_homescreen;
                    CheckBox checkboxHomescreen = rootView.findViewById(R.id.checkbox_homescreen);
                    if (checkboxHomescreen != null) {
                        missingId = R.id.checkbox_settings;
                        CheckBox checkboxSettings = rootView.findViewById(R.id.checkbox_settings);
                        if (checkboxSettings != null) {
                            missingId = R.id.checkbox_wallpaper;
                            CheckBox checkboxWallpaper = rootView.findViewById(R.id.checkbox_wallpaper);
                            if (checkboxWallpaper != null) {
                                missingId = R.id.preview_image;
                                ImageView previewImage = rootView.findViewById(R.id.preview_image);
                                if (previewImage != null) {
                                    // Reached only when all seven lookups returned a view; the
                                    // root is cast to RelativeLayout, so the layout's root element
                                    // must be one.
                                    bind = new RestoreActivityBinding((RelativeLayout) rootView, backupApply,
                                            backupProgress, bottomSheet, checkboxHomescreen, checkboxSettings,
                                            checkboxWallpaper, previewImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (bind == null) {
            // getResourceName returns the full "package:id/name" form, so the message names the
            // exact view that is missing, e.g. the checkbox_settings id if that lookup was the
            // first to fail.
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        NullChecks.checkNotNullExpressionValue(bind, "RestoreActivityBinding.inflate(layoutInflater)");
        binding = bind;
        setContentView(bind.root);

        Intent intent = getIntent();
        NullChecks.checkNotNullExpressionValue(intent, "intent");
        Uri data = intent.getData();
        // The activity requires a data URI; launching it without one fails here with an exception.
        NullChecks.checkNotNull(data);
        SafDocumentFile zip = new SafDocumentFile(null, this, data);
        NullChecks.checkNotNull(zip);
        NullChecks.checkNotNullExpressionValue(zip, "DocumentFile.fromSingleUri(this, intent.data!!)!!");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ThemeUtils.applyToolbarStyle(this, actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // setDisplayOptions replaces every display flag, so only the custom view is shown and
            // its own back button stands in for the home arrow.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ProfileToolbarBinding toolbarBinding = ProfileToolbarBinding.inflate(getLayoutInflater(), null, false);
            // Action 0 makes the toolbar back button finish the activity with its exit transition.
            toolbarBinding.backButton.setOnClickListener(new RestoreClickListener(0, this, zip));
            TextView textView = toolbarBinding.title;
            NullChecks.checkNotNullExpressionValue(textView, "title");
            String text = zip.getName();
            NullChecks.checkNotNull(text);
            NullChecks.checkNotNullExpressionValue(text, "zipFile.name!!");
            // Strips the ".backup" suffix for display, so a file named "home.backup" is titled
            // "home".
            textView.setText(StringsKt.replace(text, ".backup", "", false, 4));
            NullChecks.checkNotNullExpressionValue(toolbarBinding, "ProfileToolbarBinding.in…BACKUP, \"\")\n            }");
            actionBar.setCustomView(toolbarBinding.root);
        }
        RestoreActivityBinding restoreActivityBinding = binding;
        if (restoreActivityBinding != null) {
            // Action 1 makes the apply button start the restore for this zip file.
            restoreActivityBinding.backupApply.setOnClickListener(new RestoreClickListener(1, this, zip));
            // The preview loading runs on the main dispatcher within this activity's lifecycle
            // scope, after the binding exists, because the coroutine is given this activity.
            ResultKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.Main, null, new LoadItemCoroutine(this, zip, null), 2, null);
            return;
        }
        // Unreachable in practice, because binding was assigned just above.
        NullChecks.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        NullChecks.checkNotNullParameter(menu, "menu");
        // Returning true for every item means no menu item is passed on to the superclass handler;
        // only the home item finishes the screen.
        if (menu.getItemId() == android.R.id.home) {
            finishAfterTransition();
        }
        return true;
    }

    /**
     * Static accessor for other classes; it throws if called before onCreate has assigned the
     * binding.
     */
    public static final RestoreActivityBinding getBinding(RestoreActivity activity) {
        RestoreActivityBinding restoreActivityBinding = activity.binding;
        if (restoreActivityBinding == null) {
            NullChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return restoreActivityBinding;
    }
}
