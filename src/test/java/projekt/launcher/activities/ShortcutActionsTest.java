package projekt.launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAction;
import com.android.launcher3.LauncherState;
import com.android.launcher3.Workers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import projekt.launcher.ProjektLauncher;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActionsTest {
    static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");

    @Before
    public void installMail() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(MAIL);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(MAIL, filter);
    }

    private ActionChooserActivity chooser() {
        return Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
    }

    private static void pick(ActionChooserActivity activity, String action) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        String[] values = activity.getResources().getStringArray(projekt.launcher.R.array.shortcut_actions_values);
        list.findViewHolderForAdapterPosition(java.util.Arrays.asList(values).indexOf(action)).itemView.performClick();
    }

    @Test
    public void chooserReturnsActionShortcut() {
        ActionChooserActivity activity = chooser();
        pick(activity, "all_apps");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Open app drawer", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("projekt.launcher:drawable/ic_allapps", icon.resourceName);
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("projekt.launcher.action.START_ACTION", shortcut.getAction());
        assertEquals("all_apps", shortcut.getStringExtra("action"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooserPicksCustomApp() {
        ActionChooserActivity activity = chooser();
        pick(activity, "custom_app");
        assertTrue(activity.loadingDialog.isShowing());
        shadowOf(Workers.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loadingDialog.isShowing());
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int mail = 0;
        while (!apps.getAdapter().getItem(mail).toString().contains("mail")) mail++;
        apps.performItemClick(null, mail, mail);
        Intent shortcut = shadowOf(activity).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("custom_app", shortcut.getStringExtra("action"));
        assertEquals("com.example.mail", shortcut.getStringExtra("package"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void otherActionsFinishAtOnce() {
        Activity chooser = Robolectric.buildActivity(ActionChooserActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        Activity handler = Robolectric.buildActivity(ActionHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("action", "all_apps")).create().get();
        assertTrue(handler.isFinishing());
        assertNull(shadowOf(handler).getNextStartedActivity());
    }

    private Activity handle(String action, String pkg) {
        return Robolectric.buildActivity(ActionHandlerActivity.class,
                ActionHandlerActivity.Companion.buildActionIntent(action, pkg)).create().get();
    }

    @Test
    public void launcherActionGoesToTheLauncher() {
        Activity activity = handle("all_apps", null);
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(LauncherAction.fromIntent(home) instanceof ActionHandlerActivity.ExtrasAction);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
    }

    @Test
    public void otherActionsLaunchOrToast() {
        Activity activity = handle("custom_app", "com.example.mail");
        assertEquals(MAIL, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
        activity = handle("custom_app", "com.example.gone");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
