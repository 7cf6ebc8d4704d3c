/*
 * Resolves theme attributes and applies them to an activity's theme, system bars and action bar.
 * Each static getter reads one attribute through a one-entry TypedArray, and getAttrColor,
 * resolveAttrColor and getAccentColor all end in getColorAttr. applyWindowFlags reads the
 * activity's current theme, so it reflects the dark theme only if applyTheme ran first.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import projekt.launcher.R;

/** Lookups of theme attributes; an instance themes one activity. */
public class ThemeHelper {
    /**
     * The ordinals are the qsbStyle attribute's integer values, 0 DEFAULT to 3 TRANSPARENT, so
     * reordering the constants changes what themes select.
     */
    public enum QsbStyle { DEFAULT, DARK, BLACK, TRANSPARENT }

    protected final Activity activity;

    public ThemeHelper(Activity activity) {
        this.activity = activity;
    }

    /** The dark app theme while the system is in night mode; call before the views are made. */
    public void applyTheme() {
        // The mask isolates the night bits of uiMode; only UI_MODE_NIGHT_YES switches, so
        // undefined or no keeps the current theme.
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night == Configuration.UI_MODE_NIGHT_YES) {
            activity.setTheme(R.style.AppTheme_Dark);
        }
    }

    /** System bars in the theme's background colour, with dark icons on a light theme. */
    public void applyWindowFlags() {
        Window window = activity.getWindow();
        int color = getColorAttr(activity, android.R.attr.colorBackground);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        // The light-bar flags are only ever ORed in, never cleared; a dark theme leaves whatever
        // flags were already set.
        if (!getBooleanAttr(activity, R.attr.isMainColorDark)) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    public static boolean getBooleanAttr(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        boolean value = ta.getBoolean(0, false);
        // Each TypedArray is recycled right after its single read. An unset attribute yields false
        // here, and colour 0, fully transparent, in getColorAttr.
        ta.recycle();
        return value;
    }

    public static int getColorAttr(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    public static int getAttrColor(Context context, int attr) {
        return getColorAttr(context, attr);
    }

    public static int resolveAttrColor(Context context, int attr) {
        return getColorAttr(context, attr);
    }

    public static int getAccentColor(Context context) {
        return getColorAttr(context, android.R.attr.colorAccent);
    }

    /** The theme's qsbStyle; a theme without one gets DARK when its main colour is dark, else DEFAULT. */
    public static QsbStyle getQsbStyle(Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.qsbStyle});
        int style = ta.getInt(0, getBooleanAttr(context, R.attr.isMainColorDark) ? 1 : 0);
        ta.recycle();
        // A qsbStyle value below 0 or above 3 makes values()[style] throw
        // ArrayIndexOutOfBoundsException.
        return QsbStyle.values()[style];
    }

    /** A flat action bar in the window's background colour. */
    public static void applyToolbarStyle(Activity activity, ActionBar actionBar) {
        // Zero elevation removes the bar's shadow, so the bar blends into the window background it
        // is painted in.
        actionBar.setElevation(0f);
        actionBar.setBackgroundDrawable(new ColorDrawable(getColorAttr(activity, android.R.attr.colorBackground)));
    }
}
