/*
 * The home screen activity. onCreate registers the instance in LauncherAppState, takes the model
 * and device profile from it, and finds the workspace, dock, drawer and scrim. bindModel later
 * places the model's items, and setState switches between the home screen, all apps and the
 * overview. A tap on an item goes through onClickItem, which may detour through LockPromptActivity
 * and onActivityResult before startActivitySafely launches it. The scrim follows the drawer's
 * translation, both after layout and on every frame of the open or close animation.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.folder.FolderIcon;
import com.android.quickstep.OverviewCallbacks;
import com.android.quickstep.views.TaskView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.LockPromptActivity;
import projekt.launcher.R;

/** The home screen activity: registers with LauncherAppState and holds the workspace and dock. */
public abstract class Launcher extends BaseLauncherActivity implements LauncherHost, LauncherLifecycle {
    /**
     * Holds the current state; setState reads the old state from it before overwriting it.
     */
    public final StateManager stateManager = new StateManager();
    public LauncherModel model;
    public Workspace workspace;
    public Hotseat hotseat;
    public BaseScrimView scrim;
    public OverviewCallbacks overviewCallbacks;
    /**
     * Request code that onActivityResult matches to the unlock prompt.
     */
    private static final int REQUEST_UNLOCK = 1;
    /** The item view waiting for LockPromptActivity's answer. */
    private View pendingLaunch;

    public static final class StateManager {
        public LauncherState state = LauncherState.NORMAL;
    }

