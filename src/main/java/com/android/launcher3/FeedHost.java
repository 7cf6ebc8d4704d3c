/*
 * Lets code reach the feed controller through the hosting activity.
 */
package com.android.launcher3;

/** An activity that hosts the Google feed (the launcher). */
public interface FeedHost {
    FeedController getFeedController();
}
