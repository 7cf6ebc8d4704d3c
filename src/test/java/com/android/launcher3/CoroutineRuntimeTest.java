package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoroutineRuntimeTest {
    /** A body shaped like the compiled ones: records the thread it ran on. */
    static final class Probe extends SuspendLambda implements Function2 {
        final AtomicReference<Thread> ranOn;
        final CountDownLatch done;

        Probe(AtomicReference<Thread> ranOn, CountDownLatch done, ResultCallback completion) {
            super(2, completion);
            this.ranOn = ranOn;
            this.done = done;
        }

        Probe() {
            this(new AtomicReference<>(), new CountDownLatch(1), null);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            return ((Probe) create(scope, (ResultCallback) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public ResultCallback<Unit> create(Object scope, ResultCallback<?> completion) {
            NullChecks.checkNotNullParameter(completion, "completion");
            return new Probe(ranOn, done, completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            ranOn.set(Thread.currentThread());
            done.countDown();
            return Unit.INSTANCE;
        }
    }

    private final ActivityController<ComponentActivity> owner =
            Robolectric.buildActivity(ComponentActivity.class).setup();

    @Test
    public void mainRunsOnMainLooperAndIoRunsOffIt() throws InterruptedException {
        Probe main = new Probe();
        ResultKt.launch$default(LifecycleOwnerKt.getLifecycleScope(owner.get()), Dispatchers.Main, null, main, 2, null);
        // Posted, not run inline.
        assertNull(main.ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), main.ranOn.get());

        Probe io = new Probe();
        ResultKt.launch$default(LifecycleOwnerKt.getLifecycleScope(owner.get()), Dispatchers.IO, null, io, 2, null);
        assertTrue(io.done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Looper.getMainLooper().getThread(), io.ranOn.get());
    }

    @Test
    public void destroyedScopeDropsWork() {
        Probe pending = new Probe();
        ResultKt.launch$default(LifecycleOwnerKt.getLifecycleScope(owner.get()), Dispatchers.Main, null, pending, 2, null);
        owner.pause().stop().destroy();
        Probe late = new Probe();
        ResultKt.launch$default(LifecycleOwnerKt.getLifecycleScope(owner.get()), Dispatchers.Main, null, late, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pending.ranOn.get());
        assertNull(late.ranOn.get());
    }
}