    /**
     * Unwraps one ContextWrapper level only; any context that is not a Launcher at that depth
     * throws ClassCastException.
     */
    public static Launcher getLauncher(Context context) {
        return context instanceof Launcher ? (Launcher) context
                : (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        // Registering here lets LauncherAppState reach the running activity, and onDestroy clears
        // it.
        app.activity = this;
        model = app.model;
        // Set before any item view is built, because createItemView and bindModel take their sizes
        // from it.
        deviceProfile = app.getDeviceProfile(this);
        setContentView(R.layout.launcher);
        // The launcher lies under the system bars: the window's insets reach its views (the scrim)
        // instead of padding the content.
        for (ViewParent p = findViewById(R.id.launcher).getParent(); p instanceof View; p = p.getParent()) {
            ((View) p).setFitsSystemWindows(false);
        }
        workspace = findViewById(R.id.workspace);
        hotseat = findViewById(R.id.hotseat);
        scrim = findViewById(R.id.scrim_view);
        // Recomputed after each layout, because updateScrim divides by the drawer height, which is
        // 0 before the first layout.
        scrim.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) ->
                updateScrim(findViewById(R.id.all_apps).getTranslationY()));
        overviewCallbacks = OverviewCallbacks.get(this);
        model.forceReload(-1);
    }

    /** The scrim follows the drawer: drawerProgress 1 closed (its height off screen), 0 open. */
    private void updateScrim(float drawerTranslation) {
        View allApps = findViewById(R.id.all_apps);
        // A drawer 1200 px tall moved down 600 px gives 0.5; a hidden or not yet laid out drawer
        // counts as closed (1), which also avoids dividing by zero.
        scrim.drawerProgress = allApps.getVisibility() != View.VISIBLE || allApps.getHeight() == 0 ? 1f
                : drawerTranslation / allApps.getHeight();
        scrim.refreshScrim();
        scrim.invalidate();
    }

    @Override
    protected void onDestroy() {
        LauncherAppState app = LauncherAppState.getInstance(this);
        // Cleared only if it still points here, since a newer instance may already have registered
        // in its own onCreate.
        if (app.activity == this) {
            app.activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here and set again by startActivitySafely once an app has been started.
        forceInvisible = false;
    }

    /** Public, as LauncherLifecycle calls it. */
    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean isInState(LauncherState state) {
        return stateManager.state == state;
    }

    /**
     * Shows the state: all apps slide in over the home screen (the wallpaper zooming out with
     * them), the overview lists the recent tasks and closes the launcher's windows.
     */
    public void setState(LauncherState state) {
        LauncherState old = stateManager.state;
        // Stored before the views change, so code that reads isInState during the animation sees
        // the new state.
        stateManager.state = state;
        AllAppsContainer allApps = findViewById(R.id.all_apps);
        boolean open = state == LauncherState.ALL_APPS;
        // Only entering or leaving all apps animates the drawer; switching between NORMAL and
        // OVERVIEW skips this block.
        if (open != (old == LauncherState.ALL_APPS)) {
            if (open) {
                List<AppItemInfo> apps;
                // Copied under the model's lock so the adapter keeps a fixed list while the model
                // changes its own.
                synchronized (model.apps) {
                    apps = new ArrayList<>(model.apps);
                }
                GridView grid = allApps.findViewById(R.id.apps_list);
                grid.setNumColumns(deviceProfile.inv.numColumns);
                grid.setAdapter(new ArrayAdapter<AppItemInfo>(this, 0, apps) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return createItemView(getItem(position));
                    }
                });
                // On first show, the drawer starts one full height below its place, so opening
                // slides it up from off screen.
                if (allApps.getVisibility() != View.VISIBLE) {
                    allApps.setTranslationY(allApps.getHeight());
                    allApps.setVisibility(View.VISIBLE);
                }
            }
            ValueAnimator anim = (ValueAnimator) allApps.animateOpen(open);
            // The animated value is the drawer's translation, so the scrim moves with every frame.
            anim.addUpdateListener(a -> updateScrim((float) a.getAnimatedValue()));
            View root = findViewById(R.id.launcher);
            if (open) {
                new AnimationOwner(this, root).start(anim.getDuration());
            } else {
                // Closing sets the window fraction for the root's window back to 0 at once.
                WindowFractionHelper.getInstance(this).updateFraction(root.getWindowToken(), 0f);
            }
        }
        // Hidden by alpha rather than visibility, so both keep their layout.
        workspace.setAlpha(open ? 0f : 1f);
        hotseat.setAlpha(open ? 0f : 1f);
        ViewGroup recents = findViewById(R.id.recents_view);
        recents.setVisibility(state == LauncherState.OVERVIEW ? View.VISIBLE : View.GONE);
        // The task list is rebuilt only on entering the overview, not when setState repeats
        // OVERVIEW.
        if (state == LauncherState.OVERVIEW && old != LauncherState.OVERVIEW) {
            recents.removeAllViews();
            // At most 10 recent tasks are shown, each a TaskView keyed by its task id and base
            // intent.
            for (ActivityManager.RecentTaskInfo info : getSystemService(ActivityManager.class).getRecentTasks(10, 0)) {
                TaskView task = new TaskView(this);
                task.task = new TaskView.Task(new TaskView.TaskKey(info.taskId, info.baseIntent, null));
                task.setBackgroundColor(0x99000000);
                ResolveInfo app = getPackageManager().resolveActivity(info.baseIntent, 0);
                // When no activity resolves the base intent, the label is left empty.
                task.addView(createLabel(app == null ? null : app.loadLabel(getPackageManager())));
                recents.addView(task, getResources().getDimensionPixelSize(R.dimen.task_width), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            overviewCallbacks.closeAllWindows();
        }
    }

    /** Back leaves all apps and the overview; the home screen stays. */
    @Override
    public void onBackPressed() {
        setState(LauncherState.NORMAL);
    }

    /**
     * Called on the main thread once the model has loaded: the workspace pages and the dock show
     * their items again, each in its cell.
     */
    public void bindModel(int page) {
        // Cells are square and share one size: a 1080 px wide display with 5 columns gives 216 px
        // cells.
        int cell = deviceProfile.widthPx / deviceProfile.inv.numColumns;
        // Every page and the dock are emptied first, so a rebind does not add duplicate views.
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ((CellLayout) workspace.getChildAt(i)).removeItems();
        }
        hotseat.removeItems();
        // Held while iterating, so the model's list cannot change under the loop.
        synchronized (model.items) {
            for (ItemInfo item : model.items) {
                boolean inHotseat = item.container == ItemInfo.CONTAINER_HOTSEAT;
                // Items inside a folder are skipped; only workspace and dock items get their own
                // view.
                if (item.container != ItemInfo.NO_ID && !inHotseat) continue;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cell, cell,
                        inHotseat ? Gravity.CENTER_VERTICAL : Gravity.NO_GRAVITY);
                // Cell (2, 3) with 216 px cells gives margins of 432 and 648. Negative cells clamp
                // to 0, dock items ignore cellY and are centered vertically, and a screenId of -1
                // likewise goes to page 0.
                lp.leftMargin = Math.max(0, item.cellX) * cell;
                lp.topMargin = inHotseat ? 0 : Math.max(0, item.cellY) * cell;
                View view = createItemView(item);
                // A long press hands the view to the root view's drag.
                view.setOnLongClickListener(v -> {
                    ((LauncherRootView) findViewById(R.id.launcher)).startDrag(v);
                    return true;
                });
                (inHotseat ? hotseat : workspace.getPage(Math.max(0, item.screenId))).addView(view, lp);
            }
        }
        // Shows the page the caller asked for once all views have been added.
        workspace.bind(page);
    }

    /** A folder as its FolderIcon, else an icon over its label; tagged with the item, a tap launches it. */
    public View createItemView(ItemInfo item) {
        // Folder icons get no tag or click listener here.
        if (item instanceof FolderInfo) {
            FolderIcon icon = new FolderIcon(this, null);
            icon.bind((FolderInfo) item);
            return icon;
        }
        TextView view = createLabel(item.title);
        Drawable icon = LauncherAppState.getInstance(this).iconCache.getIcon(item);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to the
        // icon size first.
        icon.setBounds(0, 0, deviceProfile.iconSizePx, deviceProfile.iconSizePx);
        view.setCompoundDrawables(null, icon, null, null);
        // onClickItem reads the item back from this tag.
        view.setTag(item);
        view.setOnClickListener(this::onClickItem);
        return view;
    }

    /** An item's label, readable over the wallpaper. */
    public TextView createLabel(CharSequence title) {
        TextView label = new TextView(this);
        label.setText(title);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setSingleLine();
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(4, 0, 1, Color.BLACK);
        return label;
    }

    /**
     * A tap on an item: an app that is not installed offers its store page, a locked app that is
     * not unlocked asks for the user first (LockPromptActivity), others launch.
     */
    public void onClickItem(View v) {
        ItemInfo item = (ItemInfo) v.getTag();
        ComponentName component = item.getTargetComponent();
        if (component != null) {
            // The flattened package/class form is the key looked up in the locked_apps set and in
            // appLockStates.
            String key = component.flattenToString();
            try {
                // Throws NameNotFoundException when the package is not installed, which leads to
                // the store dialog.
                getPackageManager().getPackageInfo(component.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                LauncherActionUtils.showAbandonedPromiseDialog(v, this, component.getPackageName(), false);
                return;
            }
            // An app counts as locked when it is listed and not marked FALSE in appLockStates; a
            // missing entry counts as still locked.
            if (App.getPrefs().sharedPrefs.getStringSet("locked_apps", Collections.emptySet()).contains(key)
                    && !Boolean.FALSE.equals(App.appLockStates.get(key))) {
                // Kept so onActivityResult can launch the same view once the prompt answers.
                pendingLaunch = v;
                startActivityForResult(new Intent(this, LockPromptActivity.class)
                        .putExtra("target_component", component), REQUEST_UNLOCK);
                return;
            }
        }
        // Items with no target component, and apps that are unlocked or not listed, launch
        // directly.
        LauncherActionUtils.launchItem(v, item, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Launches only on an OK answer to the unlock request; pendingLaunch is cleared in every
        // case so a stale view is never launched later.
        if (requestCode == REQUEST_UNLOCK && resultCode == RESULT_OK && pendingLaunch != null) {
            LauncherActionUtils.launchItem(pendingLaunch, (ItemInfo) pendingLaunch.getTag(), this);
        }
        pendingLaunch = null;
    }

    /** Starts the item's intent from v; a failure shows a toast and returns false. */
    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        // This changes the caller's intent: the flag and the source bounds stay on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Rect bounds = null;
        if (v != null) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            // The view's rectangle on screen becomes the source bounds and is also passed to
            // LauncherApps.
            bounds = new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight());
            intent.setSourceBounds(bounds);
        }
        try {
            // Only an item of another profile with an explicit component goes through
            // LauncherApps; everything else uses startActivity.
            if (item != null && item.user != null && !Process.myUserHandle().equals(item.user)
                    && intent.getComponent() != null) {
                // An app of another profile starts through LauncherApps.
                getSystemService(LauncherApps.class).startMainActivity(intent.getComponent(), item.user, bounds, null);
            } else {
                startActivity(intent);
            }
            // Marks that an app was started; onResume clears it again.
            forceInvisible = true;
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // A missing activity and a refused start both show the same toast.
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public Settings getSettings() {
        return App.getPrefs();
    }

    @Override
    public Workspace getWorkspace() {
        return workspace;
    }

    @Override
    public LauncherLifecycle getLauncher() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
