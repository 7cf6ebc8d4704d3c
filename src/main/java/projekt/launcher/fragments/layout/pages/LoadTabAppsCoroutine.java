/*
 * Loads the apps for the drawer-tab picker as a coroutine body. invoke makes a fresh instance
 * through create and runs invokeSuspend on it. invokeSuspend fetches the launcher activities on
 * the calling thread, stores and sorts them on the fragment, and builds the fragment's
 * AppListAdapter over that same list. It then queues BindRecyclerCoroutine on the main dispatcher
 * with itself as argument. The fragment's list and adapter fields are the state shared with that
 * main-thread step, and both are set before it is launched.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppListContract;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.CoroutineContexts;
import com.android.launcher3.CoroutineScope;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.KotlinSupport;
import com.android.launcher3.ResultCallback;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;
import com.android.launcher3.Utilities;

import java.util.Collections;
import java.util.List;

@DebugMetadata(
   c = "projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment$onCreateView$1",
   f = "DrawerTabSelectFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LoadTabAppsCoroutine extends SuspendLambda implements Function2 {
   public Object scope;
   public final DrawerTabSelectFragment fragment;
   public final CommonRecyclerViewBinding binding;

   @Override
   public final Object invoke(Object value, Object completion) {
      // Always runs a new instance made by create, never this one, so the instance handed to
      // launch keeps its null scope.
      return ((LoadTabAppsCoroutine) this.create(value, (ResultCallback) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result carries a failure.
      KotlinSupport.throwOnFailure(result);
      CoroutineScope launchScope = (CoroutineScope) this.scope;
      // Runs on the IO dispatcher. requireContext throws if the fragment is no longer attached.
      List<LauncherActivityInfo> items = Utilities.getLauncherItems(this.fragment.requireContext());
      this.fragment.mLauncherActivityInfos = items;

      // This label sort is replaced by the adapter constructor's own in-place sort of the same
      // list.
      Collections.sort(this.fragment.mLauncherActivityInfos, new AppListContract.LabelComparator());
      DrawerTabSelectFragment owner = this.fragment;
      // owner.new makes the fragment the adapter's outer instance, and the fragment is also passed
      // as the second argument; the list passed is the one just sorted.
      owner.mAdapter = owner.new AppListAdapter(owner.mLauncherActivityInfos, owner);
      // views may only be touched on the main thread
      KotlinSupport.launch$default(launchScope, CoroutineContexts.MAIN, null, new BindRecyclerCoroutine(this, null), 2, null);
      // Returns before the child runs; the RecyclerView is bound later on the main thread.
      return Unit.INSTANCE;
   }

   @Override
   public final ResultCallback<Unit> create(Object value, ResultCallback<?> completion) {
      // Each launch gets a new instance carrying the scope, which invokeSuspend reads back.
      LoadTabAppsCoroutine coroutine = new LoadTabAppsCoroutine(this.fragment, this.binding, completion);
      coroutine.scope = value;
      return coroutine;
   }

   public LoadTabAppsCoroutine(DrawerTabSelectFragment fragment, CommonRecyclerViewBinding binding, ResultCallback completion) {
      super(2, completion);
      this.fragment = fragment;
      this.binding = binding;
   }
}
