package org.ar.rtc.video;

/**
 * One external video frame for RtcEngine.pushExternalVideoFrame.
 */
public class ARVideoFrame {
    public int format;
    public byte[] buf;
    public int stride;
    public int height;
    public long timeStamp;
}
