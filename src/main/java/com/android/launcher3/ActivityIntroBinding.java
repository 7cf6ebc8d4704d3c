/*
 * Holds direct references to the intro screen's views, so callers can reach them without repeated
 * lookups. Every field is final and public, and each is assigned once by the constructor, which
 * takes the views in the order they are declared.
 */
package com.android.launcher3;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/** Views of activity_intro. */
public final class ActivityIntroBinding {
    public final FrameLayout rootView;
    public final LottieAnimationView animationView;
    public final Button button;
    public final TextView description1, description2, description3;
    public final ImageView icon, reveal;
    public final TextView title;
    public final RelativeLayout welcomeIcon, welcomeScreen;

    /**
     * Arguments are stored exactly as given, without null checks. The three descriptions, the two
     * images and the two relative layouts are declared together but passed separately, so argument
     * order must match the parameter list.
     */
    public ActivityIntroBinding(FrameLayout rootView, LottieAnimationView animationView, Button button,
                                TextView description1, TextView description2, TextView description3,
                                ImageView icon, ImageView reveal, TextView title,
                                RelativeLayout welcomeIcon, RelativeLayout welcomeScreen) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.button = button;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.icon = icon;
        this.reveal = reveal;
        this.title = title;
        this.welcomeIcon = welcomeIcon;
        this.welcomeScreen = welcomeScreen;
    }
}
