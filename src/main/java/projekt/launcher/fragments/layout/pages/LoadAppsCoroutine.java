/*
 * Runs the background part of the fragment's load: it reads the launcher apps, sorts them, builds
 * the adapter, and hands the view work to SetupRecyclerCoroutine on the main dispatcher in the
 * same scope. Its results go into the fragment's launcherActivityInfos and adapter, which the
 * second step and onItemClick read. invoke and create each build a fresh instance bound to the
 * given scope.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppListContract;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.CoroutineScope;
import com.android.launcher3.Function2;
import com.android.launcher3.MainDispatchers;
import com.android.launcher3.NullChecks;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.RuntimeHelpers;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;
import com.android.launcher3.Utilities;

import java.util.Collections;
import java.util.List;

@DebugMetadata(
        c = "projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment$onCreateView$1",
        f = "DrawerFolderSelectFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadAppsCoroutine extends SuspendLambda implements Function2 {
    // The receiver scope given to invoke or create; invokeSuspend launches the main-thread step in
    // it.
    public Object scope;
    public final DrawerFolderSelectFragment fragment;
    public final CommonRecyclerViewBinding binding;

    @Override
    public final Object invoke(Object receiver, Object p2) {
        ResultCallback completion = (ResultCallback) p2;
        NullChecks.checkParameterIsNotNull(completion, "completion");
        // Builds a new instance instead of reusing this one, then runs its body at once with Unit
        // as the prior result.
        LoadAppsCoroutine coroutine = new LoadAppsCoroutine(this.fragment, this.binding, completion);
        coroutine.scope = receiver;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // Loads and sorts the launcher apps, then switches to the main dispatcher to show them.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure.
        RuntimeHelpers.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        List<LauncherActivityInfo> items = Utilities.getLauncherItems(this.fragment.requireContext());
        NullChecks.checkExpressionValueIsNotNull(items, "Utilities.getLauncherItems(requireContext())");
        this.fragment.launcherActivityInfos = items;
        List<LauncherActivityInfo> infos = this.fragment.launcherActivityInfos;
        if (infos == null) {
            NullChecks.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        }

        // Sorts in place, so the fragment field and the list the adapter receives remain one
        // object, now in label order.
        Collections.sort(infos, new AppListContract.LabelComparator());
        infos = this.fragment.launcherActivityInfos;
        if (infos == null) {
            NullChecks.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        }

        // The fragment is both the outer instance and the click listener, so row clicks reach its
        // onItemClick.
        this.fragment.adapter = this.fragment.new AppListAdapter(infos, this.fragment);
        // View changes must happen on the main thread, so attaching the adapter is launched on
        // MainDispatchers.MAIN.
        RuntimeHelpers.launch$default(coroutineScope, MainDispatchers.MAIN, null, new SetupRecyclerCoroutine(this, null), 2, null);
        return Unit.INSTANCE;
    }

    @Override
    public final ResultCallback<Unit> create(Object receiver, ResultCallback<?> completion) {
        NullChecks.checkParameterIsNotNull(completion, "completion");
        LoadAppsCoroutine coroutine = new LoadAppsCoroutine(this.fragment, this.binding, completion);
        coroutine.scope = receiver;
        return coroutine;
    }

    public LoadAppsCoroutine(DrawerFolderSelectFragment fragment, CommonRecyclerViewBinding binding, ResultCallback completion) {
        super(2, completion);
        this.fragment = fragment;
        this.binding = binding;
    }
}
