package org.ar.rtc.mediaio;

/**
 * A custom video source, handed to native by RtcEngine.setVideoSource.
 */
public interface IVideoSource {
}
