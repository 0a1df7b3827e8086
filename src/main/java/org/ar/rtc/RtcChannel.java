/*
 * Represents one extra channel beside the engine's own. It keeps that channel's event handler and
 * declares the join, publish, role and remote-stream controls that a concrete subclass implements.
 * The handler lives only in this base class and is read back through getEventHandler.
 */
package org.ar.rtc;

import org.ar.rtc.models.ChannelMediaOptions;

/**
 * A channel joined besides the engine's own, made by RtcEngine.createRtcChannel.
 */
public abstract class RtcChannel {
    /**
     * Null until setRtcChannelEventHandler is called, so any reader of getEventHandler must handle
     * null.
     */
    private IRtcChannelEventHandler mEventHandler = null;

    /**
     * Replaces any earlier handler, accepts null, and always returns 0.
     */
    public int setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        mEventHandler = handler;
        return 0;
    }

    public IRtcChannelEventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * By default, ChannelMediaOptions subscribes to both audio and video automatically.
     */
    public abstract int joinChannel(String token, String channelName, String info, ChannelMediaOptions options);
    public abstract int leaveChannel();
    public abstract int publish();
    public abstract int unpublish();
    public abstract int renewToken(String token);
    public abstract String channelId();
    public abstract String getCallId();
    public abstract int getConnectionState();
    public abstract int setClientRole(int role);
    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean mute);
    public abstract int setRemoteDefaultVideoStreamType(int streamType);
    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean mute);
    public abstract int setRemoteRenderMode(String uid, int renderMode, int mirrorMode);
    public abstract int setRemoteVideoStreamType(String uid, int streamType);
    public abstract int adjustUserPlaybackSignalVolume(String uid, int volume);
    public abstract int muteRemoteAudioStream(String uid, boolean mute);
    public abstract int muteAllRemoteAudioStreams(boolean mute);
    public abstract int muteRemoteVideoStream(String uid, boolean mute);
    public abstract int muteAllRemoteVideoStreams(boolean mute);
    public abstract int destroy();
}
