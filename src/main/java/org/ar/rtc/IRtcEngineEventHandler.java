/*
 * Collects the callbacks the engine raises about channel membership, local and remote media state,
 * statistics, network quality, CDN publishing, media relay and data-stream messages. The nested
 * static classes are the payload types of the stats, probe, volume and face callbacks. RtcStats,
 * RemoteAudioStats and RemoteVideoStats are also reused by both channel handler classes.
 */
package org.ar.rtc;

/**
 * Engine events. Every callback is empty here; an application overrides the ones it needs.
 */
public abstract class IRtcEngineEventHandler {
    public void onActiveSpeaker(String uid) {}
    /**
     * soundId is an int, the same kind of key by which IAudioEffectManager addresses each effect.
     */
    public void onAudioEffectFinished(int soundId) {}
    public void onAudioMixingFinished() {}
    public void onAudioMixingStateChanged(int state, int errorCode) {}
    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {}
    public void onAudioRouteChanged(int routing) {}
    public void onAudioSubscribeStateChanged(String channel, String uid, int oldState, int newState, int elapseSinceLastState) {}
    /**
     * speakers arrives as an array of AudioVolumeInfo, with a separate totalVolume int beside it.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onChannelMediaRelayEvent(int code) {}
    public void onChannelMediaRelayStateChanged(int state, int code) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onConnectionLost() {}
    /**
     * state and reason arrive as raw ints, with no enum defined here to decode them.
     */
    public void onConnectionStateChanged(int state, int reason) {}
    public void onError(int err) {}
    public void onFacePositionChanged(int imageWidth, int imageHeight, ARFacePositionInfo[] faces) {}
    public void onFirstLocalAudioFrame(int elapsed) {}
    public void onFirstLocalAudioFramePublished(int elapsed) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
    public void onFirstLocalVideoFramePublished(int elapsed) {}
    public void onFirstRemoteAudioDecoded(String uid, int elapsed) {}
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {}
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {}
    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {}
    /**
     * Here uid is a String, while IRtcChannelEventHandler.onJoinChannelSuccess passes uid as an
     * int.
     */
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onLastmileProbeResult(LastmileProbeResult result) {}
    public void onLastmileQuality(int quality) {}
    /**
     * Receives the same RtcStats type that onRtcStats delivers.
     */
    public void onLeaveChannel(RtcStats stats) {}
    public void onLocalAudioStateChanged(int state, int error) {}
    public void onLocalAudioStats(LocalAudioStats stats) {}
    /**
     * A single boolean covers both directions, so an override has to branch on isFallbackOrRecover
     * to tell a fallback from a recovery.
     */
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {}
    public void onLocalVideoStateChanged(int localVideoState, int error) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {}
    public void onNetworkTypeChanged(int type) {}
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {}
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStats(RemoteAudioStats stats) {}
    public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover) {}
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onRequestToken() {}
    public void onRtcStats(RtcStats stats) {}
    /**
     * url is the same kind of String that RtcEngine.addPublishStreamUrl and removePublishStreamUrl
     * take.
     */
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {}
    public void onStreamInjectedStatus(String url, String uid, int status) {}
    /**
     * data arrives as a raw byte array together with the streamId it came on; this class sets no
     * size or format for it.
     */
    public void onStreamMessage(String uid, int streamId, byte[] data) {}
    /**
     * Beside the error code, missed and cached are passed as plain ints for the override to
     * interpret.
     */
    public void onStreamMessageError(String uid, int streamId, int error, int missed, int cached) {}
    public void onStreamPublished(String url, int error) {}
    public void onStreamUnpublished(String url) {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onTranscodingUpdated() {}
    public void onUserJoined(String uid, int elapsed) {}
    public void onUserOffline(String uid, int reason) {}
    public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {}
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {}
    public void onVideoSubscribeStateChanged(String channel, String uid, int oldState, int newState, int elapseSinceLastState) {}
    public void onWarning(int warning) {}

    /**
     * These are static nested classes, so they can be created without an instance of the outer
     * handler.
     */
    public static class AudioVolumeInfo {}
    public static class ARFacePositionInfo {}
    public static class LastmileProbeResult {}
    public static class RtcStats {}
    public static class LocalAudioStats {}
    public static class LocalVideoStats {}
    public static class RemoteAudioStats {}
    public static class RemoteVideoStats {}
}
