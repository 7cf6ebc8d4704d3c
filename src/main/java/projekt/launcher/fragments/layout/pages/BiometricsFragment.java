/*
 * Lists the device's launchable apps so the user can mark each one as locked, and saves the locked
 * component names as a string set under "locked_apps" in the app's shared preferences.
 * onCreateView starts LoadAppsContinuation on the default dispatcher, which fills
 * mLauncherActivityInfos and mAdapter. It then hands off to SetupRecyclerContinuation on the main
 * dispatcher, which attaches the adapter and sets mRecyclerView. toggleAppLock reads all three
 * fields, so it only works after both steps have run. onResume and onPause switch the hosting
 * SettingsActivity between search mode and its default toolbar.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppListCallbacks;
import com.android.launcher3.AppLockAdapter;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.ResultKt;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.activities.SettingsActivity;

public final class BiometricsFragment extends BaseFragment implements AppListCallbacks.Listener {

    /**
     * Sorted by label, and the adapter is built from this same list, so an adapter position
     * indexes straight into it.
     */
    public List<LauncherActivityInfo> mLauncherActivityInfos;

    public AppLockAdapter mAdapter;
    public RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here because onCreateView returns it for the fragment to
        // attach.
        CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater, container, false);
        // The root is returned before the list is ready, so the binding's loading view stays
        // visible until the main-thread step hides it.
        ResultKt.launch$default(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.Default, null,
                new LoadAppsContinuation(this, binding, null), 2, null);
        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        ((SettingsActivity)requireActivity()).setSearchMode(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SettingsActivity)requireActivity()).showDefaultToolbar();
    }

    @Override
    public void toggleAppLock(int position) {
        // Negative positions, such as -1 for a row with no adapter position, are ignored.
        if (position >= 0) {
            ComponentName cn = mLauncherActivityInfos.get(position).getComponentName();
            AppLockAdapter adapter = mAdapter;
            String componentName = cn.flattenToString();
            RecyclerView recyclerView = mRecyclerView;
            // Acts as a toggle on the adapter's own set, so the adapter and the saved preference
            // always hold the same contents. For example, a name already present is removed, and
            // an absent one is added.
            if (adapter.lockedApps.contains(componentName)) {
                adapter.lockedApps.remove(componentName);
            } else {
                adapter.lockedApps.add(componentName);
            }
            // Persist the updated set of locked apps
            SharedPreferences.Editor editor = App.Companion.getPrefs().sharedPrefs.edit();
            editor.putStringSet("locked_apps", adapter.lockedApps);
            // commit writes synchronously on the calling thread before returning, unlike apply.
            editor.commit();
            // This is null when the row is not currently laid out, in which case only the set and
            // the preference change.
            AppLockAdapter.ViewHolder holder = (AppLockAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                CheckBox checkBox = holder.checkBox;
                if (checkBox != null) {
                    // The state is read back from the set rather than flipped, so the box shows
                    // what was actually saved.
                    checkBox.setChecked(adapter.lockedApps.contains(componentName));
                }
            }
        }
    }
}
