/*
 * Three shared dispatchers, each wrapping an Executor that Of forwards blocks to. IO and Default
 * are the same object: an unbounded cached pool whose daemon threads do not keep the JVM alive.
 * Main posts every block to the main looper, even when the caller is already on the main thread.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Dispatchers {
    /** Background dispatcher: a shared pool of daemon threads. */
    public static final CoroutineDispatcher IO = new Of(Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "coroutine-io");
        thread.setDaemon(true);
        return thread;
    }));
    public static final CoroutineDispatcher Default = IO;
    /** Posts each block to the main looper. */
    public static final CoroutineDispatcher Main = new Of(block -> new Handler(Looper.getMainLooper()).post(block));

    private static final class Of extends CoroutineDispatcher {
        private final Executor executor;

        Of(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void dispatch(Runnable block) {
            executor.execute(block);
        }
    }
}
