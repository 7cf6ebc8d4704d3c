/*
 * Robolectric tests that start the whole launcher and check how its parts join up. They cover the
 * shared app state and views on a first start, the icon-pack panel opened through an action
 * intent, the purchase dialog across several starts, and stored home-screen items placed in cells
 * and launched. Preferences are set before each start because the launcher reads them while
 * starting. Harness starts the activity and waits for background work. insertItem writes favorites
 * rows before the launcher loads them, and itemView finds a bound view by the id in its tag.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static projekt.launcher.Harness.*;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.CellLayout;
import com.android.launcher3.FavoritesContract;
import com.android.launcher3.Hotseat;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAction;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PurchaseDialogButtonListener;
import com.android.launcher3.StringDecoder;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.FolderIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

import projekt.launcher.activities.ActionHandlerActivity;
import projekt.launcher.activities.IntroActivity;
import projekt.launcher.views.CustomScrimView;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that Harness writes, so flags committed here are seen by later
     * starts.
     */
    private final SharedPreferences prefs = prefs();

    @Test
    public void firstStartJoinsTheLauncherPartsAndShowsTheIntro() throws Exception {
        // A 400 by 800 wallpaper, so the size of the blurred copy shows the scale that was used.
        Bitmap wallpaper = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.BLUE);
        WallpaperManager.getInstance(app).setBitmap(wallpaper);

        // pref_first_start is left unset, which sends this start on to the intro.
        ProjektLauncher launcher = startLauncher(home());

        // The start created this shared state, so its links to the launcher, model and profile can
        // be checked directly.
        LauncherAppState state = LauncherAppState.getInstanceNoCreate();
        assertSame(launcher, state.getLauncher());
        assertSame(launcher, state.model.getLauncher());
        assertNotNull(state.iconCache);
        assertNotNull(state.getIconPackProvider());
        assertEquals(state.getInvariantDeviceProfile(), launcher.getDeviceProfile().inv);
        assertSame(launcher, launcher.getFeedController().launcher);
        assertSame(launcher.getFeedController().listener, launcher.settingsListener);
        assertTrue(launcher.findViewById(R.id.scrim_view) instanceof CustomScrimView);
        assertTrue(launcher.findViewById(R.id.hotseat) instanceof Hotseat);
        assertTrue(launcher.getWorkspace() instanceof Workspace);
        // The icon-pack panel stays gone outside the overview.
        assertEquals(View.GONE, launcher.getIconPackView().getVisibility());

        // The intro is the next activity started, and a first start shows no dialog.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // setupBlurView: the wallpaper, blurred on a worker thread, lands in the blur view.
        ImageView blurView = launcher.findViewById(R.id.blurView);
        // The blur runs on a worker thread, so waitFor keeps running the main looper until the
        // result is posted.
        waitFor(() -> blurView.getDrawable() != null);
        Bitmap blurred = ((BitmapDrawable) blurView.getDrawable()).getBitmap();
        // A quarter of the wallpaper on each side: 400 / 4 = 100 and 800 / 4 = 200.
        assertEquals(100, blurred.getWidth());
        assertEquals(200, blurred.getHeight());
        // Only the overview shows it.
        assertEquals(View.INVISIBLE, blurView.getVisibility());
    }

    @Test
    public void startActionOpensTheIconPackPanelWhoseRowsApplyAPack() {
        // Marks the first start as done, so the intro does not take the place of the icon-pack
        // action.
        prefs.edit().putBoolean("pref_first_start", false).commit();
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.iconpack";
        pack.activityInfo.name = "com.example.iconpack.Main";
        pack.nonLocalizedLabel = "Example pack";
        // Registers one installed icon pack that answers the themes intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);

        // The handler turns the action into a HOME intent carrying an ExtrasAction and forwards
        // that intent.
        Intent action = ActionHandlerActivity.Companion.buildActionIntent("show_iconpack", null);
        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, action).setup().get();
        Intent forwarded = shadowOf(handler).getNextStartedActivity();
        assertTrue(forwarded.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(LauncherAction.fromIntent(forwarded) instanceof ActionHandlerActivity.ExtrasAction);

        // Started with the forwarded intent, the launcher opens in the overview and loads the pack
        // list in the background.
        ProjektLauncher launcher = startLauncher(forwarded);
        assertTrue(launcher.isInState(LauncherState.OVERVIEW));
        // The adapter exists only after that background load, so the wait must come before the
        // panel is read.
        waitFor(() -> launcher.getAdapter() != null);
        View panel = launcher.getIconPackView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.blurView).getVisibility());

        RecyclerView rows = panel.findViewById(R.id.recycler_view);
        assertSame(launcher.getAdapter(), rows.getAdapter());
        // System icons, the installed pack, "get more".
        assertEquals(3, rows.getAdapter().getItemCount());
        // Measure and layout are needed before any view holder exists for
        // findViewHolderForAdapterPosition to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 200);
        // Position 1 is the installed pack, between the system icons row and the get-more row;
        // clicking it stores that pack's package.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.example.iconpack", App.getPrefs().getIconPack());

        // Leaving the overview pushes the panel below its place on the next layout.
        launcher.setState(LauncherState.NORMAL);
        // A layout from 500 to 650 gives a height of 150, and the translation equals that height,
        // placing the panel just below its spot.
        panel.layout(0, 500, 1000, 650);
        assertEquals(150f, panel.getTranslationY(), 0f);
    }

    @Test
    public void purchaseDialogShowsOnlyWhileTheFlagIsSetAndUnanswered() {
        // A start with the purchase flag unset shows no dialog.
        startLauncher();
        assertNull(ShadowDialog.getLatestDialog());

        // Only a test sets the purchase flag: billing here always answers unpaid.
        prefs.edit().putBoolean(StringDecoder.decode(-7693446754215L), true).commit();
        ProjektLauncher launcher = startLauncher();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The launcher keeps the dialog it shows in purchaseDialog.
        assertSame(dialog, launcher.purchaseDialog);

        // "Later" asks again on the next start.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the click's posted work, which dismisses the dialog and clears purchaseDialog
        // without storing an answer.
        idle();
        assertFalse(dialog.isShowing());
        assertNull(launcher.purchaseDialog);

        launcher = startLauncher();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK answers it for good and opens the store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive answer stores SHOWN_KEY, and that ends the dialog on later starts.
        assertTrue(prefs.getBoolean(PurchaseDialogButtonListener.SHOWN_KEY, false));
        assertEquals("market://details?id=projekt.launcher",
                shadowOf(launcher).getNextStartedActivity().getDataString());

        startLauncher();
        // No new dialog appears: the latest dialog is still the one already answered.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
    /**
     * Inserts one favorites row through the content resolver and returns the id parsed from the
     * returned uri. A null component leaves the intent column out, as for a folder; otherwise the
     * component is stored as an intent URI.
     */
    private long insertItem(String title, String component, int type, long container, int screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put(FavoritesContract.TITLE, title);
        values.put(FavoritesContract.ITEM_TYPE, type);
        values.put(FavoritesContract.CONTAINER, container);
        values.put(FavoritesContract.SCREEN, screen);
        values.put(FavoritesContract.CELLX, x);
        values.put(FavoritesContract.CELLY, y);
        if (component != null) {
            values.put(FavoritesContract.INTENT, new Intent().setComponent(ComponentName.unflattenFromString(component)).toUri(0));
        }
        return ContentUris.parseId(app.getContentResolver().insert(FavoritesContract.CONTENT_URI, values));
    }

    /**
     * Looks only at direct children and matches by the ItemInfo id in each child's tag; returns
     * null when no child matches.
     */
    private static View itemView(ViewGroup parent, long id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).id == id) return child;
        }
        return null;
    }

    @Test
    public void homeScreenShowsStoredItemsInTheirCellsAndTapsLaunchThroughTheLock() {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        shadowOf(app.getPackageManager()).addPackage(mail.getPackageName());
        // The folder sits at cell (0,1) of screen 0 with no container. The first Mail row goes
        // inside it by taking the folder's id as its container.
        long folderId = insertItem("Tools", null, ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.NO_ID, 0, 0, 1);
        insertItem("Mail", mail.flattenToString(), ItemInfo.ITEM_TYPE_SHORTCUT, folderId, 0, 0, 0);
        long appId = insertItem("Mail", mail.flattenToString(), ItemInfo.ITEM_TYPE_SHORTCUT, ItemInfo.NO_ID, 0, 1, 2);
        // Its package was never added, so this hotseat item counts as not installed.
        long goneId = insertItem("Gone", "com.gone/.Main", ItemInfo.ITEM_TYPE_SHORTCUT, ItemInfo.CONTAINER_HOTSEAT, 0, 3, 0);

        ProjektLauncher launcher = startLauncher();
        CellLayout page = launcher.findViewById(R.id.workspace_page);
        Hotseat dock = launcher.findViewById(R.id.hotseat);
        // Items are bound in the background, so this waits until the dock holds the missing app
        // and the page has three children.
        waitFor(() -> itemView(dock, goneId) != null && page.getChildCount() == 3);
        // One cell's side in pixels is the screen width over the column count; for example, 1080
        // px and 5 columns give 216.
        int cell = launcher.getDeviceProfile().widthPx / launcher.getDeviceProfile().inv.numColumns;
        int top = launcher.findViewById(R.id.smartspace).getBottom();
        TextView appView = (TextView) itemView(page, appId);
        assertEquals("Mail", appView.getText().toString());
        assertNotNull(appView.getCompoundDrawables()[1]);
        assertEquals(cell, appView.getLeft());
        // Cell (1,2) lies one cell right of the page edge and two cells below the smartspace's
        // bottom.
        assertEquals(top + 2 * cell, appView.getTop());
        FolderIcon folder = (FolderIcon) itemView(page, folderId);
        assertEquals(top + cell, folder.getTop());
        // The folder's background is the only one the page keeps.
        assertEquals(List.of(folder.background), page.folderBackgrounds);
        assertEquals(launcher.getDeviceProfile().hotseatBarSizePx, dock.getHeight());
        // Hotseat column 3 puts the item three cells from the left.
        assertEquals(3 * cell, itemView(dock, goneId).getLeft());

        // An unlocked app starts directly.
        appView.performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        // A locked app goes through the prompt and starts on its answer.
        prefs.edit().putStringSet("locked_apps", Set.of(mail.flattenToString())).commit();
        appView.performClick();
        // A locked app first starts the lock prompt for a result, with the app passed as
        // target_component.
        Intent prompt = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(LockPromptActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(mail, prompt.getParcelableExtra("target_component"));
        // The same prompt intent is also the next started activity.
        assertSame(prompt, shadowOf(launcher).getNextStartedActivity());
        // Feeding RESULT_OK back to the launcher makes it start the app.
        shadowOf(launcher).receiveResult(prompt, Activity.RESULT_OK, null);
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        // An app that is not installed offers its store page.
        itemView(dock, goneId).performClick();
        // The store offer appears as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
