/*
 * Finishes setting up the app-selection page once the app list has loaded. It attaches the
 * binding's RecyclerView to the fragment's adapter with a vertical linear layout, hides the
 * loading view, puts the settings activity into search mode and installs a save handler. That
 * handler posts the fragment's current selection to the parent fragment manager under
 * "selected_items" and then navigates back. The loader object supplies both the fragment and the
 * view binding that this code works on.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BundleKt;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.KotlinSupport;
import com.android.launcher3.Pair;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;

import java.util.ArrayList;

@DebugMetadata(
   c = "projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment$onCreateView$1$1",
   f = "DrawerTabSelectFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class BindRecyclerCoroutine extends SuspendLambda implements Function2 {
   public final LoadTabAppsCoroutine loader;

   @Override
   public final Object invokeSuspend(Object result) {
      // Stops before any view is touched if the resumed result carries a failure.
      KotlinSupport.throwOnFailure(result);
      DrawerTabSelectFragment fragment = this.loader.fragment;
      RecyclerView rv = this.loader.binding.recyclerView;
      rv.setHasFixedSize(true);
      rv.setLayoutManager(new LinearLayoutManager(this.loader.fragment.requireContext(), RecyclerView.VERTICAL, false));
      rv.setAdapter(this.loader.fragment.mAdapter);
      // Stored on the fragment so that onItemClick can look up the visible holder for a tapped
      // position; it is null until this line runs.
      fragment.mRecyclerView = rv;
      this.loader.binding.loading.setVisibility(View.GONE);
      this.loader.fragment.getSettingsActivity().setSearchMode(true);
      this.loader.fragment.getSettingsActivity().setSaveClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            DrawerTabSelectFragment owner = BindRecyclerCoroutine.this.loader.fragment;
            // The selection is copied into a new ArrayList, so later toggles in the fragment do
            // not change the bundle that was posted.
            Bundle bundle = BundleKt.bundleOf(new Pair[]{
                  new Pair<>("selected_items", new ArrayList<>(owner.selectedItems))});
            owner.getParentFragmentManager().setFragmentResult("selected_items", bundle);
            // Leaves the page once the result is posted. onDestroyView then restores the toolbar and
            // clears this listener.
            owner.getSettingsActivity().getOnBackPressedDispatcher().onBackPressed();
         }
      });
      return Unit.INSTANCE;
   }

   @Override
   public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
      return new BindRecyclerCoroutine(this.loader, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Builds a fresh instance bound to the same loader and runs its body at once; the incoming
      // value is not used.
      return ((BindRecyclerCoroutine) this.create(value, (ResultCallback) completion)).invokeSuspend(Unit.INSTANCE);
   }

   public BindRecyclerCoroutine(LoadTabAppsCoroutine loadApps, ResultCallback completion) {
      super(2, completion);
      this.loader = loadApps;
   }
}
