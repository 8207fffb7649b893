package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * A stand-in for the device's GL driver context, which can't be had here (the platform's one
 * loads native code): it has no GL.
 */
public class EGLContextImpl extends EGLContext {
    /** The handle would name the driver's context; there is none. */
    public EGLContextImpl(long handle) {
    }

    /**
     * Always null here; the platform's context returns its GL wrapper.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
