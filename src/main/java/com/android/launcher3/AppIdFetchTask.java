/*
 * Task that calls getGmpAppId on the owner's service with the listener; if the task fails, the
 * listener is instead notified with a null result.
 */
package com.android.launcher3;

public final class AppIdFetchTask extends BaseTask {
   public final TaskOwner owner;
   public final Listener listener;

   @Override
   public final void execute() {
      this.owner.service.getGmpAppId(this.listener);
   }

   public AppIdFetchTask(TaskOwner owner, Listener listener) {
      super(owner, true);
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void onFailure() {
      this.listener.notifyResult(null);
   }
}
