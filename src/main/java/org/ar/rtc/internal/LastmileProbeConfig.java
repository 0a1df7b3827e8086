package org.ar.rtc.internal;

/**
 * Settings for RtcEngine.startLastmileProbeTest. Bitrates are in bps.
 */
public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public int expectedUplinkBitrate;
    public int expectedDownlinkBitrate;
}
