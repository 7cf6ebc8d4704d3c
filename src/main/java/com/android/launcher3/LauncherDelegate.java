/*
 * Forwards settings, device profile, workspace, lifecycle and context queries to the host given at
 * construction. Resume and pause calls are relayed to the host's launcher.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.Objects;

import org.checkerframework.dataflow.qual.Pure;

public class LauncherDelegate implements LauncherApi {

    public final LauncherHost delegate;
    
    public LauncherDelegate(LauncherHost host) {
        // A null host is rejected here, so the forwarding methods can use delegate without checks.
        delegate = Objects.requireNonNull(host, "null reference");
    }
    
    @Override
    @Pure
    public final Settings getSettings() {
        return delegate.getSettings();
    }

	@Override
	@Pure
	public final DeviceProfileInfo getDeviceProfile() {
		return delegate.getDeviceProfile();
	}

	@Override
	@Pure
	public final WorkspaceInfo getWorkspace() {
		return delegate.getWorkspace();
	}

    /**
     * The launcher is looked up from the host on each call rather than cached.
     */
    public void onResume() {
        delegate.getLauncher().onResume();
    }

    @Override
    @Pure
	public final LauncherLifecycle getLauncher() {
		return delegate.getLauncher();
	}

    @Override
	@Pure
	public final Context getContext() {
		return delegate.getContext();
	}

    public void onPause() {
        delegate.getLauncher().onPause();
    }
}
