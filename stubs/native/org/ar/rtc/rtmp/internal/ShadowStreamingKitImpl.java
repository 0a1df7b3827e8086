package org.ar.rtc.rtmp.internal;

import org.ar.rtc.ShadowRtcEngineImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native streaming kit (libarrtc) under Robolectric: a handle, and a push and a
 * stop that the engine it is given answers with onRtmpStreamingStateChanged (1 connecting, 2
 * running, 0 idle) on the stand-ins' worker thread. Nothing is sent.
 */
@Implements(StreamingKitImpl.class)
public class ShadowStreamingKitImpl {
    private ShadowRtcEngineImpl engine;
    private String url;

    @Implementation
    protected long nativeInitialize() {
        return ShadowRtcEngineImpl.HANDLES.getAndIncrement();
    }

    @Implementation
    protected int nativeSetRtcEngine(long nativeAppId, long engineHandle) {
        engine = ShadowRtcEngineImpl.ENGINES.get(engineHandle);
        return engine == null ? -7 : 0;
    }

    @Implementation
    protected int nativePushStream(long nativeAppId, String url) {
        if (engine == null) {
            return -7;
        }
        this.url = url;
        engine.post(h -> {
            h.onRtmpStreamingStateChanged(url, 1, 0);
            h.onRtmpStreamingStateChanged(url, 2, 0);
        });
        return 0;
    }

    @Implementation
    protected int nativeUnPushStream(long nativeAppId) {
        String pushed = url;
        if (pushed != null) {
            url = null;
            engine.post(h -> h.onRtmpStreamingStateChanged(pushed, 0, 0));
        }
        return 0;
    }

    @Implementation
    protected void nativeRelease(long nativeAppId) {
        nativeUnPushStream(nativeAppId);
    }
}
