/*
 * A settings page that lists launcher apps with checkboxes so the user can choose which ones are
 * hidden. onCreateView inflates the binding and starts LoadHiddenAppsCoroutine on the IO
 * dispatcher with this fragment and the binding. ShowListCoroutine then attaches the adapter and
 * stores the RecyclerView here. Each click toggles the app's flattened component name in the
 * adapter's hidden set, saves the set under "all_apps_hide", updates the row's checkbox, applies
 * CustomAppFilter to every hidden name and forces a launcher reload. launcherActivityInfos,
 * adapter and recyclerView must all be set before a click is handled.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppsListAdapter;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.ResultKt;

import java.util.Iterator;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.utils.CustomAppFilter;

public final class HiddenAppsFragment extends BaseFragment
        implements AppsListAdapter.ItemClickListener {

    /**
     * Filled and sorted by name in LoadHiddenAppsCoroutine. Adapter positions index straight into this
     * list.
     */
    public List<LauncherActivityInfo> launcherActivityInfos;

    /**
     * Holds hiddenApps, the set of flattened component names that onItemClick changes in place and
     * writes to preferences.
     */
    public AppsListAdapter adapter;
    /**
     * Assigned by ShowListCoroutine only after the adapter is attached, so clicks can look up row
     * holders.
     */
    public RecyclerView recyclerView;

    @Override
    public void onItemClick(int position) {
        // NO_POSITION is -1, which would fail the list lookup, so such clicks are ignored.
        if (position != RecyclerView.NO_POSITION) {
            ComponentName componentName = launcherActivityInfos.get(position).getComponentName();
            // The flattened string is the key used in both the hidden set and the stored
            // preference.
            String flattened = componentName.flattenToString();

            // Toggle the hidden state of the clicked app
            if (adapter.hiddenApps.contains(flattened)) {
                adapter.hiddenApps.remove(flattened);
            } else {
                adapter.hiddenApps.add(flattened);
            }
            SharedPreferences.Editor editor = App.Companion.getPrefs().sharedPreferences.edit();
            editor.putStringSet("all_apps_hide", adapter.hiddenApps);
            // commit writes synchronously and its boolean result is not checked.
            editor.commit();

            // Only a row that is currently laid out has a holder, so an off-screen row gets a null
            // holder and is skipped.
            AppsListAdapter.AppViewHolder holder =
                    (AppsListAdapter.AppViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                CheckBox checkBox = holder.checkBox;
                if (checkBox != null) {
                    checkBox.setChecked(adapter.hiddenApps.contains(flattened));
                }
            }

            Context context = requireContext();
            // Only names still in the set are passed, each with true.
            Iterator iterator = adapter.hiddenApps.iterator();
            while (iterator.hasNext()) {
                CustomAppFilter.Companion.setComponentHidden(context, (String) iterator.next(), true);
            }

            // Reload the launcher so the change shows up
            LauncherAppState appState = LauncherAppState.getInstanceNoCreate();
            // With no existing app state, nothing is created here and the reload is skipped.
            if (appState != null) {
                LauncherModel model = appState.model;
                if (model != null) {
                    model.forceReload(-1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SettingsActivity) requireActivity()).setSearchMode(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the root view to the fragment machinery.
        CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater, container, false);
        // Loading runs off the main thread and is tied to the fragment's lifecycle scope, so it
        // stops when the fragment is destroyed.
        ResultKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.IO, null,
                new LoadHiddenAppsCoroutine(this, binding, null), 2, null);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // Restores the toolbar that onResume switched into search mode.
        super.onPause();
        ((SettingsActivity) requireActivity()).showDefaultToolbar();
    }
}
