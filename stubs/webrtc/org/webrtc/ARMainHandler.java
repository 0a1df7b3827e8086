package org.webrtc;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the WebRTC fork's main-thread handler, which is not served here: one Handler on
 * the main looper, made on first use.
 */
public class ARMainHandler {
    private static Handler instance;

    public static synchronized Handler getInstance() {
        if (instance == null) {
            instance = new Handler(Looper.getMainLooper());
        }
        return instance;
    }
}
