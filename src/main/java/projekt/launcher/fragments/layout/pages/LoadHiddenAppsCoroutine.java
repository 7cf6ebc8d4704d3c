/*
 * Runs the hidden-apps page's loading step as a coroutine body. invoke is called with a scope and
 * a completion; it builds a fresh instance through create, which stores the scope, and runs
 * invokeSuspend on that copy. That run writes two fields of the fragment, the sorted activity list
 * and the adapter built over it, and then starts ShowListCoroutine on the main dispatcher with
 * itself as its argument. The fragment fields are the state shared with that child, and both are
 * set before it is launched.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppsListAdapter;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.CoroutineScope;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.MainDispatcherLoader;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.ResultKt;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;
import com.android.launcher3.Utilities;

import java.util.Collections;
import java.util.List;

/**
 * Body launched from onCreateView. It loads and sorts launcher activities off the main thread,
 * builds the adapter, then hands over to ShowListCoroutine on the main thread.
 */
@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.HiddenAppsFragment$onCreateView$1", f = "HiddenAppsFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadHiddenAppsCoroutine extends SuspendLambda implements Function2 {

    // Null until create copies the launch scope in; invokeSuspend casts it to CoroutineScope and
    // launches the child in it.
    public Object scope;
    public final HiddenAppsFragment fragment;
    // Passed unchanged into every copy that create makes.
    public final CommonRecyclerViewBinding binding;

    // completion is null for the instance passed to launch. create() builds the copy that actually
    // runs.
    public LoadHiddenAppsCoroutine(HiddenAppsFragment fragment, CommonRecyclerViewBinding binding, ResultCallback completion) {
        super(2, completion);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The completion is checked non-null before create, so a null completion fails here rather
        // than inside the new instance.
        ResultCallback resultCallback = (ResultCallback) completion;
        NullChecks.checkNotNullParameter(resultCallback, "completion");
        // The result is whatever invokeSuspend returns, which is Unit.INSTANCE unless it throws.
        return ((LoadHiddenAppsCoroutine) create(receiver, resultCallback)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
        NullChecks.checkNotNullParameter(completion, "completion");
        LoadHiddenAppsCoroutine coroutine = new LoadHiddenAppsCoroutine(this.fragment, this.binding, completion);
        // This scope is used in invokeSuspend to launch the main-thread step as a child.
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Runs on an IO thread. requireContext throws IllegalStateException if the fragment has
        // detached by then.
        Context context = this.fragment.requireContext();
        List<LauncherActivityInfo> items = Utilities.getLauncherItems(context);
        NullChecks.checkNotNullExpressionValue(items, "Utilities.getLauncherItems(requireContext())");
        // Stored on the fragment before sorting, so the field, infos and sortedInfos below all
        // name the same list object, and the sort is visible through the field.
        this.fragment.launcherActivityInfos = items;

        // Read back from the field just written, not from the local items.
        List<LauncherActivityInfo> infos = this.fragment.launcherActivityInfos;
        if (infos != null) {
            // Sorted in place before the adapter exists, so row positions follow name order, as
            // onItemClick expects.
            Collections.sort(infos, new AppsListAdapter.NameComparator());
            HiddenAppsFragment fragment = this.fragment;
            List<LauncherActivityInfo> sortedInfos = this.fragment.launcherActivityInfos;
            if (sortedInfos != null) {
                // The adapter is built here but attached to the RecyclerView only on the main
                // thread.
                fragment.adapter = new AppsListAdapter(sortedInfos, fragment);
                // Attach the list on the main thread
                ResultKt.launch(coroutineScope, MainDispatcherLoader.dispatcher, null, new ShowListCoroutine(this, null), 2, null);
                // Returns once the child is queued; the list is attached later, when the main
                // thread runs that child.
                return Unit.INSTANCE;
            }
            // The list was checked non-null and assigned just above, so these throws are not
            // reached.
            NullChecks.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            throw null;
        }
        NullChecks.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        throw null;
    }
}
