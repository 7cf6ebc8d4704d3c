/*
 * Lets the user pick a replacement icon from an icon pack, or from a list of installed app
 * packages when no pack is given, shown in a five-column grid. onCreate reads the target and the
 * pack from the intent extras, builds the toolbar with a search view, and sets up the grid. In
 * default mode it shows the icons right away; otherwise it starts LoadIconsTask, which loads the
 * pack's icon names off the main thread, picks out those resembling the app's name, and hands both
 * lists back through onPostExecute. showIcons then builds an IconAdapter over the activity's
 * lists, laying out an optional similar-icons section before an all-icons section, each opened by
 * a null entry that renders as a full-width header row.
 */
package projekt.launcher.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActionBarUtils;
import com.android.launcher3.BackClickListener;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconChooserClickListener;
import com.android.launcher3.IconPackProvider;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.SearchCloseListener;
import com.android.launcher3.SearchQueryListener;
import com.android.launcher3.SearchTextListener;
import com.android.launcher3.ThemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

public class ChooseIconActivity extends BaseActivity {

    public String iconPackPackage;
    public IconPackProvider iconPackProvider;
    public ProgressBar loadingProgress;
    public TextView notFoundText;
    public SearchView searchView;
    public String appPackage;
    public IconCache iconHelper;
    /**
     * Pixel height given to every icon cell, read in onCreate before the adapter creates any cell.
     */
    public int iconPackIconSize;
    public RecyclerView iconsGrid;
    public GridLayoutManager gridLayoutManager;
    public IconAdapter iconAdapter;
    public View notFoundContainer;
    public ActionBar toolbarController;
    public boolean appIsShortcut;
    /**
     * Static, so it is shared across instances; onDestroy sets it back to null, and being weak it
     * does not keep the referenced item alive by itself.
     */
    public static WeakReference<ItemInfo> pendingItemRef;
    /**
     * Set in onCreate when the intent names no icon pack; it switches the adapter from the two
     * icon-pack sections to the single default apps list.
     */
    public boolean useDefaultIcons;
    /**
     * These lists are final and filled in place through clear and addAll; the adapter copies their
     * contents when built, so later changes only appear after showIcons builds a new adapter.
     */
    public final List<String> allIcons = new ArrayList<>();
    public final List<String> similarIcons = new ArrayList<>();
    public final List<String> defaultApps = new ArrayList<>();

    /**
     * doInBackground runs off the main thread and fills the two result lists, then onPostExecute
     * copies them into the activity on the main thread.
     */
    public static class LoadIconsTask extends AsyncTask {
        public WeakReference<ChooseIconActivity> activityRef;
        public IconPackProvider iconPackProvider;
        public String iconPackPackage;
        public String appPackage;
        public List<String> allIcons;
        public List<String> similarIcons;

        /**
         * This task is used to get all the Icons from the picked Icon Pack
         *
         * @param activity to get context and references from
         */
        public LoadIconsTask(ChooseIconActivity activity) {
            // Held weakly so a pending task does not keep a closed activity alive; the other
            // values are copied now so the background work never reads activity fields.
            activityRef = new WeakReference<>(activity);
            iconPackProvider = LauncherAppState.getInstance(activity).getIconPackProvider();
            iconPackPackage = activity.iconPackPackage;
            appPackage = activity.appPackage;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The result of loadIcons becomes the full list, while the similar search below walks
            // the provider's iconNames.
            allIcons = iconPackProvider.loadIcons(iconPackPackage);
            // collect the icons whose names resemble the app's label (or package name)
            IconPackProvider provider = iconPackProvider;
            // "folder" is a special target with no package to look up, so the word folder itself
            // is matched against icon names.
            boolean isFolder = "folder".equals(appPackage);
            ArrayList<String> matches = new ArrayList<>();
            ApplicationInfo applicationInfo;
            if (!isFolder) {
                try {
                    // A package that is not installed falls back to matching on the package name
                    // itself.
                    applicationInfo = provider.packageManager.getApplicationInfo(appPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    applicationInfo = null;
                }
            } else {
                applicationInfo = null;
            }
            // Both sides are reduced to lowercase letters only, so digits, dots and spaces don't
            // block a match: the label "Google Maps" becomes "googlemaps", and an unresolved
            // package such as com.example.app becomes "comexampleapp".
            String appName = (applicationInfo != null ? provider.packageManager.getApplicationLabel(applicationInfo).toString()
                    : appPackage).replaceAll("[^a-zA-Z]", "").toLowerCase().trim();
            int size = provider.iconNames.size();
            for (int i = 0; i < size; i++) {
                String iconName = provider.iconNames.get(i);
                if (iconName != null) {
                    String normalizedName = iconName.replaceAll("[^a-zA-Z]", "").toLowerCase().trim();
                    // A name matches when either string contains the other and it keeps more than
                    // two letters, so two-letter names never match. With appName "googlemaps",
                    // "maps" and "map" match while "mail" does not. If appName ends up empty,
                    // every name longer than two letters matches, since any string contains the
                    // empty string.
                    if (normalizedName.length() > 2 && (appName.contains(normalizedName) || normalizedName.contains(appName))) {
                        matches.add(iconName);
                    }
                }
            }
            similarIcons = matches;
            return null;
        }

        @Override
        public void onPostExecute(Object voidResult) {
            // A null activity means it was already collected, and the results are simply dropped.
            final ChooseIconActivity activity = activityRef.get();

            if (activity != null) {
                // update the lists
                activity.allIcons.clear();
                // Copied into the activity's final lists rather than replacing them, so showIcons
                // reads the new contents.
                activity.allIcons.addAll(this.allIcons);
                activity.similarIcons.clear();
                activity.similarIcons.addAll(this.similarIcons);
                // then, update the adapter
                activity.showIcons();
            }
        }
    }

