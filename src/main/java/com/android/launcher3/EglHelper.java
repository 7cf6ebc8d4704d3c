/*
 * Sets up EGL for offscreen OpenGL ES 2 rendering. The constructor picks the default display and
 * one 32-bit RGBA, ES2-renderable, pbuffer-capable config. Each thread gets its own lazily created
 * context and state object through thread locals. createPbufferSurface binds a new surface to the
 * calling thread's context, and releaseCurrent unbinds it again.
 */
package com.android.launcher3;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglHelper {
    public static final String TAG;

    static {
        TAG = "gpsotIKtKcjV0cvzBwrW4mQu";
    }

    public int[] contextAttributes;

    /**
     * EGL entry point, obtained once in the constructor and used for every later call.
     */
    public EGL10 egl;

    /**
     * One-slot array filled by eglChooseConfig. Surfaces and contexts are both built from slot 0,
     * so they match.
     */
    public EGLConfig[] configs;

    public EGLDisplay display;

    /**
     * Contexts are per thread because an EGL context can be current on only one thread at a time.
     */
    public ThreadLocal<EGLContext> threadContext;

    public ThreadLocal<EglThreadState> threadState;

    public EglHelper() {
        this.display = EGL10.EGL_NO_DISPLAY;
        this.configs = new EGLConfig[1];
        // OpenGL ES 2 context
        this.contextAttributes = new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
        this.threadState = new ThreadLocal<EglThreadState>();
        this.threadContext = new ThreadLocal<EGLContext>();
        // 32-bit RGBA, OpenGL ES 2 renderable, pbuffer surfaces
        int[] configAttributes = new int[15];
        configAttributes[0] = EGL10.EGL_BUFFER_SIZE;
        configAttributes[1] = 32;
        configAttributes[2] = EGL10.EGL_ALPHA_SIZE;
        configAttributes[3] = 8;
        configAttributes[4] = EGL10.EGL_BLUE_SIZE;
        configAttributes[5] = 8;
        configAttributes[6] = EGL10.EGL_GREEN_SIZE;
        configAttributes[7] = 8;
        configAttributes[8] = EGL10.EGL_RED_SIZE;
        configAttributes[9] = 8;
        configAttributes[10] = EGL10.EGL_RENDERABLE_TYPE;
        configAttributes[11] = EGL14.EGL_OPENGL_ES2_BIT;
        configAttributes[12] = EGL10.EGL_SURFACE_TYPE;
        configAttributes[13] = EGL10.EGL_PBUFFER_BIT;
        configAttributes[14] = EGL10.EGL_NONE;
        // Display and config must be set up before createPbufferSurface, which reads both.
        this.egl = (EGL10)EGLContext.getEGL();
        EGL10 egl = this.egl;
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.display = display;
        egl.eglInitialize(display, new int[2]);
        this.egl.eglChooseConfig(this.display, configAttributes, this.configs, 1, new int[1]);
    }

    // Creates a pbuffer surface of the given size and makes it current with this thread's context.
    public final EGLSurface createPbufferSurface(int width, int height) {
        int[] surfaceAttributes = new int[5];
        surfaceAttributes[0] = EGL10.EGL_WIDTH;
        surfaceAttributes[1] = width;
        surfaceAttributes[2] = EGL10.EGL_HEIGHT;
        surfaceAttributes[3] = height;
        surfaceAttributes[4] = EGL10.EGL_NONE;
        EGLSurface surface = this.egl.eglCreatePbufferSurface(this.display, this.configs[0], surfaceAttributes);
        // First call on a thread creates its context; later calls on that thread reuse it.
        EGLContext context = this.threadContext.get();
        if (context == null) {
            context = this.egl.eglCreateContext(this.display, this.configs[0], EGL10.EGL_NO_CONTEXT, this.contextAttributes);
            this.threadContext.set(context);
        }
        // Binds the surface for both drawing and reading. This class keeps no reference to the
        // returned surface.
        this.egl.eglMakeCurrent(this.display, surface, surface, context);
        return surface;
    }

    /**
     * Returns this thread's state, creating and storing it on first access.
     */
    public final EglThreadState getCurrentState() {
        EglThreadState state = this.threadState.get();
        if (state == null) {
            state = new EglThreadState();
            this.threadState.set(state);
        }
        return state;
    }

    /**
     * Detaches surface and context from the calling thread without destroying them, so the
     * thread's context stays stored for reuse.
     */
    public final void releaseCurrent() {
        EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
        this.egl.eglMakeCurrent(this.display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
    }
}
