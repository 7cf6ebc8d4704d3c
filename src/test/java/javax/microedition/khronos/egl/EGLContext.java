/*
 * Routes every EGL10 call made through the proxy from getEGL to the static handler, so a test
 * decides each answer from the method and its arguments.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test stand-in for the platform's EGLContext, whose EGL (EGLImpl) is the device's native one and
 * cannot load under Robolectric; javax.* is never instrumented, so no shadow can reach it. getEGL
 * hands out an EGL10 answered by the handler a test sets.
 */
public abstract class EGLContext {
    /**
     * Read on each call, not when getEGL runs, and shared by all threads; a null handler makes any
     * EGL call throw NullPointerException.
     */
    public static InvocationHandler handler;

    public static EGL getEGL() {
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
                (proxy, method, args) -> handler.invoke(proxy, method, args));
    }

    public abstract GL getGL();
}
