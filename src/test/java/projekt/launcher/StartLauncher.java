/*
 * Resolution, build and print run in that order in start(), and the one assertion is that HOME
 * resolves to ProjektLauncher. print walks the decor view depth first, writing one line per view
 * and indenting two more spaces per level.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host: `mvn test -Dtest=StartLauncher` resolves the
 * manifest's HOME activity, builds it from that intent and prints the views it shows. Its name keeps
 * it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so HOME activities from other installed
        // packages can't be chosen.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        assertEquals(ProjektLauncher.class.getName(), info.activityInfo.name);
        Activity launcher = Robolectric.buildActivity(ProjektLauncher.class,
                home.setClassName(app, info.activityInfo.name)).setup().get();
        // Runs tasks posted during start-up, so the printed tree reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(info.activityInfo.name + " shows:");
        print(launcher.getWindow().getDecorView(), "  ");
        // Only the first started activity is reported; null means the launcher started none.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next != null) System.out.println("and starts " + next.getComponent().getClassName());
    }

    private static void print(View view, String indent) {
        // Views without an id report -1, which the > 0 test skips. For example, a visible TextView
        // with id title and text Hi prints as TextView #title "Hi", and a view that is not VISIBLE
        // gets (hidden).
        String id = view.getId() > 0 && view.getResources() != null
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
