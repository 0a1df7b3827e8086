/*
 * Wraps one native streaming handle, created by nativeInitialize when the object is built and
 * passed to every native call. Mode, engine and transcoding settings, pushStream, unPushStream and
 * release all use that same handle. The int results of the native calls are ignored: the methods
 * return 0, except pushStream, which returns -1 for an empty URL.
 */
package org.ar.rtc.rtmp.internal;

import android.text.TextUtils;

import org.ar.rtc.RtcEngine;
import org.ar.rtc.live.LiveTranscoding;
import org.ar.rtc.rtmp.StreamingKit;

public class StreamingKitImpl extends StreamingKit {
    private boolean mIsInitialized = false;
    /**
     * Field initializers run before the constructor body, so the native handle exists before
     * mIsInitialized is set to true.
     */
    private long fNativeAppId = nativeInitialize();

    public StreamingKitImpl() {
        mIsInitialized = true;
    }

    @Override
    public int setMode(PushMode mode) {
        // The enum's ordinal is sent, so reordering the PushMode constants changes the integer the
        // native side receives.
        nativeSetMode(this.fNativeAppId, mode.ordinal());
        return 0;
    }

    @Override
    public int setRtcEngine(RtcEngine engine) {
        // A null engine is skipped, but the method still reports 0.
        if (engine != null) {
            nativeSetRtcEngine(this.fNativeAppId, engine.getNativehanlde());
        }
        return 0;
    }

    @Override
    public int setLiveTranscoding(LiveTranscoding transcoding) {
        // The users, watermark and background image are read here, so a null transcoding throws
        // NullPointerException.
        nativeSetLiveTranscoding(this.fNativeAppId, transcoding, transcoding.getUserArray(), transcoding.watermark, transcoding.backgroundImage);
        return 0;
    }

    @Override
    public int pushStream(String url) {
        // isEmpty is true for both null and "", so neither reaches the native layer.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        nativePushStream(this.fNativeAppId, url);
        return 0;
    }

    @Override
    public int unPushStream() {
        nativeUnPushStream(this.fNativeAppId);
        return 0;
    }

    @Override
    public void release() {
        nativeRelease(this.fNativeAppId);
    }

    public native long nativeInitialize();

    public native int nativePushStream(long nativeAppId, String url);

    public native void nativeRelease(long nativeAppId);

    public native int nativeSetLiveTranscoding(long nativeAppId, LiveTranscoding liveTranscoding, LiveTranscoding.TranscodingUser[] transcodingUsers, LiveTranscoding.RtcImage watermark, LiveTranscoding.RtcImage backgroundImage);

    public native int nativeSetMode(long nativeAppId, int mode);

    public native int nativeSetRtcEngine(long nativeAppId, long engineHandle);

    public native int nativeUnPushStream(long nativeAppId);
}
