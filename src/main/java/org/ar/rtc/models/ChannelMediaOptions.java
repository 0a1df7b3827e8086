package org.ar.rtc.models;

/**
 * Subscription options for RtcChannel.joinChannel.
 */
public class ChannelMediaOptions {
    public boolean autoSubscribeAudio = true;
    public boolean autoSubscribeVideo = true;
}
