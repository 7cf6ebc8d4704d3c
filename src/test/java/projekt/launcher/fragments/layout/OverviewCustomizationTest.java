/*
 * Robolectric tests of the overview customization page, whose items are stored as a string set of
 * "action:index" entries under key_overview_items. swipe drives a full touch gesture across one
 * row, and page can seed the stored set before it navigates to the page. The tests check three
 * things: swipes remove only custom items and renumber the rest; the create button offers only the
 * actions not yet used and appends the one picked with the next index; and the picker's rows line
 * up with availableActions.
 */
package projekt.launcher.fragments.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static projekt.launcher.Harness.idle;
import static projekt.launcher.Harness.prefs;
import static projekt.launcher.fragments.layout.pages.ListPagesTest.open;
import static projekt.launcher.fragments.layout.pages.ListPagesTest.startSettings;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class OverviewCustomizationTest {

    /** Drags a row across the list with the finger, as a user swipes it away. */
    static void swipe(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        // Down at x=1, then ten moves a tenth of the width apart and 16 ms apart, then up at the
        // right edge; for a 1080-px list the moves run x=109, 217 … 1081.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, 1 + i * list.getWidth() / 10f, y, 0));
        }
        // Up comes at 176 ms, 16 ms after the tenth move at 160 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // Idles so the row's removal has settled before the test reads items.
        idle(2000);
    }

    /**
     * Set.of keeps no order and rejects duplicates, so the page must order items by the number
     * after the colon; with no arguments the stored value is left as it is.
     */
    static OverviewCustomizationFragment page(SettingsActivity settings, String... stored) {
        if (stored.length > 0) {
            prefs().edit().putStringSet("key_overview_items", Set.of(stored)).commit();
        }
        return (OverviewCustomizationFragment) open(settings, R.id.overviewCustomizationFragment);
    }

    @Test
    public void swipeRemovesCustomItemAndRenumbers() {
        OverviewCustomizationFragment page = page(startSettings(),
                "settings:3", "wallpaper:0", "iconpack:1", "widgets:2");
        // Stored out of order, the items are shown by index as wallpaper, iconpack, widgets,
        // settings; swiping row 1 drops iconpack and renumbers the rest 0, 1, 2.
        swipe(page.recyclerView, 1);
        List<String> expected = Arrays.asList("wallpaper:0", "widgets:1", "settings:2");
        assertEquals(expected, page.items);
        // The stored set is rewritten to the renumbered items.
        assertEquals(Set.copyOf(expected), prefs().getStringSet("key_overview_items", null));
        // Default items stay put: a swipe on them removes nothing.
        swipe(page.recyclerView, 0);
        assertEquals(expected, page.items);
        assertEquals(3, page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void createButtonAddsAnAvailableAction() {
        OverviewCustomizationFragment page = page(startSettings());
        // Nothing stored: the five default items, numbered in order.
        assertEquals(Arrays.asList("wallpaper:0", "widgets:1", "iconpack:2", "edit_page:3", "settings:4"), page.items);
        page.requireView().findViewById(R.id.create_button).performClick();
        idle();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(9, actions.getAdapter().getCount());
        // Row 1 here is qs_pulldown; it is appended with the next index, 5, and then leaves
        // availableActions.
        actions.performItemClick(null, 1, 1);
        idle();
        assertEquals("qs_pulldown:5", page.items.get(5));
        assertEquals(6, page.recyclerView.getAdapter().getItemCount());
        assertEquals(Set.copyOf(page.items), prefs().getStringSet("key_overview_items", null));
        assertFalse(Arrays.asList(page.availableActions).contains("qs_pulldown"));
    }

    @Test
    public void pickerRowsLineUpWithTheActionsLeft() {
        // "none", the first action of all, is already in the list.
        OverviewCustomizationFragment page = page(startSettings(), "none:0", "wallpaper:1");
        page.requireView().findViewById(R.id.create_button).performClick();
        idle();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] entries = ((OverviewCustomizationFragment.ActionAdapter) actions.getAdapter()).entries;
        // With none already used, entries has one row per remaining action and starts at
        // qs_pulldown, so picker rows index availableActions, not the full action list.
        assertEquals(page.availableActions.length, entries.length);
        assertEquals(page.getString(R.string.gesture_action_qs_pulldown), entries[0]);
    }
}
