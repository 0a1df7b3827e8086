package org.ar.rtc.mediaio;

/**
 * A custom renderer for local or remote video, handed to native.
 */
public interface IVideoSink {
}
