/*
 * Background half of the app-list load: it queries the launcher apps, sorts them by label and
 * builds the AppLockAdapter on the fragment. It then launches SetupRecyclerContinuation on the
 * main dispatcher as a child of its own scope. It keeps the fragment and binding so that the
 * second step can reach them through its parent field. create and invoke each make a fresh
 * instance bound to the given receiver scope.
 */
package projekt.launcher.fragments.layout.pages;

import com.android.launcher3.AppListCallbacks;
import com.android.launcher3.AppLockAdapter;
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

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.BiometricsFragment$onCreateView$1", f = "BiometricsFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadAppsContinuation extends SuspendLambda implements Function2 {
    // The receiver coroutine scope, set by create or invoke, which invokeSuspend uses to launch
    // the main-thread step.
    public Object scope;
    public final BiometricsFragment fragment;
    public final CommonRecyclerViewBinding binding;

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // A new instance is made for each call, so this object's scope is never overwritten.
        LoadAppsContinuation continuation = new LoadAppsContinuation(fragment, binding, (ResultCallback) completion);
        continuation.scope = receiver;
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure instead of a value.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Runs on the default dispatcher, keeping the package query off the main thread.
        fragment.mLauncherActivityInfos = Utilities.getLauncherItems(fragment.requireContext());
        Collections.sort(fragment.mLauncherActivityInfos, new AppListCallbacks.LabelComparator());
        fragment.mAdapter = new AppLockAdapter(fragment.mLauncherActivityInfos, fragment);
        // All RecyclerView and view work is deferred to the main dispatcher, because this
        // coroutine runs off the UI thread.
        ResultKt.launch$default(coroutineScope, MainDispatcherLoader.dispatcher, null, new SetupRecyclerContinuation(this, null), 2, null);
        return Unit.INSTANCE;
    }

    public LoadAppsContinuation(BiometricsFragment fragment, CommonRecyclerViewBinding binding, ResultCallback completion) {
        // The arity of 2 matches Function2: the receiver plus the completion.
        super(2, completion);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final ResultCallback<Unit> create(Object receiver, ResultCallback<?> completion) {
        NullChecks.checkNotNullParameter(completion, "completion");
        LoadAppsContinuation continuation = new LoadAppsContinuation(fragment, binding, completion);
        continuation.scope = receiver;
        return continuation;
    }

}
