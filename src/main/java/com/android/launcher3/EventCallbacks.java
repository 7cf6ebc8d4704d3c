/*
 * Static hooks for start, stop, pause, resume, success and failure that each take a subject and
 * payload; every body is empty, so calling them has no effect.
 */
package com.android.launcher3;

public final class EventCallbacks {
   public static void onStart(Subject subject, Payload payload) {}

   public static void onStop(Subject subject, Payload payload) {}

   public static void onPause(Subject subject, Payload payload) {}

   public static void onResume(Subject subject, Payload payload) {}

   public static void onSuccess(Subject subject, Payload payload) {}

   public static void onFailure(Subject subject, Payload payload) {}
}
