package org.ar.rtc.internal;

import java.util.Random;
import java.util.UUID;

import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.ShadowRtcEngineImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native media engine's channel object (libarrtc) under Robolectric: it keeps
 * the event object handed to it, answers join, leave, publish and role calls with the channel's
 * events on the stand-ins' worker thread, and reads back its id, call id and connection state.
 * Publishing makes the user a broadcaster (role 1), unpublishing an audience member (role 2).
 */
@Implements(RtcChannelImpl.class)
public class ShadowRtcChannelImpl {
    public JNIRtcChannelEventHandler events;
    private volatile int state = 1;
    private volatile String callId = "";
    private boolean joined;
    private int role = 2;

    private void post(Runnable event) {
        ShadowRtcEngineImpl.later(event);
    }

    @Implementation
    protected int nativeRtcChannelSetEvent(long nativeHandle, Object channelEvent) {
        events = (JNIRtcChannelEventHandler) channelEvent;
        return 0;
    }

    @Implementation
    protected int nativeRtcChannelJoinChannel(long nativeHandle, String accesskey, String channelName, String info, boolean autoSubscribeAudio, boolean autoSubscribeVideo) {
        String channel = ShadowRtcEngineImpl.CHANNELS.get(nativeHandle);
        int uid = 100000 + new Random().nextInt(900000);
        joined = true;
        callId = UUID.randomUUID().toString();
        state = 2;
        post(() -> {
            events.onConnectionStateChanged(2, 0);
            state = 3;
            events.onConnectionStateChanged(3, 1);
            events.onJoinChannelSuccess(channel, uid);
        });
        return 0;
    }

    @Implementation
    protected int nativeRtcChannelLeaveChannel(long nativeHandle) {
        if (joined) {
            joined = false;
            callId = "";
            state = 1;
            post(() -> {
                events.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                events.onConnectionStateChanged(1, 5);
            });
        }
        return 0;
    }

    @Implementation
    protected int nativeRtcChannelSetClientRole(long nativeHandle, int role) {
        int old = this.role;
        this.role = role;
        if (joined && old != role) {
            post(() -> events.onClientRoleChanged(old, role));
        }
        return 0;
    }

    @Implementation
    protected int nativeRtcChannelPublish(long nativeHandle) {
        return nativeRtcChannelSetClientRole(nativeHandle, 1);
    }

    @Implementation
    protected int nativeRtcChannelUnpublish(long nativeHandle) {
        return nativeRtcChannelSetClientRole(nativeHandle, 2);
    }

    @Implementation
    protected String nativeRtcChannelChannelId(long nativeHandle) {
        return ShadowRtcEngineImpl.CHANNELS.get(nativeHandle);
    }

    @Implementation
    protected String nativeRtcChannelGetCallId(long nativeHandle) {
        return callId;
    }

    @Implementation
    protected int nativeRtcChannelGetConncetionState(long nativeHandle) {
        return state;
    }
}
