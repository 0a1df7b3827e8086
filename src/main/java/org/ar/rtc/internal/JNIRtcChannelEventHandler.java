/*
 * Has the same callbacks as IRtcChannelEventHandler but without the leading RtcChannel argument. A
 * subclass that forwards an event must therefore supply that channel itself. The stats types come
 * from IRtcEngineEventHandler.
 */
package org.ar.rtc.internal;

import org.ar.rtc.IRtcEngineEventHandler;

/**
 * Callbacks the native channel calls. Empty here; RtcChannelImpl extends it to forward events.
 */
public class JNIRtcChannelEventHandler {
    public void onActiveSpeaker(String uid) {}
    public void onChannelError(int err) {}
    public void onChannelWarning(int warn) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onConnectionLost() {}
    /**
     * uid is an int here, as in IRtcChannelEventHandler.onJoinChannelSuccess, while the other
     * callbacks take String uids.
     */
    public void onJoinChannelSuccess(String channel, int uid) {}
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {}
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {}
    public void onRejoinChannelSuccess(String channel, int uid) {}
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {}
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {}
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {}
    public void onRequestToken() {}
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onUserJoined(String uid, int elapsed) {}
    public void onUserOffline(String uid, int reason) {}
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {}
    /**
     * The arguments come in state-then-reason order, as in the channel handler, so forwarding
     * passes them straight through.
     */
    public void onConnectionStateChanged(int state, int reason) {}
}
