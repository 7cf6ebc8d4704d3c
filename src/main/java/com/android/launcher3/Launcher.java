package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import projekt.launcher.App;
import projekt.launcher.R;

/** The home screen activity: registers with LauncherAppState and holds the workspace and dock. */
public abstract class Launcher extends BaseLauncherActivity implements LauncherHost, LauncherLifecycle {
    public final StateManager stateManager = new StateManager();
    public LauncherModel model;
    public Workspace workspace;
    public Hotseat hotseat;

    public static final class StateManager {
        public LauncherState state = LauncherState.NORMAL;
    }

    public static Launcher getLauncher(Context context) {
        return context instanceof Launcher ? (Launcher) context
                : (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        app.activity = this;
        model = app.model;
        deviceProfile = app.getDeviceProfile(this);
        setContentView(R.layout.launcher);
        workspace = findViewById(R.id.workspace);
        hotseat = findViewById(R.id.hotseat);
        model.forceReload(-1);
    }

    @Override
    protected void onDestroy() {
        LauncherAppState app = LauncherAppState.getInstance(this);
        if (app.activity == this) {
            app.activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    public void setState(LauncherState state) {
        stateManager.state = state;
    }

    /** Called on the main thread once the model has loaded. */
    public void bindModel(int page) {
        workspace.bind(page);
    }

    /** Starts the item's intent from v; a failure shows a toast and returns false. */
    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Rect bounds = null;
        if (v != null) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            bounds = new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight());
            intent.setSourceBounds(bounds);
        }
        try {
            if (item != null && item.user != null && !Process.myUserHandle().equals(item.user)
                    && intent.getComponent() != null) {
                // An app of another profile starts through LauncherApps.
                getSystemService(LauncherApps.class).startMainActivity(intent.getComponent(), item.user, bounds, null);
            } else {
                startActivity(intent);
            }
            forceInvisible = true;
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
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
