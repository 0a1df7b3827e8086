/*
 * Abstract face of the engine. A process-wide singleton is managed by the static create and
 * destroy methods, and the concrete work is done by RtcEngineImpl. create loads the native
 * libraries and stores the application context for network checks before it builds the instance.
 * destroy tears the instance down and clears the slot, so a later create starts afresh. The
 * protected fields hold render and audio-routing state for subclasses: remote canvases keyed by
 * uid, the local canvas and its render modes, the current audio device and the ear-monitoring
 * flags.
 */
package org.ar.rtc;

import android.content.Context;
import android.view.TextureView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ar.rtc.internal.EncryptionConfig;
import org.ar.rtc.internal.LastmileProbeConfig;
import org.ar.rtc.live.LiveInjectStreamConfig;
import org.ar.rtc.live.LiveTranscoding;
import org.ar.rtc.mediaio.IVideoSink;
import org.ar.rtc.mediaio.IVideoSource;
import org.ar.rtc.net.ARNetUtil;
import org.ar.rtc.video.ARVideoFrame;
import org.ar.rtc.video.CameraCapturerConfiguration;
import org.ar.rtc.video.ChannelMediaRelayConfiguration;
import org.ar.rtc.video.VideoCanvas;
import org.webrtc.ARAudioManager;
import org.webrtc.TextureViewRenderer;

/**
 * The RTC engine. One engine per process: create() makes it, destroy() frees it.
 */
public abstract class RtcEngine {
    /**
     * Guarded by the class lock, because create and destroy are static synchronized and are the
     * only places that read or write it. It is typed as RtcEngineImpl so those methods can call
     * reinitialize and doDestroy, which RtcEngine itself does not declare.
     */
    private static RtcEngineImpl sInstance = null;

    /** Remote canvases by uid. */
    protected final Map<String, VideoCanvas> m_remote_render_list = new ConcurrentHashMap<>();
    /**
     * The local canvas; the two int fields after it match the renderMode and mirror arguments of
     * setLocalRenderMode, both 0 until assigned.
     */
    protected VideoCanvas m_local_video_canvas;
    protected int m_localRenderMirrorMode;
    protected int m_localRenderMode;
    /**
     * The current audio route as an ARAudioManager.AudioDevice; it is null until a subclass
     * assigns it.
     */
    protected ARAudioManager.AudioDevice curAudioDevice;
    /** What the user asked for, and whether native monitoring is on now (wired headset only). */
    protected boolean isOpenEarMonitoring, isOpeningEarMonitoring;

    /**
     * Loads the native libraries and makes the engine. While an engine exists it is returned
     * again, with the handler added to it through reinitialize.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // On this path initializeNativeLibs and ARNetUtil.init are skipped. The native libraries
        // are therefore loaded once per engine lifetime, and ARNetUtil keeps the context from the
        // first create.
        if (sInstance != null) {
            sInstance.reinitialize(context, appId, handler);
            return sInstance;
        }
        // The libraries load first, then ARNetUtil keeps the application context, then the engine
        // is built. If either earlier step throws, sInstance stays null and a later create runs
        // the whole sequence again.
        RtcEngineImpl.initializeNativeLibs();
        // ARNetUtil.init calls getApplicationContext on the argument, so a null context throws
        // NullPointerException here.
        ARNetUtil.init(context);
        sInstance = new RtcEngineImpl(context, appId, handler);
        return sInstance;
    }

    /**
     * Destroys the engine made by create(). Returns -1 when there is none.
     */
    public static synchronized int destroy() {
        // A second destroy finds no instance and returns -1 instead of failing.
        if (sInstance == null) {
            return -1;
        }
        // doDestroy runs before the slot is cleared, so if it throws, sInstance keeps the old
        // engine.
        sInstance.doDestroy();
        sInstance = null;
        return 0;
    }

    /**
     * Returns a literal, so it works without an engine and before create.
     */
    public static String getSdkVersion() {
        return "4.1.0.1";
    }

    /**
     * Needs no engine; each call returns a new TextureViewRenderer, typed as its TextureView
     * superclass.
     */
    public static TextureView CreateRendererView(Context context) {
        return new TextureViewRenderer(context);
    }

