/*
 * Inflates the at-a-glance layout once and fills its two text rows in the constructor, using the
 * events pref to choose which row gets the date. While attached, it registers weatherUpdater with
 * WeatherProvider. If the launcher activity is a FeedHost, it also hands this view to the feed
 * controller's settings listener and to its feedSettings, then runs the listener's refresher.
 * Detaching removes the weather callback.
 */
package projekt.launcher.views.smartspace;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.FeedController;
import com.android.launcher3.FeedHost;
import com.android.launcher3.Launcher;
import com.android.launcher3.WeatherProvider;
import com.android.launcher3.WeatherUpdater;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The "at a glance" area: date, event line and weather. Without events (alternateLayout) the
 * weather takes the first row and the date the second; a weather tap searches the weather. The
 * Google feed attaches through it.
 */
public class SmartspaceView extends FrameLayout {
    public final boolean alternateLayout;
    public final View primaryView;
    public final View primaryContainer;
    public final TextView primaryText;
    public final ImageView primaryIcon;
    public final View secondaryView;
    public final View secondaryContainer;
    public final TextView secondaryText;
    public final ImageView secondaryIcon;
    public final View.OnClickListener clickListener;
    private final WeatherUpdater weatherUpdater = new WeatherUpdater(this);

    public SmartspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.smartspace_view, this);
        primaryView = findViewById(R.id.smartspace_primary);
        primaryContainer = findViewById(R.id.smartspace_primary_weather);
        primaryText = findViewById(R.id.smartspace_primary_text);
        primaryIcon = findViewById(R.id.smartspace_primary_icon);
        secondaryView = findViewById(R.id.smartspace_secondary);
        secondaryContainer = findViewById(R.id.smartspace_secondary_weather);
        secondaryText = findViewById(R.id.smartspace_secondary_text);
        secondaryIcon = findViewById(R.id.smartspace_secondary_icon);
        // With events turned off, alternateLayout is true: the date goes to secondaryView and
        // primaryView gets the no-events text; with events on, the two swap. Both casts below need
        // both rows to be TextViews.
        alternateLayout = !App.getPrefs().shouldShowSmartspaceEvents();
        String date = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
        ((TextView) (alternateLayout ? secondaryView : primaryView)).setText(date);
        ((TextView) (alternateLayout ? primaryView : secondaryView)).setText(R.string.smartspace_no_events);
        // The Launcher is looked up from the context when the click happens, not when the view is
        // built.
        clickListener = v -> Launcher.getLauncher(getContext()).startActivitySafely(v,
                new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "weather"), null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with removeCallback in onDetachedFromWindow, so the updater is registered only
        // while the view is attached.
        WeatherProvider.addCallback(weatherUpdater);
        Launcher launcher = Launcher.getLauncher(getContext());
        if (launcher instanceof FeedHost) {
            FeedController feed = ((FeedHost) launcher).getFeedController();
            // The cast needs the feed's listener to be a SettingsListener; any other type throws
            // ClassCastException here.
            FeedController.SettingsListener settings = (FeedController.SettingsListener) feed.listener;
            settings.smartspaceView = this;
            feed.feedSettings.smartspaceView = this;
            // Runs after both references are set, so the refresh can already reach this view.
            settings.refresher.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        WeatherProvider.removeCallback(weatherUpdater);
        super.onDetachedFromWindow();
    }
}
