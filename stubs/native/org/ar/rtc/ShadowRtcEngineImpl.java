/*
 * Answers the native methods of RtcEngineImpl under Robolectric. One static counter hands out the
 * handles of engines, extra channels and default channels alike, so no two of them collide.
 * ENGINES finds an engine shadow by its handle, and CHANNELS maps channel handles to ids. The
 * default channel's entry follows switchChannel and is dropped on leave, and releasing a handle
 * that is not in CHANNELS, as a second destroy does, gives -7. Every callback goes through later
 * onto one daemon thread 20 ms after its call, and a runtime exception thrown by a handler is
 * logged.
 */
package org.ar.rtc;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.ar.rtc.live.LiveTranscoding;
import org.ar.rtc.video.CameraCapturerConfiguration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.VideoCapturerAndroid;

/**
 * Stands in for the native media engine (libarrtc/libvidev) under Robolectric: it keeps the event
 * handler and the camera capturer handed to nativeCreate, answers join, leave, switch, role and
 * publish-URL calls with the engine's events on another thread, and reads back what was set. No
 * media is captured, decoded or sent. Connection states: 1 disconnected, 2 connecting, 3
 * connected; reasons 0 connecting, 1 joined, 5 left. Streaming states: 0 idle, 1 connecting, 2
 * running. Calls whose only result is what the engine is handed leave it in the public fields
 * below, where tests read it back.
 */
