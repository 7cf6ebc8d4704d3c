/*
 * Lets the user pick and order the actions shown in the launcher overview, and stores them in
 * shared preferences as a string set of "key:index" entries. onCreate loads and sorts that set, or
 * seeds it from defaultItems, then updateAvailableActions works out which action values are still
 * unused. onCreateView shows items in a RecyclerView through OverviewAdapter, with a
 * DragSwipeHelper callback whose moves and swipes rewrite the indices, save, and (on swipe)
 * refresh availableActions. ActionAdapter reads availableActions, so it needs onCreate to have run
 * first.
 */
package projekt.launcher.fragments.layout;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BaseFragment;
import com.android.launcher3.CheckBoxClickListener;
import com.android.launcher3.DragHandleTouchListener;
import com.android.launcher3.DragSwipeHelper;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.OverviewCreateClickListener;
import com.android.launcher3.OverviewItemComparator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;

public class OverviewCustomizationFragment extends BaseFragment {

    /**
     * Entries of the form "key:index" in display order; the adapters, the drag callback and
     * saveItems all read or change this one list.
     */
    public final List<String> items = new ArrayList<>();
    public String[] availableActions;
    public DragSwipeHelper itemTouchHelper;
    public RecyclerView recyclerView;
    public String lastKey;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The empty default covers a missing preference; requireNonNull stops a null set before it
        // reaches addAll.
        var set = App.getLauncherPrefs().sharedPreferences.getStringSet("key_overview_items", new LinkedHashSet<>());
        Objects.requireNonNull(set);

        items.addAll(set);

        if (items.isEmpty()) {
            // Each default already ends in ":", so appending i gives "wallpaper:0", "widgets:1"
            // and so on up to "settings:4".
            for (var i = 0; i < defaultItems.length; i++) {
                items.add(defaultItems[i] + i);
            }
            // The seeded list is saved at once, so the next onCreate finds a non-empty set and
            // takes the sort branch.
            saveItems();
        } else {
            // The stored set is a HashSet with no order, so the loaded list is put in order with
            // OverviewItemComparator before anything is shown.
            Collections.sort(items, OverviewItemComparator.INSTANCE);
        }

