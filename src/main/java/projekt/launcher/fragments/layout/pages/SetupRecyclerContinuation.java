/*
 * Main-thread half of the app-list load. It gives the binding's RecyclerView a vertical linear
 * layout and the adapter built earlier, stores the RecyclerView on the fragment and hides the
 * loading view. Everything is read through parent, so it relies on LoadAppsContinuation having
 * already set mAdapter before launching it.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.ResultKt;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.BiometricsFragment$onCreateView$1$1", f = "BiometricsFragment.kt", l = {}, m = "invokeSuspend")
public final class SetupRecyclerContinuation extends SuspendLambda implements Function2 {

    // Supplies the fragment and binding captured by the loading step.
    public final LoadAppsContinuation parent;

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver is not kept, because this step launches nothing further.
        return new SetupRecyclerContinuation(parent, (ResultCallback) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BiometricsFragment fragment = parent.fragment;
        RecyclerView recyclerView = parent.binding.recyclerView;
        // Declares that item changes never resize the RecyclerView itself, letting it skip
        // measuring its own bounds again on updates.
        recyclerView.setHasFixedSize(true);
        Context context = parent.fragment.requireContext();
        // The list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(parent.fragment.mAdapter);
        // Published only here, so until this runs toggleAppLock has no RecyclerView to look rows
        // up in.
        fragment.mRecyclerView = recyclerView;
        // Hides the progress view once the populated list is attached.
        parent.binding.loading.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    public SetupRecyclerContinuation(LoadAppsContinuation loadAppsContinuation, ResultCallback completion) {
        super(2, completion);
        this.parent = loadAppsContinuation;
    }

    @Override
    public final ResultCallback<Unit> create(Object receiver, ResultCallback<?> completion) {
        NullChecks.checkNotNullParameter(completion, "completion");
        return new SetupRecyclerContinuation(parent, completion);
    }

}
