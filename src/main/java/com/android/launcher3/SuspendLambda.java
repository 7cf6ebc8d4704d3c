/*
 * An abstract coroutine body that is also its own continuation. Bodies chain through their
 * completions until one, such as ResultKt's Job, ends the chain.
 */
package com.android.launcher3;

/**
 * Base of the compiled coroutine bodies: create binds a copy to its completion, invokeSuspend runs
 * the body with the value it is resumed with.
 */
public abstract class SuspendLambda extends LambdaBase implements ResultCallback<Unit> {
    public final ResultCallback completion;

    public SuspendLambda(int arity, ResultCallback completion) {
        super(arity);
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public abstract ResultCallback<Unit> create(Object value, ResultCallback<?> completion);

    /** Resumes the body and hands its outcome, or its failure, on to the completion. */
    @Override
    public void deliver(Object result) {
        Object outcome;
        // Every Throwable, Errors included, becomes a Failure instead of escaping here;
        // Job.deliver is where it is thrown again.
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable t) {
            outcome = new ResultKt.Failure(t);
        }
        completion.deliver(outcome);
    }

    @Override
    public CallbackContext getTarget() {
        // Delegating means every body in a chain reports the outermost completion's context.
        return completion.getTarget();
    }
}
