/*
 * Task that, when run, reports an activity start to the analytics service of the start context's
 * owner, wrapping the activity in a holder and passing the task's timestamp.
 */
package com.android.launcher3;

import android.app.Activity;

public final class ActivityStartNotifier extends BaseTask {
   public final StartContext startContext;
   public final Activity activity;

   @Override
   public final void execute() {
      AnalyticsService service = this.startContext.owner.service;
      service.onActivityStarted(new ActivityHolder<>(this.activity), this.timestamp);
   }

   public ActivityStartNotifier(StartContext startContext, Activity activity) {
      super(startContext.owner, true);
      this.startContext = startContext;
      this.activity = activity;
   }
}
