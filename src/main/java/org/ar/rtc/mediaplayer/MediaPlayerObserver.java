package org.ar.rtc.mediaplayer;

/**
 * Player events, registered through ARMediaPlayerKit.registerPlayerObserver.
 */
public interface MediaPlayerObserver {
    void onPlayerStateChanged(PlayerConstans.MediaPlayerState state, PlayerConstans.MediaPlayerError error);

    /** @param position play position in ms */
    void onPositionChanged(long position);

    void onPlayerEvent(PlayerConstans.MediaPlayerEvent eventCode);

    void onMetaData(PlayerConstans.MediaPlayerMetadataType type, byte[] data);
}
