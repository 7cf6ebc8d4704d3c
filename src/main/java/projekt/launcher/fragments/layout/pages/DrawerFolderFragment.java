/*
 * Edits the list of drawer folders. onCreate loads the TabItemList from JSON under key, and the
 * RecyclerView shows one row per folder. Every change, whether a new folder from the prompt or
 * apps chosen on the selection screen, is written back through store. Picking a row records its
 * index, passes the folder's current apps to the selection screen and waits for a "selected_items"
 * fragment result, which replaces that folder's apps. The preference page sits above the list as a
 * child fragment.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BaseFragment;
import com.android.launcher3.DialogInputWatcher;
import com.android.launcher3.ItemHolder;
import com.android.launcher3.PromptDialog;
import com.android.launcher3.TabItemList;
import com.android.launcher3.TwoArgFunction;
import com.android.launcher3.Unit;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Drawer folders page: its preferences on top, the folders below and a button asking for a new
 * folder's name. A row opens the app selection, whose "selected_items" result becomes the
 * folder's apps. The list is stored as JSON under key.
 */
public class DrawerFolderFragment extends BaseFragment {
    /**
     * The shared-preferences key read in onCreate; the default constructor uses drawer_folders.
     */
    private final String key;
    private final int newItemTitle;
    public TabItemList tabItems;
    /** The row whose apps are being selected. */
    public int selectedFolderIndex = -1;
    public RecyclerView recyclerView;

    public DrawerFolderFragment() {
        this("drawer_folders", R.string.drawer_folder_new);
    }

    /**
     * Lets a subclass pass another key and another prompt title.
     */
    protected DrawerFolderFragment(String key, int newItemTitle) {
        this.key = key;
        this.newItemTitle = newItemTitle;
    }

    public Object getTabItems() {
        return tabItems;
    }

    protected void store(String value) {
        App.getLauncherPrefs().setDrawerFolders(value);
    }

    protected Fragment newPage() {
        return new PageFragment();
    }

    protected FolderAdapter newAdapter() {
        FolderAdapter adapter = new FolderAdapter(this);
        adapter.action = (holder, position) -> {
            // The index comes from the holder's item through indexOf rather than from position, so
            // it matches the list's current content.
            selectedFolderIndex = tabItems.indexOf(((ItemHolder) holder).getItem());
            Bundle args = new Bundle();
            // Passes the folder's current apps as a ComponentName array, under the same key the
            // result comes back on.
            args.putParcelableArray("selected_items", tabItems.get(selectedFolderIndex).getApps().toArray(new ComponentName[0]));
            NavHostFragment.findNavController(this).navigate(R.id.action_drawerFolderFragment_to_drawerFolderSelectFragment, args);
            return Unit.INSTANCE;
        };
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString gives null when nothing is stored yet, and fromJson receives that null as it
        // is.
        tabItems = TabItemList.fromJson(App.getLauncherPrefs().sharedPrefs.getString(key, null));
        // Registered on the parent manager with this fragment as owner, so the result arrives only
        // while this fragment is at least started, for example after returning from the selection
        // screen.
        getParentFragmentManager().setFragmentResultListener("selected_items", this, (requestKey, result) -> {
            // Guards against the starting value of -1 and against an index left over after the
            // list shrank.
            if (selectedFolderIndex >= 0 && selectedFolderIndex < tabItems.size()) {
                tabItems.get(selectedFolderIndex).setApps((List<ComponentName>) result.get("selected_items"));
                store(tabItems.toJson());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.drawer_folder_fragment, container, false);
        FragmentManager children = getChildFragmentManager();
        // After recreation the child manager restores the page itself, so adding it again would
        // stack a second copy.
        if (children.findFragmentById(R.id.page_container) == null) {
            children.beginTransaction().add(R.id.page_container, newPage()).commit();
        }
        recyclerView = root.findViewById(R.id.items_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(newAdapter());
        root.findViewById(R.id.create_button).setOnClickListener(v -> showNewItemPrompt());
        return root;
    }

    /** Asks for a name; OK stays disabled until one is typed and then adds an empty entry. */
    public PromptDialog showNewItemPrompt() {
        PromptDialog dialog = new PromptDialog(requireContext(), newItemTitle, name -> {
            tabItems.add(new DrawerFolderInfo(name));
            store(tabItems.toJson());
            // With three folders the new one lands at index 3, and only that row is inserted
            // rather than the whole list redrawn.
            recyclerView.getAdapter().notifyItemInserted(tabItems.size() - 1);
        });
        // The positive button is disabled only after show, once the dialog has built its buttons.
        dialog.show();
        dialog.getButton(PromptDialog.BUTTON_POSITIVE).setEnabled(false);
        dialog.input.addTextChangedListener(new DialogInputWatcher(this, dialog));
        return dialog;
    }

    /**
     * Reads page.tabItems live, so the count and the rows follow the list without copies. Every
     * holder gets the same action, which must be set before the first holder is made, as
     * newAdapter does.
     */
    public static class FolderAdapter extends RecyclerView.Adapter<ItemHolder> {
        public final DrawerFolderFragment page;
        public TwoArgFunction action;

        public FolderAdapter(DrawerFolderFragment page) {
            this.page = page;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent, action);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            DrawerFolderInfo info = page.tabItems.get(position);
            holder.bind(info, info.title);
        }

        @Override
        public int getItemCount() {
            return page.tabItems.size();
        }
    }

    /**
     * Shows the page's preferences from drawer_folder_prefs above the list.
     */
    public static class PageFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.drawer_folder_prefs, rootKey);
        }
    }
}
