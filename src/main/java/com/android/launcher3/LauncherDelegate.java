package com.android.launcher3;

import android.content.Context;

import java.util.Objects;

import org.checkerframework.dataflow.qual.Pure;

public class LauncherDelegate implements LauncherApi {

    public final LauncherHost delegate;
    
    public LauncherDelegate(LauncherHost host) {
        // Fails fast on a null host, so onResume and onPause can dereference it without further
        // checks.
        delegate = Objects.requireNonNull(host, "null reference");
    }
    
    @Override
    @Pure
    public final Settings getSettings() {
        throw null;
    }

	@Override
	@Pure
	public final DeviceProfileInfo getDeviceProfile() {
		throw null;
	}

	@Override
	@Pure
	public final WorkspaceInfo getWorkspace() {
		throw null;
	}

    /**
     * Lifecycle calls go through the host's launcher; onPause below mirrors this.
     */
    public void onResume() {
        delegate.getLauncher().onResume();
    }

    @Override
    @Pure
	public final LauncherLifecycle getLauncher() {
		throw null;
	}

    @Override
	@Pure
	public final Context getContext() {
		throw null;
	}

    public void onPause() {
        delegate.getLauncher().onPause();
    }
}
