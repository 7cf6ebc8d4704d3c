/*
 * Saves the current selection as a fragment result and leaves the screen when the activity's save
 * action is clicked. The selection is copied into a new ArrayList under the key "selected_items"
 * and posted on the parent fragment manager with the same request key. A back press is then
 * dispatched, so the copy does not change with later clicks.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;
import android.view.View;

import com.android.launcher3.BundleKt;
import com.android.launcher3.Pair;

import java.util.ArrayList;

public final class SaveSelectionClickListener implements View.OnClickListener {
    public SaveSelectionClickListener(SetupRecyclerCoroutine setup) {
        this.setup = setup;
    }

    public final SetupRecyclerCoroutine setup;

    @Override
    public final void onClick(View view) {
        Bundle result = BundleKt.bundleOf(new Pair[]{new Pair("selected_items", new ArrayList(setup.loader.fragment.selectedItems))});
        setup.loader.fragment.getParentFragmentManager().setFragmentResult("selected_items", result);
        setup.loader.fragment.getSettingsActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
