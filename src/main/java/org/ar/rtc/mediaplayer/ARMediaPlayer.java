/*
 * Wraps a native media player that is reached through a long handle created in the constructor,
 * and passes that handle as the first argument of every native call. Most control methods forward
 * straight to a matching native method and return its result code unchanged. The native side
 * reports back through a private listener object handed to nativeInitialize. That listener turns
 * raw int codes into PlayerConstans values and sends them to every observer in a copy-on-write
 * list. Video goes to a TextureViewRenderer given to setView, and setRenderMode has no effect
 * until that view is set.
 */
package org.ar.rtc.mediaplayer;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.RendererCommon;
import org.webrtc.TextureViewRenderer;
import org.webrtc.VideoRenderer;

public class ARMediaPlayer implements IMediaPlayerKit {
    private static final String TAG = ARMediaPlayer.class.getSimpleName() + "[player]";
    private View renderView = null;
    /**
     * Holds the handle returned by nativeInitialize; it is 0 until that call returns and is never
     * reset, not even by destroy.
     */
    public long mNativetestrId = 0;
    /**
     * Callbacks iterate a snapshot of this copy-on-write list, so an observer that registers or
     * unregisters during dispatch causes no ConcurrentModificationException; the change applies
     * from the next callback.
     */
    private List<MediaPlayerObserver> mPlayerObservers = new CopyOnWriteArrayList<MediaPlayerObserver>();


    public ARMediaPlayer() {
        mNativetestrId = nativeInitialize(new PlayerStateListener());
    }

    // Receives native callbacks and forwards them to the registered observers.
    private class PlayerStateListener implements IMediaPlayerObserver {

        @Override
        public void onMetaData(int type, byte[] data) {
            // The same data array reference reaches every observer, so one observer that changes
            // its contents changes what later observers see.
            Iterator<MediaPlayerObserver> iterator = mPlayerObservers.iterator();
            while (iterator.hasNext()) {
                MediaPlayerObserver observer = iterator.next();
                observer.onMetaData(PlayerConstans.MediaPlayerMetadataType.getState(type), data);
            }
        }

        @Override
        public void onPlayerEvent(int event) {
            Iterator<MediaPlayerObserver> iterator = mPlayerObservers.iterator();
            while (iterator.hasNext()) {
                MediaPlayerObserver observer = iterator.next();
                observer.onPlayerEvent(PlayerConstans.MediaPlayerEvent.getState(event));
            }
        }

        @Override
        public void onPlayerStateChanged(int currentState, int errCode) {
            Iterator<MediaPlayerObserver> iterator = mPlayerObservers.iterator();
            while (iterator.hasNext()) {
                MediaPlayerObserver observer = iterator.next();
                // State and error codes are converted separately, each through its own
                // PlayerConstans lookup, before one combined call per observer.
                observer.onPlayerStateChanged(PlayerConstans.MediaPlayerState.getState(currentState),
                        PlayerConstans.MediaPlayerError.getState(errCode));
            }
        }

        @Override
        public void onPositionChanged(long position) {
            Iterator<MediaPlayerObserver> iterator = mPlayerObservers.iterator();
            while (iterator.hasNext()) {
                MediaPlayerObserver observer = iterator.next();
                // Position is the only callback value forwarded without any conversion.
                observer.onPositionChanged(position);
            }
        }
    }

    /**
     * Mirrors MediaPlayerObserver but with raw int codes; it is private, so PlayerStateListener is
     * its only implementation here.
     */
    private interface IMediaPlayerObserver {
        /**
         * @param currentState 当前状态
         * @param errCode  错误信息
         */
        void onPlayerStateChanged(int currentState, int errCode);

        /**
         * onRecived metaData
         *
         * @param type
         * @param data
         */
        void onMetaData(int type, byte[] data);

        void onPositionChanged(long position);

        void onPlayerEvent(int event);
    }

    @Override
    public int adjustPlayoutVolume(int volume) {
        return nativeAdjustPlayoutVolume(mNativetestrId, volume);
    }