    public abstract int setChannelProfile(int profile);
    public abstract int setClientRole(int role);
    /**
     * optionalUid is a String, matching the String uids that the engine callbacks deliver.
     */
    public abstract int joinChannel(String token, String channel, String info, String optionalUid);
    public abstract int switchChannel(String token, String channel);
    public abstract int leaveChannel();
    public abstract int setLogFile(String filePath);
    public abstract int renewToken(String token);
    public abstract RtcChannel createRtcChannel(String channelId);
    public abstract String getCallId();
    public abstract int setLogFileSize(int size);
    public abstract int setLogFilter(int filter);
    public abstract void setAudioMode(boolean b);
    public abstract boolean isSpeakerphoneEnabled();
    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);
    public abstract String getErrorDescription(int code);
    public abstract int setAudioProfile(int profile, int scenario);
    public abstract int muteLocalAudioStream(boolean muted);
    public abstract int muteAllRemoteAudioStreams(boolean muted);
    public abstract int muteRemoteAudioStream(String uid, boolean muted);
    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean muted);
    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean muted);
    public abstract int muteLocalVideoStream(boolean muted);
    public abstract int muteAllRemoteVideoStreams(boolean muted);
    public abstract int muteRemoteVideoStream(String uid, boolean muted);
    public abstract int disableAudio();
    public abstract int enableAudio();
    public abstract int enableLocalAudio(boolean enabled);
    public abstract boolean isTextureEncodeSupported();
    public abstract int adjustPlaybackSignalVolume(int volume);
    public abstract int adjustRecordingSignalVolume(int volume);
    public abstract int pullPlaybackAudioFrame(byte[] data, int lengthInByte);
    public abstract int setExternalAudioSink(boolean enable, int sampleRate, int channels);
    public abstract int pushExternalAudioFrame(byte[] data, long timestamp);
    public abstract int setExternalAudioSource(boolean enabled, int sampleRate, int channels);
    public abstract int setLocalVoiceEqualization(int bandFrequency, int bandGain);
    public abstract int setLocalVoiceReverbPreset(int preset);
    public abstract int enableInEarMonitoring(boolean enabled);
    public abstract int setInEarMonitoringVolume(int volume);
    public abstract int enableLocalVideo(boolean enabled);
    public abstract int enableVideo();
    public abstract int disableVideo();
    public abstract int enableFaceDetection(boolean enabled);
    public abstract int setVideoSource(IVideoSource videoSource);
    /**
     * Returns void, unlike most methods here, so no status code comes back when switching the
     * external source.
     */
    public abstract void setExternalVideoSource(boolean enabled, boolean useTexture, boolean pushMode);
    /**
     * Reports its outcome as a boolean rather than the int status codes used elsewhere.
     */
    public abstract boolean pushExternalVideoFrame(ARVideoFrame videoFrame);
    public abstract int getConnectionState();
    public abstract int release();
    public abstract int setupRemoteVideo(VideoCanvas canvas);
    public abstract int setupLocalVideo(VideoCanvas canvas);
    public abstract int setLocalRenderMode(int renderMode, int mirror);
    public abstract int setRemoteRenderMode(String uid, int renderMode, int mirror);
    public abstract int startPreview();
    public abstract int stopPreview();
    public abstract int switchCamera();
    public abstract int setLocalPublishFallbackOption(int option);
    public abstract int setRemoteSubscribeFallbackOption(int option);
    public abstract int setRemoteDefaultVideoStreamType(int streamType);
    public abstract int setRemoteVideoStreamType(String uid, int streamType);
    public abstract int setRemoteUserPriority(String uid, int userPriority);
    public abstract int enableEncryption(boolean enabled, EncryptionConfig config);
    public abstract int getAudioMixingPublishVolume();
    public abstract int getAudioMixingPlayoutVolume();
    public abstract int adjustAudioMixingPlayoutVolume(int volume);
    public abstract int adjustAudioMixingPublishVolume(int volume);
    public abstract int adjustAudioMixingVolume(int volume);
    public abstract int startLastmileProbeTest(LastmileProbeConfig config);
    public abstract int stopLastmileProbeTest();
    public abstract int enableLastmileTest();
    public abstract int disableLastmileTest();
    public abstract int enableDualStreamMode(boolean on);
    public abstract int createDataStream(boolean reliable, boolean ordered);
    public abstract int sendStreamMessage(int streamId, byte[] data);
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);
    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);
    public abstract int removePublishStreamUrl(String url);
    public abstract int setLiveTranscoding(LiveTranscoding transcoding);
    public abstract int addInjectStreamUrl(String url, LiveInjectStreamConfig config);
    public abstract int removeInjectStreamUrl(String url);
    public abstract int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration);
    public abstract int updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration);
    public abstract int stopChannelMediaRelay();
    public abstract int adjustUserPlaybackSignalVolume(String uid, int volume);
    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad);
    public abstract int startAudioRecording(String filePath, int sampleRate, int quality);
    public abstract int startAudioMixing(String path, boolean loopback, boolean replace, int cycle);
    public abstract int stopAudioMixing();
    public abstract int stopAudioRecording();
    public abstract int pauseAudioMixing();
    public abstract int resumeAudioMixing();
    public abstract int startEchoTest(int i);
    public abstract int stopEchoTest();
    public abstract int setParameters(String parameters);
    /**
     * The camera queries return plain values with no error code, unlike the int-returning camera
     * setters.
     */
    public abstract float getCameraMaxZoomFactor();
    public abstract boolean isCameraFocusSupported();
    public abstract int setCameraFocusPositionInPreview(float x, float y);
    public abstract boolean isCameraTorchSupported();
    public abstract int setCameraTorchOn(boolean isOn);
    public abstract boolean isCameraExposurePositionSupported();
    public abstract int setCameraExposurePosition(float x, float y);
    public abstract boolean isCameraZoomSupported();
    public abstract int setCameraZoomFactor(float factor);
    public abstract boolean isCameraAutoFocusFaceModeSupported();
    public abstract int setCameraAutoFocusFaceModeEnabled(boolean enabled);
    public abstract int setCameraCapturerConfiguration(CameraCapturerConfiguration config);
    public abstract int setAudioEffectPreset(int preset);
    public abstract int setVoiceBeautifierPreset(int preset);
    /**
     * Effects under this manager are keyed by an int soundId, the same type that
     * onAudioEffectFinished reports.
     */
    public abstract IAudioEffectManager getAudioEffectManager();
    public abstract int setEnableSpeakerphone(boolean enabled);
    /**
     * The native handle is returned as a long, wide enough to carry a 64-bit pointer.
     */
    public abstract long getNativehanlde();
    public abstract int setRemoteVideoRenderer(String uid, IVideoSink videoSink);
    public abstract int setLocalVideoRenderer(IVideoSink videoSink);
    public abstract int registerAudioFrameObserver(IAudioFrameObserver observer);
}
