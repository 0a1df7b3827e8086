package org.ar.rtc;

/**
 * Observer of raw audio frames, handed to native by RtcEngine.registerAudioFrameObserver.
 */
public interface IAudioFrameObserver {
}
