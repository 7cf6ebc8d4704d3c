/*
 * Runs coroutine bodies. launch creates a Job tied to the caller's scope, dispatches the body
 * through the context, and hands the body's return value to that Job. Failures travel as Failure
 * values: SuspendLambda wraps thrown exceptions into them, and Job.deliver turns them back into
 * throws through throwOnFailure. sortWith is a separate in-place sort helper.
 */
package com.android.launcher3;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The small coroutine runtime the compiled bodies run on. */
public class ResultKt {
    /** A failed outcome: a body resumed with it rethrows its exception. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /**
     * Any non-Failure result, null included, passes through untouched.
     */
    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            ResultKt.<RuntimeException>rethrow(((Failure) result).exception);
        }
    }

    /**
     * Relies on generic erasure: the cast to T is unchecked, so any Throwable, checked ones
     * included, is thrown without being wrapped or declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Runs block.invoke(job, job) on the context's dispatcher, unless the scope has ended by then.
     * The job is the body's scope and completion; it stays active while scope does.
     */
    public static void launch$default(CoroutineScope scope, CoroutineContext context, Object start, Function2 block, int defaults, Object marker) {
        // The context must be a TypeKeyBase, or the cast below throws ClassCastException at
        // launch. The activity check runs inside the dispatched task, so it sees the scope's state
        // at run time.
        Job job = new Job(scope, context);
        ((TypeKeyBase) context).dispatch(() -> {
            if (job.isActive()) {
                job.deliver(block.invoke(job, job));
            }
        });
    }

    public static void launch(CoroutineScope scope, CoroutineContext context, Object start, Function2 block, int defaults, Object marker) {
        launch$default(scope, context, start, block, defaults, marker);
    }

    /**
     * Collections.sort sorts in place and is stable, so equal elements keep their order.
     */
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }

    /**
     * Holds no state beyond parent and context; it reads activity from the parent on every call.
     */
    private static final class Job implements CoroutineScope, ResultCallback<Object> {
        private final CoroutineScope parent;
        private final CoroutineContext context;

        Job(CoroutineScope parent, CoroutineContext context) {
            this.parent = parent;
            this.context = context;
        }

        @Override
        public boolean isActive() {
            return parent.isActive();
        }

        /** An uncaught failure is thrown on the thread the body ran on. */
        @Override
        public void deliver(Object result) {
            // Any other return value of the body is dropped.
            throwOnFailure(result);
        }

        @Override
        public CallbackContext getTarget() {
            return context;
        }
    }
}