    /**
     * Wraps any row view; rows are told apart by getItemViewType, not by holder class.
     */
    public static class IconViewHolder extends RecyclerView.ViewHolder {

        public IconViewHolder(View itemView, SearchCloseListener mSearchCloseListener) {
            super(itemView);
        }
    }

    /**
     * Adds the same spacing above and below every row item, headers included; no horizontal offset
     * is added.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public ItemSpacingDecoration(int spacing, SearchCloseListener mSearchCloseListener) {
            super();

            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }

    }

    /**
     * In icon-pack mode, adapter positions run through similarSection then allIconsSection, each
     * starting with a null entry that renders as a header; in default mode positions index
     * defaultAppsList directly, whose leading null is the only header.
     */
    public class IconAdapter extends RecyclerView.Adapter implements Filterable {
        public final ChooseIconActivity activity = ChooseIconActivity.this;

        public List<String> allIconsSection = new ArrayList<>();
        public List<String> similarSection = new ArrayList<>();
        public List<String> defaultAppsList = new ArrayList<>();
        public boolean noSimilarIcons;

        /**
         * gridLayoutManager must already exist, since the span lookup is installed on it here; the
         * spanSizeLookup field initializer runs before this body, so it is non-null.
         */
        public IconAdapter(List<String> _allIcons, List<String> _similarIcons, List<String> _defaultApps, SearchCloseListener mSearchCloseListener) {
            if (!useDefaultIcons) {
                allIconsSection.add(null);
                allIconsSection.addAll(_allIcons);

                similarSection.add(null);
                similarSection.addAll(_similarIcons);
                noSimilarIcons = _similarIcons.isEmpty();
                // With no similar icons the whole section, header included, is dropped, so the
                // grid opens with the all-icons header.
                if (noSimilarIcons) similarSection.clear();
            } else {
                // defaultApps already starts with the null header added in onCreate, so nothing is
                // inserted here.
                defaultAppsList.addAll(_defaultApps);
            }
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        }

        /**
         * In default mode the count includes the null header entry, so n apps give n+1 rows.
         */
        @Override
        public int getItemCount() {
            // The similar section (when shown) comes first, then the all-icons section.
            return useDefaultIcons ? defaultAppsList.size() : similarSection.size() + allIconsSection.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder holder;
            if (viewType == -1) {
                holder = new IconViewHolder(new View(parent.getContext()), null);
            } else if (viewType == 0) {
                view = getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                ((TextView) view).setText(R.string.similar_icons);
                holder = new IconViewHolder(view, null);
            } else if (viewType == 2) {
                view = getLayoutInflater().inflate(R.layout.all_icons_view_header, null);
                ((TextView) view).setText(R.string.all_icons);
                holder = new IconViewHolder(view, null);
            } else {
                view = new ImageView(ChooseIconActivity.this);
                // Starts transparent and fades in once bind sets the drawable; each cell fills its
                // column width and is iconPackIconSize tall.
                view.setAlpha(0f);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconPackIconSize));
                holder = new IconViewHolder(view, null);

            }
            return holder;
        }

