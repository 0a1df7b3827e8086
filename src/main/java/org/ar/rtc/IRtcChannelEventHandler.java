/*
 * Receives the events of one RtcChannel. Each callback takes that channel as its first argument,
 * so one handler object can serve several channels and still tell them apart. Every method is
 * empty, so a subclass overrides only the events it needs and the rest are ignored.
 */
package org.ar.rtc;

/**
 * Events of one RtcChannel; the first argument is the channel they come from.
 */
public abstract class IRtcChannelEventHandler {
    public void onActiveSpeaker(RtcChannel rtcChannel, String uid) {}
    public void onChannelError(RtcChannel rtcChannel, int err) {}
    public void onChannelWarning(RtcChannel rtcChannel, int warn) {}
    public void onClientRoleChanged(RtcChannel rtcChannel, int oldRole, int newRole) {}
    public void onConnectionLost(RtcChannel rtcChannel) {}
    /**
     * Here uid is an int, while the other callbacks of this class take uid as a String.
     */
    public void onJoinChannelSuccess(RtcChannel rtcChannel, String channel, int uid) {}
    /**
     * The stats types are nested in IRtcEngineEventHandler and shared with the engine-level
     * callbacks.
     */
    public void onLeaveChannel(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {}
    public void onNetworkQuality(RtcChannel rtcChannel, String uid, int txQuality, int rxQuality) {}
    public void onRejoinChannelSuccess(RtcChannel rtcChannel, String channel, int uid) {}
    public void onRemoteAudioStateChanged(RtcChannel rtcChannel, String uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RemoteAudioStats stats) {}
    public void onRemoteVideoStateChanged(RtcChannel rtcChannel, String uid, int state, int reason, int elapsed) {}
    public void onRemoteVideoStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RemoteVideoStats stats) {}
    public void onRequestToken(RtcChannel rtcChannel) {}
    public void onRtcStats(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {}
    public void onTokenPrivilegeWillExpire(RtcChannel rtcChannel, String token) {}
    public void onUserJoined(RtcChannel rtcChannel, String uid, int elapsed) {}
    public void onUserOffline(RtcChannel rtcChannel, String uid, int reason) {}
    public void onVideoSizeChanged(RtcChannel rtcChannel, String uid, int width, int height, int rotation) {}
    /**
     * Channel-level counterpart of the engine's onConnectionStateChanged, with the channel added
     * as the first argument.
     */
    public void onConnectionStateChanged(RtcChannel rtcChannel, int state, int reason) {}
}
