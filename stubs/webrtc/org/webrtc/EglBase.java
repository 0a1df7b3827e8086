package org.webrtc;

/**
 * Stand-in for the WebRTC fork's EGL holder, which is not served here: it only hands out a shared
 * context object for the native engine and drops it on release.
 */
public class EglBase {
    private Object eglBaseContext = new Object();

    public static EglBase create() {
        return new EglBase();
    }

    public Object getEglBaseContext() {
        return eglBaseContext;
    }

    public void release() {
        eglBaseContext = null;
    }
}
