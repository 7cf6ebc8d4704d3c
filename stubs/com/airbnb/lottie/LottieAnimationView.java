// Stands in for com.airbnb.lottie.LottieAnimationView (the app reads its drawable's animator,
// which the served Lottie keeps private): loads a composition's size, frame rate and frames from
// its raw JSON resource and plays it through the drawable's PlaybackAnimator.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

public class LottieAnimationView extends ImageView {
    /** The composition drawable. */
    public final LottieDrawable lottieDrawable = new LottieDrawable();

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the composition from a raw resource. */
    public void setAnimation(int rawRes) {
        // Parses the raw JSON on the calling thread and keeps only size and duration; Lottie loads
        // a composition in the background and renders its layers.
        try (Scanner scanner = new Scanner(getResources().openRawResource(rawRes), "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            lottieDrawable.width = json.getInt("w");
            lottieDrawable.height = json.getInt("h");
            lottieDrawable.animator.compositionDuration =
                    (long) ((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unable to parse composition", e);
        }
        setImageDrawable(lottieDrawable);
    }

    public void playAnimation() {
        lottieDrawable.animator.playAnimation();
    }
}
