package org.ar.rtc.mediaplayer;

import android.view.TextureView;

/**
 * A media player that plays a local file or an online stream into a TextureViewRenderer.
 */
public interface IMediaPlayerKit {
    int adjustPlayoutVolume(int volume);

    int destroy();

    long getDuration();

    long getPlayPosition();

    int getPlayoutVolume();

    int getState();

    int getStreamByIndex();

    int getStreamCount();

    boolean isMuted();

    int mute(boolean muted);

    int open(String url, long startPos);

    int pause();

    int play();

    int registerPlayerObserver(MediaPlayerObserver observer);

    int seek(long newPos);

    int setRenderMode(int mode);

    int setView(TextureView view);

    int stop();

    int unRegisterPlayerObserver(MediaPlayerObserver observer);
}
