/*
 * Robolectric tests for in-process binder stubs and proxies and for the measurement helpers.
 * broker fakes the remote end by recording the transaction code, the callback binder and the
 * request into seen. call builds an incoming parcel holding an interface token, a presence flag
 * and a value. JUnit makes a new instance per test method, so each test starts with an empty seen
 * list and its own MeasurementService.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BinderAndAnalyticsTest {
    private final List<Object> seen = new ArrayList<>();
    /**
     * Its app id string is the value AppIdFetchTask must hand back in
     * tasksCallTheServiceAndFailToNull.
     */
    private final MeasurementService service = new MeasurementService("1:42:android:ab");

    /** The broker's end, here in this process. */
    private Binder broker(RuntimeException error) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws if the proxy wrote a different interface token, which would fail the
                // test.
                data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // The reads follow the order the proxy must write: code, callbacks binder, then
                // the request; the assertions read positions 0 to 2.
                seen.add(code);
                seen.add(data.readStrongBinder());
                seen.add(ParcelReader.readParcelable(data, GetServiceRequest.CREATOR));
                if (error == null) {
                    reply.writeNoException();
                } else {
                    // The proxy's readException rethrows this on the calling side, which is how
                    // the test sees the "denied" message.
                    reply.writeException(error);
                }
                return true;
            }
        };
    }

    private static Parcel call(String descriptor, ParcelableValue value) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        // The 1 marks a non-null parcelable ahead of its fields, the usual AIDL layout for
        // parcelable arguments.
        data.writeInt(1);
        value.writeToParcel(data, 0);
        return data;
    }

    @Test
    public void getServiceSendsRequestToBroker() {
        IServiceCallbacks callbacks = new IServiceCallbacks();
        new ServiceBrokerProxy(broker(null)).getService(callbacks, new GetServiceRequest(5, "projekt.launcher"));
        // The broker records the transaction code first, so this pins the code getService sends.
        assertEquals(46, seen.get(0));
        // assertSame holds because the binder stays in this process, so readStrongBinder returns
        // the same object.
        assertSame(callbacks, seen.get(1));
        assertEquals("projekt.launcher", ((GetServiceRequest) seen.get(2)).callingPackage);
        assertEquals("denied", assertThrows(SecurityException.class, () -> new ServiceBrokerProxy(
                broker(new SecurityException("denied"))).getService(callbacks, new GetServiceRequest(5, ""))).getMessage());
    }

    @Test
    public void code8DeliversResultOnHandler() throws Exception {
        HandlerService stub = new HandlerService(new Handler(Looper.getMainLooper()), new ResultCallback<ParcelableResult>() {
            @Override
            public void deliver(Object result) {
                seen.add(result);
            }

            @Override
            public CallbackContext getTarget() {
                return null;
            }
        });
        Parcel reply = Parcel.obtain();
        assertTrue(stub.transact(8, call(RemoteService.DESCRIPTOR, new ParcelableResult(0, "me@example.com")), reply, 0));
        reply.readException();
        // transact only posts the delivery to the main looper's handler, so seen stays empty until
        // idle runs the queued message.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("me@example.com", ((ParcelableResult) seen.get(0)).text);

        // A code the stub does not handle makes transact return false.
        assertFalse(stub.transact(5, call(RemoteService.DESCRIPTOR, new ParcelableStatus(1, "s")), Parcel.obtain(), 0));
        Parcel wrongReply = Parcel.obtain();
        // A wrong interface token ends in SecurityException, from transact or from readException;
        // nothing is posted, so seen still has one entry after idle.
        assertThrows(SecurityException.class, () -> {
            stub.transact(8, call("other.Interface", new ParcelableResult(0, "x")), wrongReply, 0);
            wrongReply.readException();
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    @Test
    public void eventsAreLoggedOnWorkerOnlyWithAppId() throws Exception {
        Bundle params = new Bundle();
        params.putString("error", "oops");
        AnalyticsEventListener listener = new AnalyticsEventListener(service);
        listener.logEvent("app-1", params);
        listener.logEvent("", params);
        // Waiting on an empty task submitted after both logEvent calls needs the worker to run its
        // tasks in order; the empty app id is only warned about in the log, so one event remains.
        service.getScheduler().worker.submit(() -> { }).get();
        assertEquals(1, service.events.size());
        assertEquals("app-1", service.events.get(0).getString("app_id"));
        assertTrue(ShadowLog.getLogsForTag("Measurement").stream()
                .anyMatch(log -> log.msg.equals("AppId not known when logging error event")));
    }

    @Test
    public void tasksCallTheServiceAndFailToNull() {
        TaskOwner owner = new TaskOwner(service);
        ActivityStartNotifier notifier = new ActivityStartNotifier(new StartContext(owner), new Activity());
        notifier.run();
        assertEquals(Activity.class.getName(), service.events.get(0).getString("activity"));
        assertEquals(notifier.timestamp, service.events.get(0).getLong("timestamp"));
        // seen::add receives each fetched app id; with no service, the failed call yields null
        // rather than an exception.
        new AppIdFetchTask(owner, seen::add).run();
        new AppIdFetchTask(new TaskOwner(null), seen::add).run(); // no service: the call fails
        assertEquals("1:42:android:ab", seen.get(0));
        assertNull(seen.get(1));
    }

    @Test
    public void crashMarkerCheck() throws Exception {
        File dir = Files.createTempDirectory("crash").toFile();
        CrashMarkerCheck check = new CrashMarkerCheck(new CrashContext(new CrashState(dir, "s1")));
        // Trace: with no files, call is false; once native/s1 exists, call is true; with a null
        // session, crash_marker alone makes call true, and the check deletes the marker, as its
        // absence afterwards shows.
        assertFalse(check.call());
        assertTrue(new File(dir, "native").mkdir() && new File(dir, "native/s1").createNewFile());
        assertTrue(check.call());
        File marker = new File(dir, "crash_marker");
        assertTrue(marker.createNewFile() && new CrashMarkerCheck(new CrashContext(new CrashState(dir, null))).call());
        assertFalse(marker.exists());
    }
}