    @Override
    public int destroy() {
        // The view and observers are dropped before the native release, so any callback that still
        // arrives reaches no observer.
        renderView = null;
        mPlayerObservers.clear();
        nativeDestory(mNativetestrId);
        return 0;
    }

    @Override
    public long getDuration() {
        return nativeGetDuration(mNativetestrId);
    }

    @Override
    public long getPlayPosition() {
        return nativeGetPlayPosition(mNativetestrId);
    }

    @Override
    public int getPlayoutVolume() {
        return nativeGetPlayoutVolume(mNativetestrId);
    }

    @Override
    public int getState() {
        return nativeGetState(mNativetestrId);
    }

    @Override
    public int getStreamByIndex() {
        // Answers 0 without asking the native player.
        return 0;
    }

    @Override
    public int getStreamCount() {
        return nativeGetStreamCount(mNativetestrId);
    }

    @Override
    public boolean isMuted() {
        return nativeIsmuted(mNativetestrId);
    }

    @Override
    public int mute(boolean muted) {
        return nativeMute(mNativetestrId, muted);
    }

    @Override
    public int open(String url, long startPos) {
        // Rejects a null or empty url or a negative start position with -1 and makes no native
        // call; for example open("", 0) and open(url, -5) both give -1.
        if (!TextUtils.isEmpty(url) && startPos >= 0) {
            return nativeOpen(mNativetestrId, url, startPos);
        }
        return -1;
    }

    @Override
    public int pause() {
        return nativePause(mNativetestrId);
    }

    @Override
    public int play() {
        return nativePlay(mNativetestrId);
    }

    @Override
    public int registerPlayerObserver(MediaPlayerObserver observer) {
        // The contains check keeps each observer in the list at most once, so a repeated
        // registration still returns 0 but does not add a second copy.
        if (!mPlayerObservers.contains(observer)) {
            mPlayerObservers.add(observer);
        }
        return 0;
    }

    @Override
    public int seek(long newPos) {
        return nativeSeek(mNativetestrId, newPos);
    }

    @Override
    public int setRenderMode(int mode) {
        // Mode 1 selects SCALE_ASPECT_FILL and every other value, 0 included, selects
        // SCALE_ASPECT_FIT; before setView the method returns -1.
        if (renderView != null) {
            ((TextureViewRenderer) renderView).setScalingType(mode == 1 ? RendererCommon.ScalingType.SCALE_ASPECT_FILL : RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public int setView(TextureView view) {
        renderView = view;
        // The view must really be a TextureViewRenderer, or this cast throws ClassCastException;
        // the renderer's pointer is what tells the native player where to draw.
        VideoRenderer videoRenderer=new VideoRenderer((TextureViewRenderer) view);
        return nativeSetview(mNativetestrId, videoRenderer.GetRenderPointer());
    }

    @Override
    public int stop() {
        return nativeStop(mNativetestrId);
    }

    @Override
    public int unRegisterPlayerObserver(MediaPlayerObserver observer) {
        // Removing an observer that was never registered is a no-op that still returns 0.
        if (mPlayerObservers.contains(observer)) {
            mPlayerObservers.remove(observer);
        }
        return 0;
    }

    /**
     * Returns the handle that every other native method below takes as its first argument.
     */
    private native long nativeInitialize(Object observer);

    private native int nativePlay(long handle);

    private native int nativeOpen(long handle, String url, long startPos);

    private native int nativePause(long handle);

    private native int nativeStop(long handle);

    private native int nativeDestory(long handle);

    /**
     * The int result is widened to long by getDuration; the same holds for nativeGetPlayPosition.
     */
    private native int nativeGetDuration(long handle);

    private native int nativeGetStreamCount(long handle);

    private native int nativeAdjustPlayoutVolume(long handle, int volume);

    private native int nativeGetPlayoutVolume(long handle);

    private native int nativeMute(long handle, boolean mute);

    private native int nativeSetview(long handle, long renderPointer);

    private native int nativeGetState(long handle);

    private native boolean nativeIsmuted(long handle);

    private native int nativeSeek(long handle, long newPos);

    private native int nativeGetPlayPosition(long handle);
}
