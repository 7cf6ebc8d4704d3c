/*
 * Answers the shortcut-creation request with a list of actions read from paired resource arrays,
 * and returns a shortcut for the one the user taps. onCreate builds a RecyclerView whose
 * ActionAdapter shows the entry labels. A tap passes the matching value through a bound function
 * reference to onActionSelected. The "custom_app" value shows a blocking progress dialog and posts
 * a CustomAppLoader to the worker handler. Any other value builds a START_ACTION intent, a label
 * and an icon, and returnShortcut sends them back as the activity result.
 */
package projekt.launcher.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActionBarUtils;
import com.android.launcher3.ArraysKt;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.CustomAppLoader;
import com.android.launcher3.Function1;
import com.android.launcher3.FunctionReference;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ThemeHelper;
import com.android.launcher3.Unit;
import com.android.launcher3.Workers;

import java.util.Objects;

import projekt.launcher.R;

public final class ActionChooserActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    /**
     * Kept so that a later "custom_app" selection can dismiss the earlier dialog before showing a
     * new one.
     */
    public ProgressDialog loadingDialog;
    /**
     * Runs posted work on the Workers looper rather than the UI thread, so CustomAppLoader does
     * not block the list.
     */
    public final Handler workerHandler = new Handler(Workers.getLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        NullChecks.checkNotNullExpressionValue(intent, "intent");
        // The activity only serves shortcut creation; any other launch action closes it at once,
        // before a theme or views are set up.
        if (!NullChecks.areEqual(intent.getAction(), "android.intent.action.CREATE_SHORTCUT")) {
            finish();
            return;
        }
        // The theme is applied before the RecyclerView and toolbar are inflated so they pick it
        // up.
        new ThemeHelper(this).applyTheme();
        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Bound function reference to onActionSelected, handed to the adapter as its selection callback
        final class OnActionSelectedReference extends FunctionReference implements Function1<String, Unit> {
            OnActionSelectedReference(ActionChooserActivity activity) {
                super(1, activity, ActionChooserActivity.class, "onActionSelected",
                        "onActionSelected(Ljava/lang/String;)V", 0);
            }

            @Override
            public Unit invoke(String action) {
                NullChecks.checkNotNullParameter(action, "p1");
                ActionChooserActivity activity = (ActionChooserActivity) this.receiver;
                Objects.requireNonNull(activity);
                activity.onActionSelected(action);
                return Unit.INSTANCE;
            }
        }
        recyclerView.setAdapter(new ActionAdapter(this, new OnActionSelectedReference(this)));
        getDelegate().setContentView(recyclerView);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting display options with a single argument replaces all earlier flags, so after
            // this line only the custom view is shown and the home flags set above are cleared.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBarUtils.setupToolbar(this, actionBar);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View customView = LayoutInflater.from(actionBar.getThemedContext())
                    .inflate(R.layout.settings_toolbar, findViewById(R.id.action_bar), false);
            actionBar.setCustomView(customView);
            // The title view exists only after the custom toolbar layout has been attached, which
            // is why these lookups come after setCustomView.
            TextView textView = findViewById(R.id.title);
            textView.setText(R.string.shortcut_gesture_action_select);
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    finish();
                }
            });
            View searchButton = findViewById(R.id.search);
            NullChecks.checkNotNullExpressionValue(searchButton, "findViewById<View>(R.id.search)");
            // INVISIBLE rather than GONE keeps the search button's space in the toolbar layout.
            searchButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The result uses the legacy shortcut extras (target intent, name and icon resource). The
     * activity then closes so the caller receives the shortcut.
     */
    public final void returnShortcut(Intent intent, final String name, Intent.ShortcutIconResource shortcutIconResource) {
        Intent result = new Intent();
        result.putExtra("android.intent.extra.shortcut.INTENT", intent);
        result.putExtra("android.intent.extra.shortcut.NAME", name);
        result.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", shortcutIconResource);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Either hands off to background loading for "custom_app" or completes synchronously by
     * returning a shortcut; only the second path finishes the activity here.
     */
    private void onActionSelected(String action) {
        String entry;
        String label;
        Intent.ShortcutIconResource shortcutIconResource = null;
        if (NullChecks.areEqual(action, "custom_app")) {
            ProgressDialog progressDialog = this.loadingDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.backgrounded_dialog_loading));
            dialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so it stays up until something dismisses it through
            // loadingDialog.
            dialog.setCancelable(false);
            dialog.show();
            this.loadingDialog = dialog;
            this.workerHandler.post(new CustomAppLoader(this));
        } else {
            NullChecks.checkNotNullParameter(action, "action");
            Intent intent = new Intent("projekt.launcher.action.START_ACTION").setPackage("projekt.launcher").putExtra("action", action);
            // A null "package" extra is stored explicitly, so the shortcut intent carries the key
            // with no launch package.
            Intent shortcutIntent = intent.putExtra("package", (String) null);
            NullChecks.checkNotNullExpressionValue(shortcutIntent, "Intent(ACTION)\n         \u2026A_PACKAGE, launchPackage)");
            NullChecks.checkNotNullParameter(this, "context");
            NullChecks.checkNotNullParameter(action, "action");
            // The label comes from the gesture arrays, not the shortcut arrays shown in the list:
            // the value's position in gesture_actions_values picks the text at the same position
            // in gesture_actions_entries. For example, a value at index 3 gets entry 3.
            String[] values = getResources().getStringArray(R.array.gesture_actions_values);
            NullChecks.checkNotNullExpressionValue(values, "context.resources.getStr\u2026y.gesture_actions_values)");
            int index = ArraysKt.indexOf(values, action);
            if (index > -1) {
                entry = getResources().getStringArray(R.array.gesture_actions_entries)[index];
            } else {
                entry = null;
            }
            if (entry != null) {
                label = entry;
            } else {
                // When the value is absent from gesture_actions_values, the label is the literal
                // four-character text "null".
                label = "null";
            }
            NullChecks.checkNotNullParameter(this, "context");
            NullChecks.checkNotNullParameter(action, "action");
            // The hash comparison is paired with equals, so only the exact "all_apps" value gets
            // the all-apps icon.
            if (action.hashCode() == 1797711440 && action.equals("all_apps")) {
                shortcutIconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_allapps);
            }
            // Every other action falls back to the launcher's own icon, so the returned icon is
            // never null.
            if (shortcutIconResource == null) {
                shortcutIconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
                NullChecks.checkNotNullExpressionValue(shortcutIconResource, "Intent.ShortcutIconResou\u2026is, R.mipmap.ic_launcher)");
            }
            returnShortcut(shortcutIntent, label, shortcutIconResource);
        }
    }

    /**
     * Shows entries and reports values as two parallel arrays: the row at a given position
     * displays entries[position] and reports values[position]. values must therefore be at least
     * as long as entries.
     */
    public static final class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {
        public final Function1<String, Unit> onSelect;
        public final String[] entries;
        public final String[] values;

        public final class ActionViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public ActionViewHolder(View view) {
                super(view);
                NullChecks.checkNotNullParameter(view, "itemView");
                View title = view.findViewById(android.R.id.title);
                NullChecks.checkNotNullExpressionValue(title, "itemView.findViewById(android.R.id.title)");
                this.titleView = (TextView) title;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        // The holder reads its current adapter position at click time rather than
                        // storing one at bind time, so recycled holders report the value for the
                        // row they currently show.
                        String value = values[getAdapterPosition()];
                        NullChecks.checkNotNullExpressionValue(value, "values[adapterPosition]");
                        onSelect.invoke(value);
                    }
                });
            }
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NullChecks.checkNotNullParameter(parent, "parent");
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item, parent, false);
            NullChecks.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare\u2026tion_item, parent, false)");
            return new ActionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {
            NullChecks.checkNotNullParameter(holder, "holder");
            TextView titleView = holder.titleView;
            titleView.setText(this.entries[position]);
        }

        @Override
        public int getItemCount() {
            // The item count follows entries only; the values array is indexed with the same
            // positions.
            return this.entries.length;
        }

        public ActionAdapter(Context context, Function1<? super String, Unit> onSelect) {
            NullChecks.checkNotNullParameter(context, "context");
            NullChecks.checkNotNullParameter(onSelect, "onSelect");
            // The unchecked cast narrows the wildcard type so that invoke can be called directly
            // with a String.
            this.onSelect = (Function1<String, Unit>) onSelect;
            String[] entries = context.getResources().getStringArray(R.array.shortcut_actions_entries);
            NullChecks.checkNotNullExpressionValue(entries, "context.resources.getStr\u2026shortcut_actions_entries)");
            this.entries = entries;
            String[] values = context.getResources().getStringArray(R.array.shortcut_actions_values);
            NullChecks.checkNotNullExpressionValue(values, "context.resources.getStr\u2026.shortcut_actions_values)");
            this.values = values;
        }
    }
}
