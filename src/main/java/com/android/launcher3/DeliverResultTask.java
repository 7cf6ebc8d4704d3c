/*
 * Runnable that keeps a service and a result; service.callback is read only when run executes, not
 * when the task is created.
 */
package com.android.launcher3;

/** Hands a sign-in result to the service's callback. */
public final class DeliverResultTask implements Runnable {
    private final HandlerService service;
    private final ParcelableResult result;

    public DeliverResultTask(HandlerService service, ParcelableResult result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        service.callback.deliver(result);
    }
}
