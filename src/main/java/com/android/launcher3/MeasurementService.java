/*
 * Keeps one app's analytics in memory. record copies the params, tags the copy with "app_id" and
 * appends it to events. onActivityStarted builds a bundle of the activity class and the timestamp,
 * then passes it through record under the constructor's app id. getGmpAppId answers its listener
 * at once, on the caller's thread. Runtime, Logger and Channel chain so that
 * runtime.getLogger().error.log(...) writes to the platform log at ERROR priority, and Scheduler
 * runs tasks one at a time on a single thread.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Analytics of one app: records its events (each with "app_id") and activity starts (with
 * "activity" and "timestamp"). Google's analytics host is not here, so events stay in events.
 */
public final class MeasurementService implements AnalyticsService {
    public final Runtime runtime = new Runtime();
    /**
     * The synchronized wrapper lets the worker and other threads add at the same time; iterating
     * it still needs a lock on the list itself.
     */
    public final List<Bundle> events = Collections.synchronizedList(new ArrayList<>());
    private final Scheduler scheduler = new Scheduler();
    private final String appId;

    public MeasurementService(String appId) {
        this.appId = appId;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void record(String appId, Bundle params) {
        // The copy keeps the added "app_id" out of the caller's bundle, and later puts on params
        // out of the stored event.
        Bundle event = new Bundle(params);
        // An "app_id" already present in params is overwritten by the argument.
        event.putString("app_id", appId);
        events.add(event);
    }

    @Override
    public void getGmpAppId(Listener listener) {
        listener.notifyResult(appId);
    }

    @Override
    public void onActivityStarted(ActivityHolder<?> activity, long timestamp) {
        Bundle params = new Bundle();
        params.putString("activity", activity.value.getClass().getName());
        params.putLong("timestamp", timestamp);
        record(appId, params);
    }

    public static final class Runtime {
        private final Logger logger = new Logger();

        public Logger getLogger() {
            return logger;
        }
    }

    public static final class Logger {
        public final Channel error = new Channel(Log.ERROR);
    }

    /** Logs at one priority under the tag "Measurement". */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }
    }

    /** Runs work in order on one worker thread. */
    public static final class Scheduler {
        public final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "measurement");
            // As a daemon, this thread never keeps the process alive on its own.
            thread.setDaemon(true);
            return thread;
        });

        public void runOnWorker(Runnable task) {
            worker.execute(task);
        }
    }
}
