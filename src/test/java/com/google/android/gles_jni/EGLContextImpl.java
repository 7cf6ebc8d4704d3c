/*
 * Satisfies EGLContext with nothing behind it: the constructor drops its handle and getGL always
 * returns null.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test stand-in: EGL10.EGL_NO_CONTEXT is one of these, and the platform's loads native GL. */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
