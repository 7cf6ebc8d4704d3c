/*
 * Shows a fullscreen intro screen that plays a welcome animation and then hands off to
 * IntroAnimatorListener. onCreate inflates the layout, looks up ten child views and stores them
 * with the root in an ActivityIntroBinding. It then fills the title with the app name and starts
 * the animation with the listener attached. The listener reads the views back through the static
 * getBinding, so onCreate must have set the binding before any listener callback runs. The back
 * button does nothing on this screen.
 */
package projekt.launcher.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.ActivityIntroBinding;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.NullChecks;
import com.android.launcher3.PlaybackAnimator;

import projekt.launcher.R;

/**
 * Intro screen that plays the welcome animation and then reveals the welcome texts.
 */
public final class IntroActivity extends BaseActivity {
    /**
     * The view bindings.
     */
    public ActivityIntroBinding binding;

    /**
     * Sets up a fullscreen window, binds the layout, sets the title and starts the welcome
     * animation. {@link IntroAnimatorListener} takes over once the animation runs.
     */
    @Override public void onCreate(final Bundle savedInstance) {
        // The base class is set up first, before the window and content are changed.
        super.onCreate(savedInstance);
        // Draw behind the system bars and hide them
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);

        // The layout is inflated with no parent; its root is later cast to FrameLayout, so the
        // layout's root must be a FrameLayout or the cast fails.
        final View view = getLayoutInflater().inflate(R.layout.activity_intro, null, false);
        // Holds the id of the view being looked up, for the error message below
        int id = R.id.animation_view;
        // The lookups are nested, and each step updates id before its lookup, so a null result
        // ends at the exception below naming that view; for example, a missing description2 leaves
        // id equal to R.id.description2.
        final LottieAnimationView animationView = view.findViewById(R.id.animation_view);
        if (animationView != null) {
            id = R.id.button;
            final Button button = view.findViewById(R.id.button);
            if (button != null) {
                id = R.id.description1;
                final TextView description1 = view.findViewById(R.id.description1);
                if (description1 != null) {
                    id = R.id.description2;
                    final TextView description2 = view.findViewById(R.id.description2);
                    if (description2 != null) {
                        id = R.id.description3;
                        final TextView description3 = view.findViewById(R.id.description3);
                        if (description3 != null) {
                            id = R.id.icon;
                            final ImageView icon = view.findViewById(R.id.icon);
                            if (icon != null) {
                                id = R.id.reveal;
                                final ImageView reveal = view.findViewById(R.id.reveal);
                                if (reveal != null) {
                                    id = R.id.title;
                                    final TextView title = view.findViewById(R.id.title);
                                    if (title != null) {
                                        id = R.id.welcome_icon;
                                        final RelativeLayout welcomeIcon = view.findViewById(R.id.welcome_icon);
                                        if (welcomeIcon != null) {
                                            id = R.id.welcome_screen;
                                            final RelativeLayout welcomeScreen = view.findViewById(R.id.welcome_screen);
                                            if (welcomeScreen != null) {
                                                // Only reached when all ten lookups succeeded; the
                                                // arguments follow the constructor's parameter
                                                // order, so adding a view to the layout means
                                                // changing both the lookups and this call.
                                                this.binding = new ActivityIntroBinding((FrameLayout) view,
                                                        animationView, button, description1, description2,
                                                        description3, icon, reveal, title, welcomeIcon,
                                                        welcomeScreen);
                                                // Set the content view
                                                setContentView(binding.rootView);
                                                // Set the intro title text
                                                final TextView titleView = binding.title;
                                                // The title resource is used as a format string with
                                                // the app name as its single argument; a resource
                                                // with no placeholder drops the name, and one with
                                                // two placeholders makes String.format throw.
                                                final String introSlideTitle = getString(R.string.intro_slide_title);
                                                NullChecks.checkExpressionValueIsNotNull(titleView,
                                                        "binding.title");
                                                NullChecks.checkExpressionValueIsNotNull(introSlideTitle,
                                                        "getString(R.string.intro_slide_title)");
                                                final String appName = getString(R.string.app_name);
                                                final String format = String.format(introSlideTitle, appName);
                                                NullChecks.checkExpressionValueIsNotNull(format,
                                                        "java.lang.String.format(format, *args)");
                                                titleView.setText(format);
                                                // Play the welcome animation at 1.2x speed; the listener reveals the texts
                                                animationView.setAnimation(R.raw.welcome_icon);
                                                // The animator is reached through public fields, and
                                                // its speed and listener are set before
                                                // playAnimation so that the listener already
                                                // receives the start event.
                                                final PlaybackAnimator animator = animationView.lottieDrawable.animator;
                                                animator.speed = 1.2F;
                                                animator.listeners.add(
                                                        new IntroAnimatorListener(
                                                                animationView, this));
                                                animationView.playAnimation();
                                                // Returning here keeps a successful setup away from
                                                // the throw below.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message gives the resource name of the
        // id recorded last.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources()
                        .getResourceName(id)));
    }

    /**
     * Static accessor used by IntroAnimatorListener, which runs after onCreate has assigned the
     * binding.
     */
    public static final ActivityIntroBinding getBinding(IntroActivity activity) {
        ActivityIntroBinding binding = activity.binding;
        if (binding == null) {
            // If this helper ever returns, the following throw null still raises a
            // NullPointerException, so callers never receive a null binding.
            NullChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    // Back is ignored while the intro is shown
    @Override
    public void onBackPressed() { }

}
