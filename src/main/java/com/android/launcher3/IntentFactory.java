/*
 * Builds a single intent for a store search, falling back to the web page.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Intents that open other apps. */
public final class IntentFactory {
    /** A search for query in the app store, or on its web site when no store app is installed. */
    public static Intent createIntent(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity resolves the market scheme, the same intent keeps its flags and points
        // at the web search instead; Uri.encode escapes the query in both cases.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(query)));
        }
        return intent;
    }
}
