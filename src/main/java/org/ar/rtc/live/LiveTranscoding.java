/*
 * Describes one transcoded output: canvas size, video and audio encoding, optional watermark and
 * background images, and the users placed on the canvas. addUser appends a user, and getUserArray
 * reads the users back as an array.
 */
package org.ar.rtc.live;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout and encoding of a CDN live stream mixed from several users.
 */
public class LiveTranscoding {
    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public boolean lowLatency = false;
    public int videoGop = 30;
    public RtcImage watermark;
    public RtcImage backgroundImage;
    public int audioSampleRate = 48000;
    public int audioBitrate = 48;
    public int audioChannels = 1;
    public int audioCodecProfile = 0;
    public int videoCodecProfile = 100;
    public int backgroundColor = 0xFF000000;
    /**
     * Private and only ever appended to, so users keep their insertion order; duplicates and null
     * are accepted.
     */
    private final List<TranscodingUser> transcodingUsers = new ArrayList<>();

    public int addUser(TranscodingUser user) {
        transcodingUsers.add(user);
        return 0;
    }

    /**
     * Returns a new array on each call, but the TranscodingUser objects inside are the same ones,
     * so editing one changes the layout.
     */
    public TranscodingUser[] getUserArray() {
        return transcodingUsers.toArray(new TranscodingUser[0]);
    }

    public static class RtcImage {
        public String url;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public static class TranscodingUser {
        public String uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1;
        public int audioChannel;
    }
}