        /**
         * Example: 2 similar and 3 pack icons give similarSection [null,a,b] and allIconsSection
         * [null,x,y,z], 7 rows; 0 is type 0, 1 and 2 are type 1, 3 equals similarSection.size()
         * and is type 2, 4 to 6 are type 3. With no similar icons similarSection is empty, so
         * position 0 is the all-icons header.
         */
        @Override
        public int getItemViewType(int position) {
            if (useDefaultIcons) {
                // Only a null at position 0 is a header here; every other row is an app icon.
                if (position == 0 && defaultAppsList.get(0) == null) {
                    return 2;
                }
                return 3;
            } else {
                // Only the null header inside similarSection yields type 0; the noSimilarIcons
                // checks keep an emptied section from claiming any position.
                if (!noSimilarIcons && similarSection.size() > position && similarSection.get(position) == null) {
                    return 0;
                } else if (!noSimilarIcons && position > 0 && similarSection.size() > position) {
                    return 1;
                } else if (!allIconsSection.isEmpty()) {
                    if (position == similarSection.size()) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }
            // Reached when neither section covers the position, such as both being empty; the row
            // becomes a blank view one column wide.
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder iconHolder = (IconViewHolder) holder;
            int viewType = iconHolder.getItemViewType();
            // Headers and placeholders keep the content set when created and need no binding.
            if (viewType != 0 && viewType != 2 && viewType != -1) {
                // Adapter positions run through both sections in order.
                List<String> section = new ArrayList<>(similarSection);
                section.addAll(allIconsSection);
                // In default mode both sections are empty, so the bounds check is bypassed and
                // positions index defaultAppsList instead.
                if (useDefaultIcons || position < section.size()) {
                    iconHolder.itemView.setOnClickListener(new IconChooserClickListener(this, iconHolder, section));
                    Drawable icon = null;
                    if (!useDefaultIcons) {
                        String entry = section.get(position);
                        try {
                            icon = iconPackProvider.getIconDrawable(iconPackPackage, entry);
                            iconHolder.itemView.setTag(entry);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else {
                        String entry = defaultAppsList.get(position);
                        PackageManager pm = getPackageManager();
                        try {
                            // Entries here are package names; an uninstalled one leaves icon null
                            // and the cell blank.
                            icon = pm.getApplicationIcon(entry);
                            iconHolder.itemView.setTag(entry);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                    }
                    ((ImageView) iconHolder.itemView).setImageDrawable(icon);
                    // Fades the cell in from the alpha 0 it was created with.
                    iconHolder.itemView.animate().alpha(1);
                }
            }
        }

        public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                // Headers take all 5 columns set on the GridLayoutManager in onCreate, so each
                // fills a row; every other row takes one column. The two numbers must change
                // together.
                return viewType == 0 || viewType == 2 ? 5 : 1;
            }

        };

        /**
         * Replaces the shown icons and shows the not-found message when nothing is left
         *
         * @param _allIcons     a list of all the icons
         * @param _similarIcons a list of the similar icons
         * @param appIsFolder   true to update the default apps list instead of the icon sections
         * @param query         the text shown in the not-found message
         */
        public void updateIcons(List<String> _allIcons, List<String> _similarIcons, boolean appIsFolder, String query) {
            // Folder mode replaces only defaultAppsList, ignores _similarIcons and query, and
            // leaves the not-found message as it is.
            if (appIsFolder) {
                defaultAppsList.clear();
                defaultAppsList.addAll(_allIcons);
            } else {
                // The lists are copied as given, with no null header inserted, and noSimilarIcons
                // keeps its value from construction, so getItemViewType reads the new lists under
                // the old flag.
                allIconsSection.clear();
                allIconsSection.addAll(_allIcons);
                similarSection.clear();
                similarSection.addAll(_similarIcons);

                // The message shows only when both sections are empty, with the query formatted
                // into it; any result hides it again.
                if (allIconsSection.isEmpty() && (similarSection.isEmpty())) {
                    if (!notFoundContainer.isShown()) {
                        notFoundContainer.setVisibility(View.VISIBLE);
                    }
                    notFoundText.setText(getString(R.string.icon_search_not_found, query));
                } else if (notFoundContainer.isShown()) {
                    notFoundContainer.setVisibility(View.GONE);
                }
            }
            // Rebinds every row, since positions in both sections may all have shifted.
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence query) {
                    return new FilterResults();
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                }
            };
        }
    }

    /**
     * Displays the icons retrieved with the task above
     */
    public final void showIcons() {
        // Called from onPostExecute, or directly from onCreate in default mode, after the grid,
        // its layout manager and the progress bar exist, which the adapter constructor and these
        // lines need.
        loadingProgress.setVisibility(View.GONE);
        iconAdapter = new IconAdapter(allIcons, similarIcons, defaultApps, null);
        iconsGrid.setVisibility(View.VISIBLE);
        iconsGrid.setAdapter(iconAdapter);
        // The cache size equals the row count, so rows scrolled off screen stay bound instead of
        // being recycled and loaded again.
        iconsGrid.setItemViewCacheSize(iconAdapter.getItemCount());
        // Fades in from the alpha 0 set in onCreate.
        iconsGrid.animate().alpha(1f);
    }

    /**
     * called when the activity is launched
     *
     * @param savedInstanceState defines if there is any saved state from the instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper themeHelper = new ThemeHelper(this);
        themeHelper.applyTheme();
        themeHelper.applyWindowFlags();
        setContentView(R.layout.all_icons_view);
        toolbarController = getSupportActionBar();
        // The custom view holds the title, subtitle, back button and search view set up below;
        // without an action bar none of them are set up and searchView stays null.
        if (toolbarController != null) {
            // Keeps the toolbar shown while the icons load.
            toolbarController.show();
            ActionBarUtils.setupToolbar(this, toolbarController);
            View searchViewContainer = getLayoutInflater().inflate(R.layout.settings_toolbar_searchview,
                    findViewById(R.id.action_bar_container), false);
            toolbarController.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            toolbarController.setCustomView(searchViewContainer);
        }
        // app_package is the target for similar-name matching, icon_pack_package the pack to
        // browse, and app_label the toolbar title.
        appPackage = getIntent().getStringExtra("app_package");
        iconPackPackage = getIntent().getStringExtra("icon_pack_package");
        appIsShortcut = getIntent().getBooleanExtra("app_is_shortcut", false);
        String appLabel = getIntent().getStringExtra("app_label");

        // No icon pack means default mode: the shown pack name becomes "Default" and the grid
        // lists the package names passed in default_apps_infos.
        if (iconPackPackage == null) {
            iconPackPackage = "Default";
            // The null first entry becomes the all-icons header row; the extra must be present,
            // since addAll on a null list throws.
            defaultApps.add(0, null);
            defaultApps.addAll(getIntent().getStringArrayListExtra("default_apps_infos"));
            useDefaultIcons = true;
        }

        CharSequence appName = null;
        PackageManager pm = getPackageManager();
        try {
            // In default mode the subtitle reads "Default"; otherwise it is the pack's app label,
            // or empty when the pack is not installed and appName stays null.
            appName = useDefaultIcons ? iconPackPackage : pm.getApplicationLabel(pm.getApplicationInfo(iconPackPackage, 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (toolbarController != null) {
            View customView = toolbarController.getCustomView();
            TextView title = customView.findViewById(R.id.title);
            TextView subTitle = customView.findViewById(R.id.subtitle);
            title.setText(appLabel);
            subTitle.setText(appName);
            subTitle.setVisibility(View.VISIBLE);
            customView.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
            // Query text, focus changes and closing of the search view go to listeners given this
            // activity.
            searchView = customView.findViewById(R.id.search_view);
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchView.setOnQueryTextFocusChangeListener(new SearchTextListener(this));
            searchView.setOnCloseListener(new SearchCloseListener(this));
        }

        // let's init params
        iconHelper = LauncherAppState.getInstance(getApplicationContext()).iconCache;
        iconPackProvider = LauncherAppState.getInstance(getApplicationContext()).getIconPackProvider();
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.grid_item_spacing);

        // setup grid manager
        gridLayoutManager = new GridLayoutManager(this, 5);

        // setup recycler view
        iconsGrid = findViewById(R.id.icons_grid);
        // Tells the grid its own size does not depend on adapter contents, so content changes
        // don't resize it.
        iconsGrid.setHasFixedSize(true);
        iconsGrid.addItemDecoration(new ItemSpacingDecoration(itemSpacing, null));
        iconsGrid.setLayoutManager(gridLayoutManager);
        iconsGrid.setAlpha(0f); // init alpha to 0 to create animation when showing icons
        iconsGrid.setDrawingCacheEnabled(true);
        iconsGrid.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        loadingProgress = findViewById(R.id.icons_grid_progress);
        notFoundContainer = findViewById(R.id.icon_search_not_found_container);
        notFoundText = findViewById(R.id.icon_search_not_found);

        // calculate icon size once, so each icon has the same size
        iconPackIconSize = getResources().getDimensionPixelSize(R.dimen.icon_pack_icon_size);

        // Default mode needs no pack loading, so the grid is shown at once; otherwise it stays
        // transparent behind the progress bar until LoadIconsTask finishes.
        if (useDefaultIcons) {
            showIcons();
        } else {
            // let's load icons from icon pack (async)
            new LoadIconsTask(this).execute(new Void[0]);
        }
    }

    /***
     * called when the activity is no longer needed and is being deleted
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference so it does not outlive this screen.
        pendingItemRef = null;
    }

    /**
     * Shows or hides the title of the toolbar
     *
     * @param visible controls whether the title shown on the toolbar is visible or not
     */
    public final void setTitleVisible(boolean visible) {
        if (toolbarController != null) {
            // Hides or shows the whole title container in the custom toolbar view; with no action
            // bar this does nothing.
            toolbarController.getCustomView().findViewById(R.id.title_container).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends it, so it is not kept in the back stack; coming back means a new
        // launch through onCreate.
        finish();
    }
}
