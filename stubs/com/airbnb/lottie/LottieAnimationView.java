// Stands in for com.airbnb.lottie.LottieAnimationView (obfuscated build, not served by any registry):
// loads a composition's size, frame rate and frames from its raw JSON resource and plays it
// through the drawable's PlaybackAnimator.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

public class LottieAnimationView extends ImageView {
    /** The composition drawable. */
    public final LottieDrawable pmvf6Dr5Go1ZoS9mF = new LottieDrawable();

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setAnimation: loads the composition from a raw resource. */
    public void rwVPdrbZ8KfmER(int rawRes) {
        try (Scanner scanner = new Scanner(getResources().openRawResource(rawRes), "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            pmvf6Dr5Go1ZoS9mF.width = json.getInt("w");
            pmvf6Dr5Go1ZoS9mF.height = json.getInt("h");
            pmvf6Dr5Go1ZoS9mF.wBys7xwZ9kuF.compositionDuration =
                    (long) ((json.getDouble("op") - json.getDouble("ip")) * 1000 / json.getDouble("fr"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unable to parse composition", e);
        }
        setImageDrawable(pmvf6Dr5Go1ZoS9mF);
    }

    /** playAnimation */
    public void q8wXb0olyBXs1MK5IIHGVd4() {
        pmvf6Dr5Go1ZoS9mF.wBys7xwZ9kuF.playAnimation();
    }
}
