/*
 * Lists launcher activities with checkboxes so the user can pick a set of apps, starting from a
 * selection passed in the navigation arguments. onCreate copies the passed-in ComponentNames into
 * selectedItems. onCreateView inflates the binding and launches the app load on the IO dispatcher;
 * once loading finishes, the recycler is bound to mAdapter and mRecyclerView is set. A row tap
 * travels from AppViewHolder through OnItemClickListener to onItemClick, which toggles that app in
 * selectedItems and refreshes the row's checkbox. selectedItems is the state shared by the click
 * handler, the adapter's bind step and the save handler.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActivityInfoComparator;
import com.android.launcher3.AppListContract.OnItemClickListener;
import com.android.launcher3.BaseFragment;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.ComponentNames;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.DrawerTabSelectFragmentArgs;
import com.android.launcher3.KotlinSupport;
import com.android.launcher3.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public final class DrawerTabSelectFragment extends BaseFragment implements OnItemClickListener {

  public AppListAdapter mAdapter;
  /**
   * onItemClick indexes this list by adapter position, so it must hold entries in the same order
   * the adapter shows them; the adapter constructor sorts the list it receives.
   */
  public List<LauncherActivityInfo> mLauncherActivityInfos;

  public RecyclerView mRecyclerView;
  /**
   * Seeded in onCreate from the arguments. onItemClick adds a name only when it is absent and
   * removes it when it is present.
   */
  public final List<ComponentName> selectedItems = new ArrayList<>();

  @Override
  public void onItemClick(int position) {
    // getAdapterPosition returns -1 (NO_POSITION) when the holder is detached or its data is
    // changing, so such taps are ignored.
    if (position >= 0) {
      ComponentName cn = mLauncherActivityInfos.get(position).getComponentName();
      String componentName = cn.flattenToString();
      // Round-trips through the flattened string to get a ComponentName that equals the one held.
      // ComponentName equality compares package and class, so contains and remove match entries
      // restored from the arguments.
      ComponentName name =
          Objects.requireNonNull(ComponentName.unflattenFromString(componentName));

      // toggle the selection of the clicked app
      if (selectedItems.contains(name)) {
        selectedItems.remove(name);
      } else {
        selectedItems.add(name);
      }
      // Only an on-screen holder is updated here. An off-screen row reads the new state from
      // selectedItems in onBindViewHolder when it is next bound, so a null holder needs nothing.
      AppListAdapter.AppViewHolder holder =
          (AppListAdapter.AppViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
      if (holder != null) {
        holder.checkBox.setChecked(
            ComponentNames.containsComponent(selectedItems,
                ComponentName.unflattenFromString(componentName)));
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getSettingsActivity().showDefaultToolbar();
    // After this, the save button no longer refers to this fragment once its view is gone.
    getSettingsActivity().setSaveClickListener(null);
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle bundle) {
    CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater, container, false);

    // The load runs on the IO dispatcher inside the fragment's lifecycle scope, so it is cancelled
    // along with that scope; the loading view in the returned root is hidden once the list is
    // bound.
    KotlinSupport.launch$default(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.IO, null,
        new LoadTabAppsCoroutine(this, binding, null), 2, null);

    return binding.rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments the selection starts empty. For example, arguments that hold two
    // components leave both rows checked when they bind.
    if (bundle != null) {
      DrawerTabSelectFragmentArgs args = DrawerTabSelectFragmentArgs.fromBundle(bundle);
      ComponentName[] cns = args.getSelectedItems();
      selectedItems.addAll(Arrays.asList(cns));
    }
  }

  public final SettingsActivity getSettingsActivity() {
    return (SettingsActivity) requireActivity();
  }


  /**
   * Checkbox state is not stored per row; it is read from the outer fragment's selectedItems each
   * time a row binds.
   */
  public final class AppListAdapter extends RecyclerView.Adapter {

    @NonNull
    public final List<LauncherActivityInfo> launcherActivityInfos;

    @NonNull
    public final OnItemClickListener clickListener;

    public AppListAdapter(@NonNull List<LauncherActivityInfo> launcherActivityInfos,
        @NonNull OnItemClickListener clickListener) {
      this.launcherActivityInfos = launcherActivityInfos;
      this.clickListener = clickListener;
      // The sorted result is discarded, so the ordering takes effect on the given list itself and
      // sets the order of rows and adapter positions.
      KotlinSupport.sortWith(launcherActivityInfos, ActivityInfoComparator.INSTANCE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemLayoutView =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_item, parent, false);
      // Every holder created here reports taps to the adapter's single click listener.
      return new AppViewHolder(itemLayoutView, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      String componentName = launcherActivityInfos.get(position).getComponentName().flattenToString();
      AppViewHolder holderView = (AppViewHolder) viewHolder;

      holderView.label.setText(launcherActivityInfos.get(position).getLabel());
      holderView.icon.setImageDrawable(launcherActivityInfos.get(position).getIcon(0));
      // Recomputed on every bind, so a recycled view never keeps a stale check from a different
      // app.
      holderView.checkBox.setChecked(
          ComponentNames.containsComponent(selectedItems,
              ComponentName.unflattenFromString(componentName)));
    }

    @Override
    public int getItemCount() {
      return launcherActivityInfos.size();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

      public final TextView label;
      public final ImageView icon;
      public final CheckBox checkBox;
      @NonNull
      public final OnItemClickListener listener;

      public AppViewHolder(@NonNull View itemLayoutView,
          @NonNull OnItemClickListener listener) {
        super(itemLayoutView);

        this.listener = listener;
        label = itemLayoutView.findViewById(R.id.label);
        icon = itemLayoutView.findViewById(R.id.icon);
        checkBox = itemLayoutView.findViewById(R.id.check);

        itemLayoutView.setOnClickListener(this);
      }

      @Override
      public void onClick(@NonNull View v) {
        // Passes the current adapter position, which may be -1; onItemClick ignores negative
        // positions.
        listener.onItemClick(getAdapterPosition());
      }
    }
  }
}
