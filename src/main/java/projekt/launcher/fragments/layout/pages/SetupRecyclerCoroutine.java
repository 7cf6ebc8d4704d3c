/*
 * Runs the main-thread part of the load that LoadAppsCoroutine starts. It sets up
 * binding.recyclerView with a vertical layout and the prepared adapter, hides the loading view,
 * turns on the activity's search mode and installs the save action. It reads the fragment and
 * binding through loader, so it must run after LoadAppsCoroutine has set the fragment's adapter.
 */
package projekt.launcher.fragments.layout.pages;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.RuntimeHelpers;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;

@DebugMetadata(
        c = "projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment$onCreateView$1$1",
        f = "DrawerFolderSelectFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SetupRecyclerCoroutine extends SuspendLambda implements Function2 {
    // Gives access to the fragment and the binding captured by the background step.
    public final LoadAppsCoroutine loader;

    @Override
    public final Object invoke(Object receiver, Object p2) {
        ResultCallback completion = (ResultCallback) p2;
        NullChecks.checkParameterIsNotNull(completion, "completion");
        // Builds a new instance and runs its body at once. The receiver scope is not stored, since
        // this step launches nothing.
        SetupRecyclerCoroutine coroutine = new SetupRecyclerCoroutine(this.loader, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        RuntimeHelpers.throwOnFailure(result);
        DrawerFolderSelectFragment fragment = this.loader.fragment;
        RecyclerView recycler = this.loader.binding.recyclerView;
        NullChecks.checkExpressionValueIsNotNull(recycler, "binding.recyclerView");
        // Fixed size tells RecyclerView that adapter changes do not alter the size of the list
        // view itself.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this.loader.fragment.requireContext(), LinearLayoutManager.VERTICAL, false));

        DrawerFolderSelectFragment.AppListAdapter adapter = this.loader.fragment.adapter;
        if (adapter == null) {
            NullChecks.throwUninitializedPropertyAccessException("mAdapter");
        }

        recycler.setAdapter(adapter);
        // onItemClick needs this field to find a row's holder when it updates the check box.
        fragment.recyclerView = recycler;

        View loading = this.loader.binding.loading;
        NullChecks.checkExpressionValueIsNotNull(loading, "binding.loading");
        // Hiding the loading view is what reveals the populated list to the user.
        loading.setVisibility(View.GONE);
        this.loader.fragment.getSettingsActivity().setSearchMode(true);
        // The save action is installed only once the list has loaded. onDestroyView clears it
        // again.
        this.loader.fragment.getSettingsActivity().setSaveClickListener(new SaveSelectionClickListener(this));
        return Unit.INSTANCE;
    }

    @Override
    public final ResultCallback<Unit> create(Object receiver, ResultCallback<?> completion) {
        NullChecks.checkParameterIsNotNull(completion, "completion");
        return new SetupRecyclerCoroutine(this.loader, completion);
    }

    public SetupRecyclerCoroutine(LoadAppsCoroutine loader, ResultCallback resultCallback) {
        super(2, resultCallback);
        this.loader = loader;
    }
}
