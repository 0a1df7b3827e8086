package org.ar.rtc.rtmp;

import org.ar.rtc.RtcEngine;
import org.ar.rtc.live.LiveTranscoding;

/**
 * Pushes the engine's media to an RTMP URL from the client.
 */
public abstract class StreamingKit {
    /** What is pushed; native receives the ordinal. */
    public enum PushMode {
        AudioAndVideo, AudioOnly, VideoOnly
    }

    public abstract int setMode(PushMode mode);

    public abstract int setRtcEngine(RtcEngine engine);

    public abstract int setLiveTranscoding(LiveTranscoding transcoding);

    public abstract int pushStream(String url);

    public abstract int unPushStream();

    public abstract void release();
}
