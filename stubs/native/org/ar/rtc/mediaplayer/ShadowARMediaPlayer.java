package org.ar.rtc.mediaplayer;

import org.ar.rtc.ShadowRtcEngineImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the native media player (libarrtc) under Robolectric: it keeps the observer handed
 * to nativeInitialize, moves through the PlayerConstans states on open, play, pause, stop and seek
 * with the observer's events on the stand-ins' worker thread, and reads back volume, mute, state
 * and position. Nothing is opened or decoded, so the position moves only by open and seek.
 */
@Implements(ARMediaPlayer.class)
public class ShadowARMediaPlayer {
    private static final int INVALID_STATE = PlayerConstans.MediaPlayerError.PLAYER_ERROR_INVALID_STATE.getValue();
    private Object observer;
    private volatile int state;
    private volatile long position;
    private int volume = 100;
    private boolean muted;

    private void post(String event, Object value) {
        Class<?> type = value instanceof Long ? long.class : int.class;
        ShadowRtcEngineImpl.later(() -> ReflectionHelpers.callInstanceMethod(observer, event, ClassParameter.from(type, value)));
    }

    private void state(int state) {
        this.state = state;
        ShadowRtcEngineImpl.later(() -> ReflectionHelpers.callInstanceMethod(observer, "onPlayerStateChanged",
                ClassParameter.from(int.class, state), ClassParameter.from(int.class, 0)));
    }

    @Implementation
    protected long nativeInitialize(Object observer) {
        this.observer = observer;
        return ShadowRtcEngineImpl.HANDLES.getAndIncrement();
    }

    @Implementation
    protected int nativeOpen(long index, String url, long startPos) {
        // The url is ignored and nothing is loaded, so open never fails and the two opening states
        // are reported together, whereas the native player loads the media at that url first.
        position = startPos;
        state(PlayerConstans.MediaPlayerState.PLAYER_STATE_OPENING.getValue());
        state(PlayerConstans.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED.getValue());
        return 0;
    }

    @Implementation
    protected int nativePlay(long index) {
        if (state < PlayerConstans.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED.getValue()) {
            return INVALID_STATE;
        }
        state(PlayerConstans.MediaPlayerState.PLAYER_STATE_PLAYING.getValue());
        return 0;
    }

    @Implementation
    protected int nativePause(long index) {
        if (state != PlayerConstans.MediaPlayerState.PLAYER_STATE_PLAYING.getValue()) {
            return INVALID_STATE;
        }
        state(PlayerConstans.MediaPlayerState.PLAYER_STATE_PAUSED.getValue());
        return 0;
    }

    @Implementation
    protected int nativeStop(long index) {
        position = 0;
        state(PlayerConstans.MediaPlayerState.PLAYER_STATE_STOPPED.getValue());
        return 0;
    }

    @Implementation
    protected int nativeSeek(long index, long newPos) {
        if (state < PlayerConstans.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED.getValue()) {
            return INVALID_STATE;
        }
        post("onPlayerEvent", PlayerConstans.MediaPlayerEvent.PLAYER_EVENT_SEEK_BEGIN.getValue());
        position = newPos;
        post("onPlayerEvent", PlayerConstans.MediaPlayerEvent.PLAYER_EVENT_SEEK_COMPLETE.getValue());
        post("onPositionChanged", newPos);
        return 0;
    }

    @Implementation
    protected int nativeGetState(long index) {
        return state;
    }

    @Implementation
    protected int nativeGetPlayPosition(long index) {
        return (int) position;
    }

    @Implementation
    protected int nativeAdjustPlayoutVolume(long index, int volume) {
        // The value is only stored for nativeGetPlayoutVolume to read back; nothing plays here,
        // whereas in the native player this sets the loudness of playback.
        this.volume = volume;
        return 0;
    }

    @Implementation
    protected int nativeGetPlayoutVolume(long index) {
        return volume;
    }

    @Implementation
    protected int nativeMute(long index, boolean mute) {
        muted = mute;
        return 0;
    }

    @Implementation
    protected boolean nativeIsmuted(long index) {
        return muted;
    }
}
