package org.ar.rtc.internal;

import android.util.Log;

import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.RtcChannel;
import org.ar.rtc.RtcEngineImpl;
import org.ar.rtc.models.ChannelMediaOptions;

/**
 * Java side of a native channel object. Calls forward to native methods with mNativeHandle, and
 * native events come back through ChannelEvent. Methods that need the handle return -7, and the
 * getters return "" or 1, until initialize runs and again after destroy.
 */
public class RtcChannelImpl extends RtcChannel {
    /**
     * Stays 0 until initialize stores the handle. destroy does not reset it.
     */
    private long mNativeHandle = 0;
    private boolean mInitialized = false;
    private RtcEngineImpl mRtcEngineImpl = null;

    /**
     * Set when joinChannel gets past its checks and cleared by leaveChannel. It never depends on a
     * native result or on the join callbacks.
     */
    private boolean mJoined = false;

    public RtcChannelImpl() {
    }

    /**
     * Initialize the RtcChannel instance
     * @param rtcEngine the RtcEngine instance
     * @param nativeHandle the native handle of SDK RtcChannel instance
     * @return 0 represent success while a negative value represent the error
     */
    public int initialize(RtcEngineImpl rtcEngine, long nativeHandle ) {
        mRtcEngineImpl = rtcEngine;
        mNativeHandle = nativeHandle;
        mInitialized = true;

        // Registers the callback object with the native channel. Its return value is ignored, so
        // initialize always returns 0.
        nativeRtcChannelSetEvent(nativeHandle, new ChannelEvent());
        return 0;
    }

    /**
     * check whether the RtcChannel instance has been entered
     * @return true represent has joined, false represent not joined
     */
    public boolean hasJoined() {
        return mJoined;
    }

    /**
     * Check whether the RtcChannel instance has been initialized
     * @return true represent the RtcChannel instance has been initialized
     */
    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Join a RtcChannel
     *
     * Join a RtcChannel
     * @param token a dynamic token to verify
     * @param channelName the unique channel name for the AR RTC session
     * @param info (Optional) additional information about the channel
     * @param options a ChannelMediaOptions class--ref{@link ChannelMediaOptions} to choice
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int joinChannel(String token, String channelName, String info, ChannelMediaOptions options) {
        if (!mInitialized) {
            return -7;
        }
        // A join also needs the engine to still hold a context. Without one it returns -7, the
        // same as an uninitialized channel.
        if (mRtcEngineImpl.getContext() == null) {
            return -7;
        }
        // Set before the native call, and it stays true even if that call returns an error.
        mJoined = true;
        // A null options object makes both audio and video subscribe automatically.
        return nativeRtcChannelJoinChannel(mNativeHandle, token, channelName, info,
                options == null ? true : options.autoSubscribeAudio,
                options == null ? true : options.autoSubscribeVideo
        );
    }

    /**
     * Leave a RtcChannel
     *
     * Leave a RtcChannel
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int leaveChannel() {
        if (!mInitialized) {
            return -7;
        }
        // Cleared before the native call, whatever that call returns.
        mJoined = false;
        return nativeRtcChannelLeaveChannel(mNativeHandle);
    }

    /**
     * Publish a stream for the RtcChannel
     *
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int publish() {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelPublish(mNativeHandle);
    }

    /**
     * Unpublish a stream for the RtcChannel
     *
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int unpublish() {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelUnpublish(mNativeHandle);
    }

    /**
     * Renew the channel token
     *
     * @param token new channel token
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int renewToken(String token) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelRenewToken(mNativeHandle, token);
    }

    /**
     * Get the identifier of the RtcChannel
     *
     * @return the identifier string
     */
    @Override
    public String channelId() {
        if (!mInitialized) {
            return "";
        }
        return nativeRtcChannelChannelId(mNativeHandle);
    }

    @Override
    public String getCallId() {
        if (!mInitialized) {
            return "";
        }
        return nativeRtcChannelGetCallId(mNativeHandle);
    }

    @Override
    public int getConnectionState() {
        if (!mInitialized) {
            // Returns 1, not -7, when the channel is not initialized.
            return 1;
        }
        return nativeRtcChannelGetConncetionState(mNativeHandle);
    }

