/*
 * Runs a launcher action named by an intent and then closes at once. onCreate accepts only intents
 * whose action is "projekt.launcher.action.START_ACTION" and that carry an "action" extra, such as
 * those built by Companion.buildActionIntent. Six action names are forwarded to the home activity
 * of this package inside an ExtrasAction, whose handle method later calls Companion.handleAction
 * with the launcher as context. All other names are launched right here through
 * ItemClickHandler.launchAction from the screen centre, with a toast when that call returns false.
 */
package projekt.launcher.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.ConstructorMarker;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ItemClickHandler;
import com.android.launcher3.LauncherAction;
import com.android.launcher3.LauncherActivity;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.NullChecks;

import projekt.launcher.R;

/**
 * This exists just to run an action by sending an intent.
 */
public final class ActionHandlerActivity extends BaseActivity {
    /**
     * Shared instance that ExtrasAction passes as the first argument to Companion.handleAction.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Carries the whole extras bundle, with its "action" and "package" keys, so the action can be
     * run later with the launcher activity as context.
     */
    public static final class ExtrasAction extends LauncherAction {
        public final Bundle extras;

        public ExtrasAction(Bundle extras) {
            NullChecks.checkNotNullParameter(extras, "data");

            this.extras = extras;
        }

        @Override
        public boolean handle(LauncherActivity launcher, boolean isTablet) {
            NullChecks.checkNotNullParameter(launcher, "launcher");

            // The launcher becomes the Context for handleAction, so the device profile and the
            // launch come from the home activity rather than this one.
            ActionHandlerActivity.Companion.handleAction(ActionHandlerActivity.Companion, launcher,
                    this.extras);

            // Reports the action as handled even when launchAction fails; that failure is shown
            // only by the toast inside handleAction.
            return true;
        }
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }

        /**
         * The bundle must hold a non-null "action" string, while a missing "package" becomes an
         * empty string before it reaches launchAction.
         */
        public static final void handleAction(Companion companion, Context context, Bundle bundle) {
            String action = bundle.getString("action");
            NullChecks.checkNotNull(action);
            NullChecks.checkExpressionValueIsNotNull(action, "data.getString(EXTRA_ACTION)!!");
            String launchPackage = bundle.getString("package");
            String orEmpty = launchPackage == null ? "" : launchPackage;
            NullChecks.checkExpressionValueIsNotNull(orEmpty, "data.getString(EXTRA_PACKAGE) ?: \"\"");
            DeviceProfile deviceProfile = LauncherAppState.getInstance(context).getDeviceProfile(context);
            // The launch point is the middle of the screen, for example a 1080 by 2340 pixel
            // profile gives (540, 1170).
            PointF centre = new PointF(((float) deviceProfile.widthPx) / 2.0f,
                    ((float) deviceProfile.heightPx) / 2.0f);
            if (!ItemClickHandler.INSTANCE.launchAction(context, action, orEmpty, false, centre,
                    true)) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The intent action and the "action" and "package" keys match what onCreate reads, and
         * setPackage limits delivery to this app; launchPackage may be null, which handleAction
         * later turns into an empty string.
         */
        public final Intent buildActionIntent(String action, String launchPackage) {
            NullChecks.checkNotNullParameter(action, "action");

            return new Intent("projekt.launcher.action.START_ACTION")
                    .setPackage("projekt.launcher").putExtra("action", action)
                    .putExtra("package", launchPackage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        NullChecks.checkExpressionValueIsNotNull(intent, "intent");
        // An intent with any other action, or one without an "action" extra, skips all work and
        // goes straight to finish.
        if (NullChecks.areEqual(intent.getAction(), "projekt.launcher.action.START_ACTION")) {
            String stringExtra = getIntent().getStringExtra("action");
            if (stringExtra != null) {
                NullChecks.checkExpressionValueIsNotNull(stringExtra, "action");
                NullChecks.checkNotNullParameter(stringExtra, "action");
                // These actions are handed to the home activity, all others are launched from here
                boolean needsLauncher = true;
                // Only these six names keep needsLauncher true; every other name is launched
                // directly below.
                switch (stringExtra) {
                    case "show_overview":
                    case "default_page":
                    case "hide_content":
                    case "show_iconpack":
                    case "app_search":
                    case "all_apps":
                        break;
                    default:
                        needsLauncher = false;
                        break;
                }
                if (needsLauncher) {
                    Intent currentIntent = getIntent();
                    NullChecks.checkExpressionValueIsNotNull(currentIntent, "intent");
                    Bundle extras = currentIntent.getExtras();
                    // The extras cannot be missing here, because getStringExtra has already
                    // returned a non-null "action" from them.
                    NullChecks.checkNotNull(extras);
                    NullChecks.checkExpressionValueIsNotNull(extras, "intent.extras!!");
                    ExtrasAction extrasAction = new ExtrasAction(extras);
                    // A MAIN/HOME intent limited to this package with FLAG_ACTIVITY_NEW_TASK
                    // brings up the launcher's own home activity.
                    Intent homeIntent = new Intent("android.intent.action.MAIN")
                            .addCategory("android.intent.category.HOME")
                            .setPackage("projekt.launcher").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The LauncherAction base class attaches the action to the home intent before
                    // it is started.
                    extrasAction.applyToIntent(homeIntent);
                    startActivity(homeIntent);
                } else {
                    // Follows the same steps as Companion.handleAction, but with this activity as
                    // the context.
                    Intent currentIntent = getIntent();
                    NullChecks.checkExpressionValueIsNotNull(currentIntent, "intent");
                    Bundle extras = currentIntent.getExtras();
                    NullChecks.checkNotNull(extras);
                    NullChecks.checkExpressionValueIsNotNull(extras, "intent.extras!!");
                    String action = extras.getString("action");
                    NullChecks.checkNotNull(action);
                    NullChecks.checkExpressionValueIsNotNull(action,
                            "data.getString(EXTRA_ACTION)!!");
                    String launchPackage = extras.getString("package");
                    String orEmpty = launchPackage == null ? "" : launchPackage;
                    NullChecks.checkExpressionValueIsNotNull(orEmpty,
                            "data.getString(EXTRA_PACKAGE) ?: \"\"");
                    DeviceProfile deviceProfile = LauncherAppState.getInstance(this).getDeviceProfile(this);
                    PointF centre = new PointF(((float) deviceProfile.widthPx) / 2.0f,
                            ((float) deviceProfile.heightPx) / 2.0f);
                    if (!ItemClickHandler.INSTANCE.launchAction(this, action, orEmpty, false,
                            centre, true)) {
                        Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Runs on every path, so this activity never stays on screen after handling or ignoring
        // the intent.
        finish();
    }
}