@Implements(RtcEngineImpl.class)
public class ShadowRtcEngineImpl {
    /** The one worker thread of the native stand-ins: events come in order, shortly after the call. */
    private static final ScheduledExecutorService EVENTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "native-events");
        thread.setDaemon(true);
        return thread;
    });
    public static final AtomicLong HANDLES = new AtomicLong(1);
    public static final Map<Long, ShadowRtcEngineImpl> ENGINES = new ConcurrentHashMap<>();
    /** Channel ids of the handles from nativeCreateRtcChannel. */
    public static final Map<Long, String> CHANNELS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    @RealObject
    private RtcEngineImpl engine;
    private IRtcEngineEventHandler handler;
    private VideoCapturerAndroid capturer;
    private long handle;
    private volatile String channel, uid, callId = "";
    private volatile int state = 1;
    private int role = 2, frameRate = 15, mixingPlayout = 100, mixingPublish = 100;
    private double effectsVolume = 100;
    private boolean preview, localVideo = true;
    private long joinedAt, defaultChannel;

    public volatile boolean localAudioMuted, dualStream;
    public volatile int logFilter, echoTestInterval;
    /** Effects playing, by sound id, and those of them paused. */
    public final Map<Integer, String> effects = new ConcurrentHashMap<>();
    public final List<Integer> pausedEffects = new CopyOnWriteArrayList<>();
    /** Each data stream made, by id, with the messages sent on it. */
    public final Map<Integer, List<byte[]>> dataStreams = new ConcurrentHashMap<>();
    /** "bytes sampleRate channels" of each external audio frame pushed. */
    public final List<String> audioFrames = new CopyOnWriteArrayList<>();

    public static void later(Runnable event) {
        EVENTS.schedule(() -> {
            try {
                event.run();
            } catch (RuntimeException e) {
                Log.e("NativeStandIn", "event failed", e);
            }
        }, 20, TimeUnit.MILLISECONDS);
    }

    public void post(Consumer<IRtcEngineEventHandler> event) {
        later(() -> event.accept(handler));
    }

    @Implementation
    protected long nativeCreate(Object context, Object eglContext, String appId, String packageName, Object eventHandler, Object capturer) {
        handler = (IRtcEngineEventHandler) eventHandler;
        this.capturer = (VideoCapturerAndroid) capturer;
        handle = HANDLES.getAndIncrement();
        ENGINES.put(handle, this);
        return handle;
    }

    @Implementation
    protected void nativeRelease() {
        capturer.stopCapture();
        ENGINES.remove(handle);
    }

    @Implementation
    protected long nativeGetNativehanlde() {
        return handle;
    }

    @Implementation
    protected int nativeJoinChannel(String token, String channel, String info, String optionalUid) {
        this.channel = channel;
        uid = TextUtils.isEmpty(optionalUid) ? String.valueOf(100000 + RANDOM.nextInt(900000)) : optionalUid;
        callId = UUID.randomUUID().toString();
        joinedAt = System.currentTimeMillis();
        state = 2;
        post(h -> {
            h.onConnectionStateChanged(2, 0);
            state = 3;
            h.onConnectionStateChanged(3, 1);
            h.onJoinChannelSuccess(channel, uid, (int) (System.currentTimeMillis() - joinedAt));
        });
        return 0;
    }

    @Implementation
    protected int nativeSwitchChannel(String token, String channel) {
        if (this.channel == null) {
            return -1;
        }
        this.channel = channel;
        if (defaultChannel != 0) {
            CHANNELS.put(defaultChannel, channel);
        }
        callId = UUID.randomUUID().toString();
        joinedAt = System.currentTimeMillis();
        post(h -> {
            h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            h.onJoinChannelSuccess(channel, uid, (int) (System.currentTimeMillis() - joinedAt));
        });
        return 0;
    }

    @Implementation
    protected int nativeLeaveChannle() {
        if (channel != null) {
            channel = null;
            CHANNELS.remove(defaultChannel);
            callId = "";
            state = 1;
            post(h -> {
                h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                h.onConnectionStateChanged(1, 5);
            });
        }
        return 0;
    }

    @Implementation
    protected int nativeSetClientRole(int role) {
        int old = this.role;
        this.role = role;
        if (channel != null && old != role) {
            post(h -> h.onClientRoleChanged(old, role));
        }
        return 0;
    }

    @Implementation
    protected int nativeGetConnectionState() {
        return state;
    }

    @Implementation
    protected String nativeGetCallId() {
        return callId;
    }

    @Implementation
    protected String nativeGetErrorDescription(int code) {
        switch (Math.abs(code)) {
            case 0: return "no error";
            case 1: return "general error";
            case 2: return "invalid argument";
            case 7: return "not initialized";
            case 101: return "invalid app id";
            case 102: return "invalid channel name";
            default: return "unknown error " + code;
        }
    }

    @Implementation
    protected int nativeAddPublishStreamUrl(String url, boolean transcodingEnabled) {
        post(h -> {
            h.onRtmpStreamingStateChanged(url, 1, 0);
            h.onRtmpStreamingStateChanged(url, 2, 0);
            h.onStreamPublished(url, 0);
        });
        return 0;
    }

    @Implementation
    protected int nativeRemovePublishStreamUrl(String url) {
        post(h -> {
            h.onRtmpStreamingStateChanged(url, 0, 0);
            h.onStreamUnpublished(url);
        });
        return 0;
    }

    @Implementation
    protected int nativeSetLiveTranscoding(LiveTranscoding transcoding, LiveTranscoding.TranscodingUser[] users, LiveTranscoding.RtcImage watermark, LiveTranscoding.RtcImage backgroundImage) {
        post(IRtcEngineEventHandler::onTranscodingUpdated);
        return 0;
    }

    @Implementation
    protected int nativeAdjustAudioMixingVolume(int volume) {
        mixingPlayout = mixingPublish = volume;
        return 0;
    }

    @Implementation
    protected int nativeAdjustAudioMixingPlayoutVolume(int volume) {
        mixingPlayout = volume;
        return 0;
    }

    @Implementation
    protected int nativeAdjustAudioMixingPublishVolume(int volume) {
        mixingPublish = volume;
        return 0;
    }

    @Implementation
    protected int nativeGetAudioMixingPlayoutVolume() {
        return mixingPlayout;
    }

    @Implementation
    protected int nativeGetAudioMixingPublishVolume() {
        return mixingPublish;
    }

    @Implementation
    protected int nativeSetEffectsVolume(double volume) {
        effectsVolume = volume;
        return 0;
    }

    @Implementation
    protected double nativeGetEffectsVolume() {
        return effectsVolume;
    }

    @Implementation
    protected int nativeSetVideoEncoderConfiguration(int width, int height, int frameRate, int minFrameRate, int bitrate, int minBitrate, int orientationMode, int degradationPrefer, int mirrorMode) {
        this.frameRate = frameRate;
        return 0;
    }

    @Implementation
    protected int nativeStartPreview() {
        preview = true;
        capture();
        return 0;
    }

    @Implementation
    protected int nativeStopPreview() {
        preview = false;
        capture();
        return 0;
    }

    @Implementation
    protected int nativeEnableLocalVideo(boolean enabled) {
        localVideo = enabled;
        capture();
        return 0;
    }

    /** The camera runs while the preview is on and local video is enabled. */
    private void capture() {
        if (preview && localVideo) {
            CameraCapturerConfiguration config = ReflectionHelpers.getField(engine, "cameraCapturerConfiguration");
            capturer.startCapture(config.dimensions.width, config.dimensions.height, frameRate);
        } else {
            capturer.stopCapture();
        }
    }

    @Implementation
    protected long nativeCreateRtcChannel(String channelId) {
        long channelHandle = HANDLES.getAndIncrement();
        CHANNELS.put(channelHandle, channelId);
        return channelHandle;
    }

    @Implementation
    protected int nativeRtcChannelRelease(long nativeHandle) {
        return CHANNELS.remove(nativeHandle) == null ? -7 : 0;
    }

    /** The engine's own channel: the one it joined, or after a switch the one it switched to. */
    @Implementation
    protected long nativeGetDefaultRtcChannel() {
        defaultChannel = HANDLES.getAndIncrement();
        CHANNELS.put(defaultChannel, channel);
        return defaultChannel;
    }

    @Implementation
    protected int nativeMuteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    @Implementation
    protected int nativeEnableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return 0;
    }

    @Implementation
    protected int nativesetLogFilter(int filter) {
        logFilter = filter;
        return 0;
    }

    @Implementation
    protected int nativeStartEchoTest(int interval) {
        echoTestInterval = interval;
        return 0;
    }

    @Implementation
    protected int nativePlayEffect(int soundId, String path, int loopCount, double pitch, double pan, double gain, boolean publish) {
        effects.put(soundId, path);
        pausedEffects.remove((Integer) soundId);
        return 0;
    }

    @Implementation
    protected int nativeStopEffect(int soundId) {
        effects.remove(soundId);
        pausedEffects.remove((Integer) soundId);
        return 0;
    }

    @Implementation
    protected int nativeStopAllEffects() {
        effects.clear();
        pausedEffects.clear();
        return 0;
    }

    @Implementation
    protected int nativePauseAllEffects() {
        pausedEffects.clear();
        pausedEffects.addAll(effects.keySet());
        return 0;
    }

    /** Answers the new stream's id, from 1 on. */
    @Implementation
    protected int nativeCreateDataStream(boolean reliable, boolean ordered) {
        int id = dataStreams.size() + 1;
        dataStreams.put(id, new CopyOnWriteArrayList<>());
        return id;
    }

    @Implementation
    protected int nativeSendStreamMessage(byte[] data, int streamId) {
        List<byte[]> sent = dataStreams.get(streamId);
        if (sent == null) {
            return -2;
        }
        sent.add(data);
        return 0;
    }

    @Implementation
    protected int nativePushExternalAudioFrame(byte[] data, long timeStamp, int sampleRate, int channels) {
        audioFrames.add(data.length + " " + sampleRate + " " + channels);
        return 0;
    }
}