    /**
     * Set the role of the user in a live broadcast
     *
     * @param role the client role
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int setClientRole(int role) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelSetClientRole(mNativeHandle, role);
    }

    /**
     * Stop receiving all remote users' audio streams by default
     *
     * @param mute a boolean vlaue to indicate whether stop receiving the remote users' audio streams by default
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelSetDefaultMuteAllRemoteAudioStreams(mNativeHandle, mute);
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelSetRemoteDefaultVideoStreamType(mNativeHandle, streamType);
    }

    /**
     * Stop receive the whole remote user's video stream
     *
     * @param mute a boolean vlaue to indicate whether stop receiving the remote users' video streams by default
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelSetDefaultMuteAllRemoteVideoStreams(mNativeHandle, mute);
    }

    /**
     * Set the render mode of a remote user's view
     *
     * @param uid  remote user id to set
     * @param renderMode The render mode of the remote view
     * @param mirrorMode The mirror mode of the remote view
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int setRemoteRenderMode( String uid, int renderMode, int mirrorMode) {
        // Handled by the engine given to initialize, not by the channel's native handle.
        return mRtcEngineImpl.setRemoteRenderMode(uid, renderMode, mirrorMode);
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int streamType) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelSetRemoteVideoStreamType(mNativeHandle, uid, streamType);
    }

    /**
     * Set the volume when receiving the remote user's audio stream
     *
     * @param uid  remote user id to set
     * @param volume The playback volume of the remote user
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int adjustUserPlaybackSignalVolume( String uid, int volume) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelAdjustUserPlaybackSignalVolume(mNativeHandle, uid, volume);
    }

    /**
     * Indicate receive a specific remote user's audio stream or not.
     *
     * @param uid  remote user id to set
     * @param mute  a boolean value to decide whether mute the specific user's audio stream
     * @return 0 represent success while a negative value represent the error
     */
    @Override
    public int muteRemoteAudioStream( String uid, boolean mute) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelMuteRemoteAudioStream(mNativeHandle, uid, mute);
    }

    @Override
    public int muteAllRemoteAudioStreams( boolean mute) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelMuteAllRemoteAudioStreams(mNativeHandle, mute);
    }

    @Override
    public int muteRemoteVideoStream( String uid, boolean mute) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelMuteRemoteVideoStream(mNativeHandle, uid, mute);
    }

    @Override
    public int muteAllRemoteVideoStreams( boolean mute) {
        if (!mInitialized) {
            return -7;
        }
        return nativeRtcChannelMuteAllRemoteVideoStreams(mNativeHandle, mute);
    }

    @Override
    public int destroy() {
        if (mInitialized) {
            // channelId() must be read while mInitialized is still true, because it returns ""
            // once the flag is cleared. destroyRtcChannel receives that ID.
            int ret = mRtcEngineImpl.destroyRtcChannel(channelId());
            // From here on every guarded call returns -7, and a second destroy also returns -7.
            mInitialized = false;
            return ret;
        }
        return -7;
    }

    /**
     * Returns 0 before initialize.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Bridges native channel events. Each override calls the JNIRtcChannelEventHandler
     * implementation, logs, then forwards to the handler from getEventHandler() with this
     * RtcChannelImpl as the channel argument. Events are dropped while no handler is set.
     */
    private class ChannelEvent extends JNIRtcChannelEventHandler {
        @Override
        public void onActiveSpeaker(String uid) {
            super.onActiveSpeaker(uid);
            Log.d("RtcChannel", "onActiveSpeaker");
            if (getEventHandler() != null) {
                getEventHandler().onActiveSpeaker(RtcChannelImpl.this, uid);
            }
        }

        @Override
        public void onChannelError(int err) {
            super.onChannelError(err);
            Log.d("RtcChannel", "onChannelError");
            // The handler is fetched on every event, so one set after joining still receives later
            // events.
            if (getEventHandler() != null) {
                getEventHandler().onChannelError(RtcChannelImpl.this, err);
            }
        }

        @Override
        public void onChannelWarning(int warn) {
            super.onChannelWarning(warn);
            Log.d("RtcChannel", "onChannelWarning");
            if (getEventHandler() != null) {
                getEventHandler().onChannelWarning(RtcChannelImpl.this, warn);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            Log.d("RtcChannel", "onClientRoleChanged");
            if (getEventHandler() != null) {
                getEventHandler().onClientRoleChanged(RtcChannelImpl.this, oldRole, newRole);
            }
        }

        @Override
        public void onConnectionLost() {
            Log.d("RtcChannel", "onConnectionLost");
            super.onConnectionLost();
            if (getEventHandler() != null) {
                getEventHandler().onConnectionLost(RtcChannelImpl.this);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid) {
            super.onJoinChannelSuccess(channel, uid);
            Log.d("RtcChannel", "onJoinChannelSuccess");
            if (getEventHandler() != null) {
                getEventHandler().onJoinChannelSuccess(RtcChannelImpl.this, channel, uid);
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            Log.d("RtcChannel", "onLeaveChannel");
            super.onLeaveChannel(stats);
            if (getEventHandler() != null) {
                getEventHandler().onLeaveChannel(RtcChannelImpl.this, stats);
            }
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            Log.d("RtcChannel", "onNetworkQuality");
            if (getEventHandler() != null) {
                getEventHandler().onNetworkQuality(RtcChannelImpl.this, uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid) {
            super.onRejoinChannelSuccess(channel, uid);
            Log.d("RtcChannel", "onRejoinChannelSuccess");
            if (getEventHandler() != null) {
                getEventHandler().onRejoinChannelSuccess(RtcChannelImpl.this, channel, uid);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            Log.d("RtcChannel", "onRemoteAudioStateChanged");
            if (getEventHandler() != null) {
                getEventHandler().onRemoteAudioStateChanged(RtcChannelImpl.this, uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            Log.d("RtcChannel", "onRemoteAudioStats");
            if (getEventHandler() != null) {
                getEventHandler().onRemoteAudioStats(RtcChannelImpl.this, stats);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Log.d("RtcChannel", "onRemoteVideoStateChanged");
            if (getEventHandler() != null) {
                getEventHandler().onRemoteVideoStateChanged(RtcChannelImpl.this, uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            Log.d("RtcChannel", "onRemoteVideoStats");
            if (getEventHandler() != null) {
                getEventHandler().onRemoteVideoStats(RtcChannelImpl.this, stats);
            }
        }

        @Override
        public void onRequestToken() {
            Log.d("RtcChannel", "onRequestToken");
            super.onRequestToken();
            if (getEventHandler() != null) {
                getEventHandler().onRequestToken(RtcChannelImpl.this);
            }
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            Log.d("RtcChannel", "onRtcStats");
            super.onRtcStats(stats);
            if (getEventHandler() != null) {
                getEventHandler().onRtcStats(RtcChannelImpl.this, stats);
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            Log.d("RtcChannel", "onTokenPrivilegeWillExpire");
            super.onTokenPrivilegeWillExpire(token);
            if (getEventHandler() != null) {
                getEventHandler().onTokenPrivilegeWillExpire(RtcChannelImpl.this, token);
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.d("RtcChannel", "onUserJoined uid:"+uid);
            if (getEventHandler() != null) {
                getEventHandler().onUserJoined(RtcChannelImpl.this, uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            super.onUserOffline(uid, reason);
            Log.d("RtcChannel", "onUserOffline uid:"+uid);
            if (getEventHandler() != null) {
                getEventHandler().onUserOffline(RtcChannelImpl.this, uid, reason);
            }
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);
            Log.d("RtcChannel", "onVideoSizeChanged");
            if (getEventHandler() != null) {
                getEventHandler().onVideoSizeChanged(RtcChannelImpl.this, uid, width, height, rotation);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            Log.d("RtcChannel", "onConnectionStateChanged");
            super.onConnectionStateChanged(state, reason);
            if (getEventHandler() != null) {
                getEventHandler().onConnectionStateChanged(RtcChannelImpl.this, state, reason);
            }
        }
    }


    // channel
    private native int nativeRtcChannelSetEvent(long nativeHandle, Object channelEvent);
    /**
     * accesskey receives the token passed to joinChannel.
     */
    private native int nativeRtcChannelJoinChannel(long nativeHandle, String accesskey, String channelName, String info, boolean autoSubscribeAudio, boolean autoSubscribeVideo);
    private native int nativeRtcChannelLeaveChannel(long nativeHandle);
    private native int nativeRtcChannelPublish(long nativeHandle);
    private native int nativeRtcChannelUnpublish(long nativeHandle);
    private native int nativeRtcChannelRenewToken(long nativeHandle, String token);
    private native String nativeRtcChannelChannelId(long nativeHandle);
    private native String nativeRtcChannelGetCallId(long nativeHandle);
    private native int nativeRtcChannelGetConncetionState(long nativeHandle);
    private native int nativeRtcChannelSetClientRole(long nativeHandle, int role);
    private native int nativeRtcChannelSetDefaultMuteAllRemoteAudioStreams(long nativeHandle, boolean mute);
    private native int nativeRtcChannelSetDefaultMuteAllRemoteVideoStreams(long nativeHandle, boolean mute);
    private native int nativeRtcChannelSetRemoteVideoStreamType(long nativeHandle, String userId, int type);
    private native int nativeRtcChannelSetRemoteDefaultVideoStreamType(long nativeHandle, int type);
    private native int nativeRtcChannelAdjustUserPlaybackSignalVolume(long nativeHandle, String userId, int volume);
    private native int nativeRtcChannelMuteAllRemoteAudioStreams(long nativeHandle, boolean mute);
    private native int nativeRtcChannelMuteRemoteAudioStream(long nativeHandle, String userId, boolean mute);
    private native int nativeRtcChannelMuteAllRemoteVideoStreams(long nativeHandle,boolean mute);
    private native int nativeRtcChannelMuteRemoteVideoStream(long nativeHandle,String userId, boolean mute);
}