        updateAvailableActions();
    }

    /**
     * Keeps each value of overview_actions_values whose key matches no text before ':' in items,
     * in resource order; with items "wallpaper:0" and "widgets:1" only "wallpaper" and "widgets"
     * are dropped. It must run again after items change.
     */
    public final void updateAvailableActions() {
        var allActions = getResources().getStringArray(R.array.overview_actions_values);
        // Get list of actions that are currently visible
        var visibleActions = new ArrayList<String>();
        for (var item : items) {
            var action = item.split(":")[0];
            visibleActions.add(action);
        }
        // Create a list to hold available actions that are not visible
        var availableActionList = new ArrayList<String>();
        for (var action : allActions) {
            if (!visibleActions.contains(action)) {
                availableActionList.add(action);
            }
        }
        // Convert back to array
        availableActions = availableActionList.toArray(new String[0]);
    }

    public final void saveItems() {
        LauncherPrefs prefs = App.getLauncherPrefs();
        // A HashSet keeps no list order, so the order survives only in the index suffixes.
        var set = new HashSet<>(items);
        SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
        editor.putStringSet("key_overview_items", set);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var root = inflater.inflate(R.layout.overview_customize_fragment, null, false);
        FloatingActionButton fab = root.findViewById(R.id.create_button);

        // The create button hands this fragment to OverviewCreateClickListener, which can then
        // reach items and availableActions.
        fab.setOnClickListener(new OverviewCreateClickListener(this));

        final var adapter = new OverviewAdapter();
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        final var callback = new DragSwipeHelper.Callback() {
            @Override
            public int getMovementFlags(
                    RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int swipeFlags;
                // Only custom-action rows can be swiped away; default rows get no swipe flags, so
                // they can only be dragged.
                if (viewHolder.getItemViewType() == OverviewAdapter.TYPE_CUSTOM_ACTION) {
                    swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                } else {
                    swipeFlags = 0;
                }
                // Dragging is always allowed up and down
                return DragSwipeHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
            }

            @Override
            public boolean onMove(
                    RecyclerView recyclerView,
                    RecyclerView.ViewHolder viewHolder,
                    RecyclerView.ViewHolder target) {
                // Swap items in the adapter and notify changes
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Only the keys are swapped, and each one is given its new position as the suffix.
                var fromId = items.get(fromPosition).split(":");
                var toId = items.get(toPosition).split(":");

                // Moving 0 to 1 in ["wallpaper:0", "widgets:1"] gives ["widgets:0",
                // "wallpaper:1"], so the suffixes stay equal to the list positions.
                items.set(fromPosition, toId[0] + ":" + fromPosition);
                items.set(toPosition, fromId[0] + ":" + toPosition);

                adapter.notifyItemMoved(fromPosition, toPosition);
                // Every move is saved straight away, so the stored order follows each step of a
                // drag.
                saveItems();
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Remove the item from the adapter and notify changes
                int position = viewHolder.getAdapterPosition();
                // The swiped row goes first, which leaves gaps in the suffixes that the loop below
                // closes.
                items.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);
                // Renumber the remaining items as "key:index"
                var copy = new ArrayList<>(items);
                var size = copy.size();
                items.clear();
                // Removing index 1 from ["wallpaper:0", "widgets:1", "settings:2"] leaves
                // ["wallpaper:0", "settings:1"].
                for (var i = 0; i < size; i++) {
                    var item = copy.get(i);
                    if (item != null) {
                        var key = item.split(":")[0];
                        items.add(key + ":" + i);
                    }
                }
                saveItems();
                // The removed key becomes free again, so it comes back in availableActions.
                updateAvailableActions();
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press does not start a drag; each row's handle gets a
                // DragHandleTouchListener in onBindViewHolder instead.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping stays on here, and getMovementFlags decides per row whether a swipe is
                // allowed.
                return true;
            }
        };
        itemTouchHelper = new DragSwipeHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return root;
    }

    /**
     * Each entry ends in ":" so that onCreate can append the position to form "key:index".
     */
    public static final String[] defaultItems = new String[]{
            "wallpaper:",
            "widgets:",
            "iconpack:",
            "edit_page:",
            "settings:",
    };

    public class OverviewAdapter extends RecyclerView.Adapter {

        /**
         * Custom rows can be swiped and have their delete checkbox enabled; default rows cannot
         * and do not.
         */
        public static final int TYPE_CUSTOM_ACTION = 1;
        public static final int TYPE_DEFAULT_ACTION = 2;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int viewType) {
            var view =
                    getLayoutInflater().inflate(R.layout.overview_customize_item, viewGroup, false);
            return new OverviewItemHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the text before ':' decides the type; the index suffix plays no part.
            var key = items.get(position).split(":")[0];
            String type = null;
            for (var customActionValue : defaultItems) {
                // For "iconpack" and "edit_page" every pass is skipped, so type stays null and
                // they count as custom even though they are in defaultItems.
                if (key.equals("iconpack") || key.equals("edit_page")) {
                    continue;
                }
                if (customActionValue.split(":")[0].equals(key)) {
                    type = key;
                    break;
                }
            }
            // So "wallpaper", "widgets" and "settings" are default rows, and every other key,
            // including unknown ones, is a custom row.
            return type == null ? TYPE_CUSTOM_ACTION : TYPE_DEFAULT_ACTION;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            var h = (OverviewItemHolder) holder;
            final var key = items.get(position).split(":")[0];
            final TextView title = holder.itemView.findViewById(R.id.title);
            final ImageView handle = holder.itemView.findViewById(R.id.handle);
            final CheckBox deleteCheckBox = holder.itemView.findViewById(R.id.delete);
            final ImageView itemIcon = holder.itemView.findViewById(R.id.overview_icon);

            // The same key picks both the title and the icon; a key with no case is shown as
            // R.string.none.
            title.setText(getString(switch (key) {
                case "qs_pulldown" -> R.string.gesture_action_qs_pulldown;
                case "qs_expand" -> R.string.gesture_action_qs_expand;
                case "default_page" -> R.string.gesture_action_default_page;
                case "google_page" -> R.string.gesture_action_google_page;
                case "google_search" -> R.string.gesture_action_google_search;
                case "assistant" -> R.string.gesture_action_open_assistant;
                case "lock_screen" -> R.string.gesture_action_lock_screen_admin;
                case "settings" -> R.string.settings_button_text;
                case "wallpaper" -> R.string.wallpaper_button_text;
                case "widgets" -> R.string.widget_button_text;
                case "iconpack" -> R.string.icon_pack_button_text;
                case "system_settings" -> R.string.system_settings_button_text;
                case "edit_page" -> R.string.gesture_action_edit_page;
                default -> R.string.none;
            }));
            int icon = switch (key) {
                case "qs_pulldown" -> R.drawable.ic_notifications;
                case "qs_expand" -> R.drawable.ic_quicksettings;
                case "default_page" -> R.drawable.ic_default_page_overview;
                case "google_page" -> R.drawable.ic_google;
                case "google_search" -> R.drawable.ic_search;
                case "assistant" -> R.drawable.ic_assistant;
                case "lock_screen" -> R.drawable.ic_lock;
                case "settings" -> R.drawable.ic_setting;
                case "wallpaper" -> R.drawable.ic_wallpaper;
                case "widgets" -> R.drawable.ic_widget;
                case "iconpack" -> R.drawable.ic_icon_pack;
                case "system_settings" -> R.drawable.ic_system_settings;
                case "edit_page" -> R.drawable.ic_edit_page;
                default -> 0;
            };
            // Unknown keys leave the icon unchanged
            if (icon != 0) {
                itemIcon.setImageDrawable(requireContext().getDrawable(icon));
            }
            // The delete checkbox is enabled only on rows that getItemViewType rates as custom,
            // the same rows the callback lets the user swipe.
            deleteCheckBox.setEnabled(getItemViewType(position) == TYPE_CUSTOM_ACTION);

            // The listener gets this adapter and the row's holder, so each rebind replaces any
            // handle listener left from an earlier position.
            handle.setOnTouchListener(new DragHandleTouchListener(this, h));
            // A click anywhere on the row is passed to a CheckBoxClickListener built around that
            // row's delete checkbox.
            h.itemView.setOnClickListener(new CheckBoxClickListener(deleteCheckBox));
        }
    }

    public class ActionAdapter extends BaseAdapter {

        public String[] entries;

        /**
         * The labels are worked out once, here; after availableActions changes, a new adapter has
         * to be built for its labels to match again.
         */
        public ActionAdapter() {
            var entries = new ArrayList<String>();
            final var actionEntries = getResources()
                    .getStringArray(R.array.overview_actions_entries);
            final var actionValues = getResources()
                    .getStringArray(R.array.overview_actions_values);

            // Every index is kept only while its value is still unused, so entries line up with
            // availableActions.
            for (var i = 0; i < actionEntries.length; i++) {
                // Index i is read from both arrays, so overview_actions_values must have at least
                // as many elements as overview_actions_entries, and the two must line up by
                // position.
                if (Arrays.asList(availableActions).contains(actionValues[i])) {
                    entries.add(actionEntries[i]);
                }
            }
            this.entries = entries.toArray(new String[0]);
        }

        @Override
        public int getCount() {
            // The count comes from availableActions, so entries must be at least this long or
            // getView goes out of bounds.
            return availableActions.length;
        }

        @Override
        public Object getItem(int position) {
            // The position itself is the item, so callers map it back to
            // availableActions[position] to get the value.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActionItemHolder h;
            // A new row is inflated only when there is no recycled view; otherwise the holder is
            // taken back from its tag.
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(R.layout.select_custom_action_dialog_item, parent, false);
                h = new ActionItemHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ActionItemHolder) convertView.getTag();
            }
            ((TextView) h.textView).setText(entries[position]);
            return convertView;
        }

        public class ActionItemHolder {

            /**
             * Holds the whole inflated row, which getView casts to TextView, so the root of
             * select_custom_action_dialog_item must be a TextView.
             */
            public View textView;

            public ActionItemHolder(View textView) {
                this.textView = textView;
            }
        }
    }

    /**
     * Adds no fields; onBindViewHolder looks up the row's views with findViewById on each bind.
     */
    public static class OverviewItemHolder extends RecyclerView.ViewHolder {

        public OverviewItemHolder(View itemView) {
            super(itemView);
        }
    }
}
