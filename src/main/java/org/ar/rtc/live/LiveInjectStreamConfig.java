package org.ar.rtc.live;

/**
 * Settings of an injected online stream, handed to native by RtcEngine.addInjectStreamUrl.
 */
public class LiveInjectStreamConfig {
}
