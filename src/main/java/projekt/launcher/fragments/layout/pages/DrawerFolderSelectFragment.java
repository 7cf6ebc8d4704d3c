/*
 * Shows the launcher's apps as a checkable list and keeps the set of checked components for a
 * settings screen. onCreate seeds selectedItems from the navigation arguments, and onCreateView
 * hands loading to LoadAppsCoroutine in the background. That coroutine fills launcherActivityInfos
 * and adapter, and SetupRecyclerCoroutine then attaches them on the main thread and sets
 * recyclerView. Row clicks come back through onItemClick, which toggles the component in
 * selectedItems, and each row's check box is set from that same list when the row is bound. The
 * selection leaves only through the save listener that SetupRecyclerCoroutine installs on the
 * activity.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppDispatchers;
import com.android.launcher3.AppListContract;
import com.android.launcher3.ActivityComparators;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.ComponentListUtils;
import com.android.launcher3.DrawerTabSelectFragmentArgs;
import com.android.launcher3.LifecycleScopes;
import com.android.launcher3.NullChecks;
import com.android.launcher3.RuntimeHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public final class DrawerFolderSelectFragment extends BaseFragment implements AppListContract.OnItemClickListener {
    /**
     * Set by LoadAppsCoroutine off the main thread and unset until loading ends; onItemClick
     * reports an unset value as an uninitialized property.
     */
    public AppListAdapter adapter;
    /**
     * The same list object the adapter holds, so a position coming from the adapter indexes the
     * same app here.
     */
    public List<LauncherActivityInfo> launcherActivityInfos;
    /**
     * Set by SetupRecyclerCoroutine once the adapter is attached; onItemClick uses it to reach the
     * row that is on screen.
     */
    public RecyclerView recyclerView;
    /**
     * Checked components in the order they were added. Because it is a list, a component passed
     * twice in the arguments loses only one copy per click, so its row stays checked.
     */
    public final List<ComponentName> selectedItems = new ArrayList<>();

    /**
     * Fails with a ClassCastException if the host is any other kind of activity.
     */
    public final SettingsActivity getSettingsActivity() {
        return (SettingsActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the selection starts empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            DrawerTabSelectFragmentArgs args = DrawerTabSelectFragmentArgs.fromBundle(arguments);
            NullChecks.checkExpressionValueIsNotNull(args, "DrawerTabSelectFragmentArgs.fromBundle(it)");
            ComponentName[] items = args.getSelectedItems();
            NullChecks.checkExpressionValueIsNotNull(items, "DrawerTabSelectFragmentA\u2026mBundle(it).selectedItems");
            // The array is copied before its entries are added, so selectedItems shares no storage
            // with the arguments.
            selectedItems.addAll(ComponentListUtils.listOf(Arrays.copyOf(items, items.length)));
        }
    }

    @Override
    public void onDestroyView() {
        // When the view goes, the default toolbar is shown and the save click listener is cleared.
        // SetupRecyclerCoroutine installs it again.
        super.onDestroyView();
        getSettingsActivity().showDefaultToolbar();
        getSettingsActivity().setSaveClickListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull(inflater, "inflater");
        CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater, container, false);
        NullChecks.checkExpressionValueIsNotNull(binding, "CommonRecyclerViewBindin\u2026flater, container, false)");
        // Loading runs on the background dispatcher inside the fragment's lifecycle scope. The
        // view is returned right away, so the list fields stay unset until SetupRecyclerCoroutine
        // attaches the adapter and hides binding.loading.
        RuntimeHelpers.launch$default(LifecycleScopes.getLifecycleScope(this), AppDispatchers.BACKGROUND, null, new LoadAppsCoroutine(this, binding, null), 2, null);
        return binding.root;
    }

    @Override
    public void onItemClick(int position) {
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row no longer bound to the
        // adapter, so such clicks are dropped.
        if (position >= 0) {
            List<LauncherActivityInfo> list = this.launcherActivityInfos;
            if (list == null) {
                NullChecks.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            }
            ComponentName cn = list.get(position).getComponentName();
            AppListAdapter appListAdapter = this.adapter;
            if (appListAdapter == null) {
                NullChecks.throwUninitializedPropertyAccessException("mAdapter");
            }
            // The component makes a round trip through its flattened string. Unflattening yields
            // an equal ComponentName, so contains and remove match entries that came from the
            // arguments or from earlier clicks.
            String componentName = cn.flattenToString();
            NullChecks.checkExpressionValueIsNotNull(componentName, "cn.flattenToString()");
            RecyclerView currentRecyclerView = this.recyclerView;
            if (currentRecyclerView == null) {
                NullChecks.throwUninitializedPropertyAccessException("mRecyclerView");
            }
            Objects.requireNonNull(appListAdapter);
            // Toggle the clicked app in the selection, then refresh its visible check box.
            NullChecks.checkParameterIsNotNull(componentName, "componentName");
            ComponentName name = ComponentName.unflattenFromString(componentName);
            NullChecks.checkNotNull(name);
            NullChecks.checkExpressionValueIsNotNull(name, "ComponentName.unflattenFromString(componentName)!!");
            // Example: with [A] selected, clicking A leaves [] and clicking B gives [A, B].
            if (this.selectedItems.contains(name)) {
                this.selectedItems.remove(name);
            } else {
                this.selectedItems.add(name);
            }
            NullChecks.checkNotNull(currentRecyclerView);
            // Returns null when the row is off screen; onBindViewHolder then sets its check box
            // from selectedItems when the row is bound again.
            AppListAdapter.AppViewHolder holder = (AppListAdapter.AppViewHolder) currentRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                CheckBox checkBox = holder.checkBox;
                checkBox.setChecked(ComponentListUtils.contains(this.selectedItems, ComponentName.unflattenFromString(componentName)));
            }
        }
    }

    /**
     * Binds each LauncherActivityInfo to a row with a label, an icon and a check box that mirrors
     * the fragment's selectedItems. Clicks are passed to clickListener as adapter positions.
     */
    public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

        public final AppListContract.OnItemClickListener clickListener;

        public final List<LauncherActivityInfo> launcherActivityInfos;

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NullChecks.checkParameterIsNotNull(parent, "parent");
            // The hide_item layout must contain label, icon and check views, which AppViewHolder
            // looks up and casts.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false);
            NullChecks.checkExpressionValueIsNotNull(itemLayoutView, "itemLayoutView");
            return new AppViewHolder(itemLayoutView, this.clickListener);
        }

        @Override
        public int getItemCount() {
            return this.launcherActivityInfos.size();
        }

        public AppListAdapter(List<LauncherActivityInfo> launcherActivityInfos, AppListContract.OnItemClickListener clickListener) {
            NullChecks.checkParameterIsNotNull(launcherActivityInfos, "mLauncherActivityInfos");
            NullChecks.checkParameterIsNotNull(clickListener, "mClickListener");

            this.launcherActivityInfos = launcherActivityInfos;
            this.clickListener = clickListener;
            // Orders the given list, which is the fragment's launcherActivityInfos, with
            // ActivityComparators.DEFAULT after the label sort in LoadAppsCoroutine.
            RuntimeHelpers.sortWith(launcherActivityInfos, ActivityComparators.DEFAULT);
        }

        /**
         * Holds one row's views. The whole row is the click target and reports its adapter
         * position to listener.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final CheckBox checkBox;
            public final ImageView iconView;
            public final TextView labelView;
            public final AppListContract.OnItemClickListener listener;

            public AppViewHolder(View itemLayoutView, AppListContract.OnItemClickListener listener) {
                super(itemLayoutView);
                NullChecks.checkParameterIsNotNull(itemLayoutView, "itemLayoutView");
                NullChecks.checkParameterIsNotNull(listener, "listener");
                this.listener = listener;
                View labelCandidate = itemLayoutView.findViewById(R.id.label);
                NullChecks.checkExpressionValueIsNotNull(labelCandidate, "itemLayoutView.findViewById(R.id.label)");
                this.labelView = (TextView) labelCandidate;
                View iconCandidate = itemLayoutView.findViewById(R.id.icon);
                NullChecks.checkExpressionValueIsNotNull(iconCandidate, "itemLayoutView.findViewById(R.id.icon)");
                this.iconView = (ImageView) iconCandidate;
                View checkCandidate = itemLayoutView.findViewById(R.id.check);
                NullChecks.checkExpressionValueIsNotNull(checkCandidate, "itemLayoutView.findViewById(R.id.check)");
                this.checkBox = (CheckBox) checkCandidate;
                itemLayoutView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                NullChecks.checkParameterIsNotNull(v, "v");
                // The position can be -1 while the row is being unbound, and onItemClick ignores
                // that value.
                this.listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public void onBindViewHolder(AppViewHolder viewHolder, int position) {
            NullChecks.checkParameterIsNotNull(viewHolder, "viewHolder");
            String componentName = this.launcherActivityInfos.get(position).getComponentName().flattenToString();
            NullChecks.checkExpressionValueIsNotNull(componentName, "mLauncherActivityInfos[p\u2026entName.flattenToString()");
            viewHolder.labelView.setText(this.launcherActivityInfos.get(position).getLabel());
            // Density 0 asks for the icon at the platform's default density.
            viewHolder.iconView.setImageDrawable(this.launcherActivityInfos.get(position).getIcon(0));
            // The check state is set from selectedItems on every bind, so a recycled row never
            // keeps the previous app's check.
            viewHolder.checkBox.setChecked(ComponentListUtils.contains(DrawerFolderSelectFragment.this.selectedItems, ComponentName.unflattenFromString(componentName)));
        }

    }
}
