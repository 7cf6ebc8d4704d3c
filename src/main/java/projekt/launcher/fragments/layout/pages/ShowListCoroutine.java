/*
 * Runs the final step of loading the hidden-apps page, using the fragment and binding held by
 * LoadHiddenAppsCoroutine. It sets up the RecyclerView's layout, attaches the fragment's adapter,
 * gives the view to the fragment for click handling and hides the loading indicator. invoke builds
 * a fresh instance through create and runs invokeSuspend at once with Unit, and the body never
 * suspends. Because it touches views, the caller has to run it on the main thread.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppsListAdapter;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.ResultKt;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.HiddenAppsFragment$onCreateView$1$1", f = "HiddenAppsFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowListCoroutine extends SuspendLambda implements Function2 {
    // Read-only link to the loader that holds the fragment and the binding.
    public final LoadHiddenAppsCoroutine loadAppsCoroutine;

    public ShowListCoroutine(LoadHiddenAppsCoroutine loadAppsCoroutine, ResultCallback completion) {
        // The 2 matches Function2's two arguments: receiver and completion.
        super(2, completion);
        this.loadAppsCoroutine = loadAppsCoroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        ResultCallback resultCallback = (ResultCallback) completion;
        NullChecks.checkNotNullParameter(resultCallback, "completion");
        // Each call runs on a new instance, so separate invocations share nothing but the loader.
        return ((ShowListCoroutine) create(receiver, resultCallback)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
        NullChecks.checkNotNullParameter(completion, "completion");
        return new ShowListCoroutine(this.loadAppsCoroutine, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result passed in carries a failure; with Unit it continues.
        ResultKt.throwOnFailure(result);
        HiddenAppsFragment fragment = this.loadAppsCoroutine.fragment;
        RecyclerView recyclerView = this.loadAppsCoroutine.binding.recyclerView;
        NullChecks.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        Context context = this.loadAppsCoroutine.fragment.requireContext();
        // The layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Read at run time, so the loader must have assigned the adapter by now.
        AppsListAdapter adapter = this.loadAppsCoroutine.fragment.adapter;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // Set only after setAdapter, so any holder onItemClick finds belongs to this adapter.
            fragment.recyclerView = recyclerView;
            View loading = this.loadAppsCoroutine.binding.loading;
            NullChecks.checkNotNullExpressionValue(loading, "binding.loading");
            // The loading view takes no space once the list is shown.
            loading.setVisibility(View.GONE);
            return Unit.INSTANCE;
        }
        // A null adapter raises the uninitialized-property exception, and the following throw is
        // never reached.
        NullChecks.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
